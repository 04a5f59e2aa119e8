package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * A pending task of the current person: id is the paging cursor, work the id of its work,
 * startTime "yyyy-MM-dd HH:mm:ss", creatorPerson a distinguishedName ("name@unique@P").
 */
data class TaskData(
    var id: String = "",
    var title: String? = null,
    var work: String? = null,
    var startTime: String? = null,
    var applicationName: String? = null,
    var processName: String? = null,
    var processAlias: String? = null,
    var creatorPerson: String? = null,
    var activityName: String? = null
)
