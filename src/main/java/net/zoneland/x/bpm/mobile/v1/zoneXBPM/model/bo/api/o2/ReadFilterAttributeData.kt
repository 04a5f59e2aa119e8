package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * What the pending reads can be filtered by: their applications.
 */
data class ReadFilterAttributeData(
    var applicationList: List<TaskApplicationData> = ArrayList()
)
