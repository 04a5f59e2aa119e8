package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

import java.io.Serializable

/**
 * A draft of a work, not yet started: handed whole to the work web view.
 */
data class ProcessDraftWorkData(
    var id: String = "",
    var title: String = "",
    var process: String = ""
) : Serializable
