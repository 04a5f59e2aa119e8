package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo

/**
 * The answer of a segment search: the ids of all the entries found, best first.
 */
data class O2SearchIdsEntry(
    var valueList: List<String> = ArrayList()
)
