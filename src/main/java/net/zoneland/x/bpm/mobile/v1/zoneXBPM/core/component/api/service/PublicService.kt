package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import retrofit2.http.GET
import rx.Observable

/**
 * The server's public module: settings the server keeps for all its clients.
 */
interface PublicService {

    /**
     * The meeting settings as JSON text: {"mobileCreateEnable": Boolean, "process": the process
     * that applies for a meeting (a ProcessInfoData)}.
     */
    @GET("app/config/meeting")
    fun meetingConfig(): Observable<ApiResponse<String>>
}
