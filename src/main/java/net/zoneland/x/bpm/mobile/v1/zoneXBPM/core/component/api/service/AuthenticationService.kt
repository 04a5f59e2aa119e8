package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.CaptchaImgData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.LoginModeData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.LoginWithCaptchaForm
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.RSAPublicKeyData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ValueData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.AuthenticationInfoJson
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

/**
 * The server's auth module: login modes, password key, captcha, SMS code, the logins, who and logout.
 */
interface AuthenticationService {

    @GET("auth/mode")
    fun getLoginMode(): Observable<ApiResponse<LoginModeData>>

    @GET("auth/rsa")
    fun getRSAPublicKey(): Observable<ApiResponse<RSAPublicKeyData>>

    @GET("auth/captcha/{width}/{height}")
    fun getCaptcha(@Path("width") width: Int, @Path("height") height: Int): Observable<ApiResponse<CaptchaImgData>>

    /**
     * Has the server send an SMS code to the person of the credential.
     */
    @GET("auth/code/{credential}")
    fun sendCode(@Path("credential") credential: String): Observable<ApiResponse<ValueData>>

    @POST("auth/captcha")
    fun loginWithCaptcha(@Body form: LoginWithCaptchaForm): Observable<ApiResponse<AuthenticationInfoJson>>

    /**
     * Body {"credential", "codeAnswer"}.
     */
    @POST("auth/code")
    fun loginWithCode(@Body body: HashMap<String, String>): Observable<ApiResponse<AuthenticationInfoJson>>

    /**
     * Body {"client", "token"}: token is the AES ciphertext of the person's id.
     */
    @POST("auth/sso")
    fun sso(@Body body: HashMap<String, String>): Observable<ApiResponse<AuthenticationInfoJson>>

    @GET("auth/who")
    fun who(): Observable<ApiResponse<AuthenticationInfoJson>>

    @DELETE("auth/logout")
    fun logout(): Observable<ApiResponse<ValueData>>

    /**
     * Confirms, as the person of the token, the login that a scanned login code asks for.
     */
    @POST("auth/scan/{meta}/confirm")
    fun confirmScanLogin(@Path("meta") meta: String): Observable<ApiResponse<ValueData>>
}
