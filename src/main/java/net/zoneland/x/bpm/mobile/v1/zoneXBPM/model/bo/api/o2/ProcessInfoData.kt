package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * A process that can be started: defaultStartMode "draft" starts it as a draft; startableTerminal
 * "client" marks a process that starts only on the desktop client.
 */
data class ProcessInfoData(
    var id: String = "",
    var name: String = "",
    var icon: String? = null,
    var defaultStartMode: String? = null,
    var startableTerminal: String? = null
)
