package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.WorkInfoResData
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

/**
 * The server's process module: what it knows of a work.
 */
interface WorkInfoService {

    @GET("process/work/{workId}")
    fun getWorkInfo(@Path("workId") workId: String): Observable<ApiResponse<WorkInfoResData>>
}
