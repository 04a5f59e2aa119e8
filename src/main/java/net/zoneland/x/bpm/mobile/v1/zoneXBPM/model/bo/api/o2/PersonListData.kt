package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * A list of persons (distinguishedNames) sent to the server.
 */
class PersonListData {
    var personList: List<String> = ArrayList()
}
