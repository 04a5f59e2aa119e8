package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.InstantMessage
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

/**
 * The server's message module: the messages of the current person.
 */
interface InstantMessageService {

    /**
     * The newest messages, at most count.
     */
    @GET("message/instant/list/{count}")
    fun instantMessageList(@Path("count") count: Int): Observable<ApiResponse<List<InstantMessage>>>
}
