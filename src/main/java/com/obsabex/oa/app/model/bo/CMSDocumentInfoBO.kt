package com.obsabex.oa.app.model.bo

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms.CMSDocumentInfoJson

/**
 * A page of documents together with the category (CMS application) it was asked for.
 */
class CMSDocumentInfoBO(val categoryId: String, val list: List<CMSDocumentInfoJson>)
