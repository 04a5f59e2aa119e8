package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * An application and the processes that can be started in it.
 */
data class ApplicationWithProcessData(
    var id: String = "",
    var name: String? = null,
    var icon: String? = null,
    var processList: List<ProcessInfoData>? = null
)
