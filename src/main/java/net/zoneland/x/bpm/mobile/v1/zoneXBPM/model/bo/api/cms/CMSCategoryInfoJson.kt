package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms

/**
 * A category of a CMS application.
 */
class CMSCategoryInfoJson
