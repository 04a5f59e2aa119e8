package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar

/**
 * An event of a calendar: times are "yyyy-MM-dd HH:mm:ss" (startTimeStr/endTimeStr as the server
 * shows them); color is the calendar's.
 */
class CalendarEventInfoData {
    var id: String = ""
    var calendarId: String = ""
    var title: String = ""
    var comment: String = ""
    var color: String = ""
    var startTime: String = ""
    var endTime: String = ""
    var startTimeStr: String = ""
    var endTimeStr: String = ""
    var isAllDayEvent: Boolean = false
    var recurrenceRule: String = ""
}
