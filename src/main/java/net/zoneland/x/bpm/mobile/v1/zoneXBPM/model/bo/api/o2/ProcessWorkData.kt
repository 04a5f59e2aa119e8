package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * A work made by starting a process, with the tasks it gave (empty when none waits for anyone).
 */
class ProcessWorkData {
    var work: String = ""
    var taskList: List<ProcessWorkTaskData> = ArrayList()
}

/**
 * A task of a started work; work is the work's id.
 */
class ProcessWorkTaskData {
    var id: String = ""
    var work: String = ""
}
