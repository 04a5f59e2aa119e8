package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar

/**
 * A calendar: type "PERSON" or "UNIT"; createor is the distinguishedName of its creator; followed
 * tells whether the current person follows it.
 */
class CalendarPostData {
    var id: String = ""
    var name: String = ""
    var color: String = ""
    var type: String = "PERSON"
    var description: String = ""
    var isPublic: Boolean = false
    var createor: String = ""
    var followed: Boolean = false
}
