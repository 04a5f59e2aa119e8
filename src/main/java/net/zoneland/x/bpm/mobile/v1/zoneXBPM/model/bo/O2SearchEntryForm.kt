package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo

/**
 * Asks for the entries of these ids (one page of a search).
 */
class O2SearchEntryForm {
    var entryList: MutableList<String> = ArrayList()
}
