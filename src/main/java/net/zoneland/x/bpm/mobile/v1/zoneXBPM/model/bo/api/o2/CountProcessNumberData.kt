package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * How many pending tasks and pending reads a person has.
 */
data class CountProcessNumberData(
    var task: Int? = null,
    var read: Int? = null
)
