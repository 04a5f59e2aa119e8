package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * The answer of a draft start: the draft made.
 */
class ProcessDraftData {
    var work: ProcessDraftWorkData? = null
}
