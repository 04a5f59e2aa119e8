package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo

/**
 * One page of search results: its number (from 1), the number of pages, and its entries.
 */
class O2SearchPageModel {
    var page: Int = 1
    var totalPage: Int = 1
    var list: List<O2SearchEntry>? = null
}
