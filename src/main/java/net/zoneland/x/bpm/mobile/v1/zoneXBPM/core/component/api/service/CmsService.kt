package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms.CMSDocumentInfoJson
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

/**
 * The server's CMS module: documents. (A document's page, cms/document/{id}/page, is loaded by
 * the web view.)
 */
interface CmsService {

    /**
     * The documents that pass the filter (a CMSDocumentFilter), newest first: count of them after
     * the one with id lastId (ConfigKeys.firstPageId() = from the start).
     */
    @POST("cms/document/filter/list/{lastId}/next/{count}")
    fun filterDocumentListByPage(@Body body: RequestBody, @Path("lastId") lastId: String, @Path("count") count: Int): Observable<ApiResponse<List<CMSDocumentInfoJson>>>
}
