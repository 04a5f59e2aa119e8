package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service

import com.obsabex.oa.app.model.bo.VersionBean
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ValueData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonPwdForm
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import rx.Observable

/**
 * The server's personal module (the person of the token): my record, my avatar, my password; and
 * the app's newest version.
 */
interface PersonalService {

    @GET("person/info")
    fun getPersonInfo(): Observable<ApiResponse<PersonJson>>

    /**
     * The new avatar as the multipart part "file".
     */
    @Multipart
    @POST("person/icon")
    fun updateIcon(@Part file: MultipartBody.Part): Observable<ApiResponse<ValueData>>

    @PUT("person/info")
    fun updatePersonInfo(@Body person: PersonJson): Observable<ApiResponse<ValueData>>

    @PUT("person/password")
    fun modifyCurrentPersonPassword(@Body form: PersonPwdForm): Observable<ApiResponse<ValueData>>

    /**
     * The newest version of the app and where its APK is.
     */
    @GET("app/version")
    fun getAppVersion(): Observable<VersionBean>
}
