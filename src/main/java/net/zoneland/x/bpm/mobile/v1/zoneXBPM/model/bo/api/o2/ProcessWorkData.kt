package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * A work just started, with the tasks it made (empty when it went on without waiting for anyone).
 */
data class ProcessWorkData(
    var work: String = "",
    var taskList: List<TaskData> = ArrayList()
)
