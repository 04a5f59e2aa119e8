package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms

/**
 * Filter of a document list: the CMS applications (by name) and the document statuses wanted;
 * an empty list does not filter.
 */
class CMSDocumentFilter {
    var appNameList: List<String> = ArrayList()
    var statusList: List<String> = ArrayList()
}
