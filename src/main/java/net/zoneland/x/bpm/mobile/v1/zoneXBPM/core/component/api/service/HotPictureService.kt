package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.HotPictureOutData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

/**
 * The server's hot-picture module: the pictures of the home carousel (each image is a picture
 * file, file/picture/{picId}).
 */
interface HotPictureService {

    /**
     * Page page (from 1) of count pictures that pass the filter (a JSON object; {} = all), newest
     * first.
     */
    @POST("hotpic/list/filter/{page}/size/{count}")
    fun listHotPictures(@Path("page") page: Int, @Path("count") count: Int, @Body filter: RequestBody): Observable<ApiResponse<List<HotPictureOutData>>>
}
