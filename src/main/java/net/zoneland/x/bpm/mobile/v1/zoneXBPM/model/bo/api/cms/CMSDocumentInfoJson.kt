package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms

/**
 * A CMS document as lists show it; pictureList holds the ids of its pictures (first = cover).
 */
data class CMSDocumentInfoJson(
    var id: String = "",
    var title: String = "",
    var summary: String = "",
    var publishTime: String = "",
    var appName: String = "",
    var categoryName: String = "",
    var pictureList: List<String> = ArrayList()
)
