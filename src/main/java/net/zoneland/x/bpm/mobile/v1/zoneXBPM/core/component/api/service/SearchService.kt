package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.O2SearchEntry
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.O2SearchEntryForm
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.O2SearchIdsEntry
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

/**
 * The server's search module: full-text search over documents and works.
 */
interface SearchService {

    /**
     * The ids of all the entries whose title or summary holds the key, newest first.
     */
    @GET("search/segment/{key}")
    fun segmentSearch(@Path("key") key: String): Observable<ApiResponse<O2SearchIdsEntry>>

    /**
     * The entries of the ids in the form, in that order.
     */
    @POST("search/entry/list")
    fun listEntries(@Body form: O2SearchEntryForm): Observable<ApiResponse<List<O2SearchEntry>>>
}
