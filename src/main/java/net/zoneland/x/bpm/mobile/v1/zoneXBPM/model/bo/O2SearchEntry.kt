package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo

/**
 * One hit of the full-text search: a CMS document (type "cms": appName, categoryName) or a work
 * (applicationName, processName). reference is the id of the document or work.
 */
data class O2SearchEntry(
    var id: String = "",
    var type: String = "",
    var reference: String = "",
    var title: String = "",
    var summary: String = "",
    var appName: String = "",
    var categoryName: String = "",
    var applicationName: String = "",
    var processName: String = "",
    var updateTime: String = "",
    var creatorUnit: String = "",
    var creatorPerson: String = ""
)
