package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

import com.google.gson.annotations.SerializedName

/**
 * A completed task of the current person, fields as TaskData; isCompleted tells whether its work has completed.
 */
data class TaskCompleteData(
    var id: String = "",
    var title: String? = null,
    var work: String? = null,
    var startTime: String? = null,
    var applicationName: String? = null,
    var processName: String? = null,
    var processAlias: String? = null,
    var creatorPerson: String? = null,
    var activityName: String? = null,
    @SerializedName("completed")
    var isCompleted: Boolean = false
)
