package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms

/**
 * A CMS application (a column of documents such as the group news).
 */
class CMSApplicationInfoJson
