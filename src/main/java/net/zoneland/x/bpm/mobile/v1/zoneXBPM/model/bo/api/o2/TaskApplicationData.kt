package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * An application to filter works by: its name, and its id as value.
 */
data class TaskApplicationData(
    var name: String? = null,
    var value: String = ""
)
