package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * What the server knows of a work id: work is null when no running work has it.
 */
class WorkInfoResData {
    var work: Any? = null
}
