package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * The answer to starting a draft: the draft.
 */
data class ProcessDraftData(
    var work: ProcessDraftWorkData? = null
)
