package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * A work found for the current person: status says how it stands to the person ("task",
 * "taskcompleted", "read", "readcompleted"); workCompleted is the id of the completed work once the
 * work has completed.
 */
data class SearchWorkData(
    var id: String? = null,
    var title: String? = null,
    var work: String? = null,
    var workCompleted: String? = null,
    var startTime: String? = null,
    var applicationName: String? = null,
    var processName: String? = null,
    var processAlias: String? = null,
    var creatorPerson: String? = null,
    var activityName: String? = null,
    var status: String? = null,
    var completed: Boolean? = null
)
