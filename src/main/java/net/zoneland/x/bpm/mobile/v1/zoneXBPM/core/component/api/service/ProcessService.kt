package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.ProcessWOIdentityJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ApplicationWithProcessData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessDraftData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessStartBo
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessWorkData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

/**
 * The server's process module: applications with their processes, and starting a process or a
 * draft of it with one of the current person's identities.
 */
interface ProcessService {

    @GET("process/application/list")
    fun applicationWithProcessList(): Observable<ApiResponse<List<ApplicationWithProcessData>>>

    /**
     * The current person's identities that may start the process.
     */
    @GET("process/{processId}/identity")
    fun getIdentitiesWithProcess(@Path("processId") processId: String): Observable<ApiResponse<List<ProcessWOIdentityJson>>>

    @POST("process/{processId}/draft")
    fun startDraft(@Path("processId") processId: String, @Body body: ProcessStartBo): Observable<ApiResponse<ProcessDraftData>>

    @POST("process/{processId}/start")
    fun startProcess(@Path("processId") processId: String, @Body body: ProcessStartBo): Observable<ApiResponse<List<ProcessWorkData>>>
}
