/*
 * Runs the login screen's network calls and publishes their results as LiveData that the screen
 * observes. Each method gets an observable from the authentication service, runs it on the io
 * scheduler, delivers it on the main thread, and writes the outcome into a private MutableLiveData
 * behind a read-only property. fetchRSAPublicKey stores a key that loginWithCaptcha reads later,
 * so it must finish before a password login if the password is to be encrypted. All three login
 * paths publish to the same authenticationInfo and loginError streams. When
 * getAuthenticationService returns null, the ?. chain leaves each method doing nothing.
 */
package com.obsabex.oa.app.login

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.base.util.ToastHelper
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.utils.RequestErrorHandler
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.CryptUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.RSAUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber.ActionSubscriber
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.CaptchaImgData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.LoginModeData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.LoginWithCaptchaForm
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.RSAPublicKeyData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ValueData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.AuthenticationInfoJson
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTLoginViewModel(app: Application) : BaseFTViewModel(app) {
    /**
     * Only ever set to true, on a failed login; a successful login does not reset it to false.
     */
    val loginError: LiveData<Boolean>
        get() = this.loginErrorData
    val authenticationInfo: LiveData<AuthenticationInfoJson>
        get() = this.authenticationInfoData
    val captchaImg: LiveData<CaptchaImgData>
        get() = this.captchaImgData
    val loginMode: LiveData<LoginModeData>
        get() = this.loginModeData
    val sendPhoneCode: LiveData<ValueData>
        get() = this.sendPhoneCodeData
    /**
     * Each holder is created on first access. Writes use .value, which requires the main thread;
     * observeOn(mainThread) before each subscriber makes sure of that.
     */
    private val loginModeData: MutableLiveData<LoginModeData> by lazy { MutableLiveData() }
    private val captchaImgData: MutableLiveData<CaptchaImgData> by lazy { MutableLiveData() }
    private val authenticationInfoData: MutableLiveData<AuthenticationInfoJson> by lazy { MutableLiveData() }
    private val sendPhoneCodeData: MutableLiveData<ValueData> by lazy { MutableLiveData() }
    private val loginErrorData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * Stays null until fetchRSAPublicKey succeeds and remains null if that call fails, so
     * loginWithCaptcha then sends the form without encrypting it.
     */
    private var rsaPublicKey: RSAPublicKeyData? = null

    fun fetchLoginMode() {
        val subscriber = ActionSubscriber<ApiResponse<LoginModeData>>()
        // result.data is passed on even when it is null, and an error also posts null, so
        // observers must handle null in both cases.
        subscriber.onSuccess { result -> loginModeData.value = result.data }
        subscriber.onError { throwable, _ ->
            loginModeData.value = null
            LogUtils.error("获取登录模式错误 : ", throwable)
        }
        getAuthenticationService()?.getLoginMode()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(subscriber)
    }

    fun fetchRSAPublicKey() {
        val subscriber = ActionSubscriber<ApiResponse<RSAPublicKeyData>>()
        subscriber.onSuccess { result ->
            rsaPublicKey = result.data
            LogUtils.debug("public key value is : ${result.data}")
        }
        subscriber.onError { throwable, _ ->
            LogUtils.error("获取RSA公钥错误 : ", throwable)
        }
        getAuthenticationService()?.getRSAPublicKey()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(subscriber)
    }

    fun fetchCaptchaImg() {
        val subscriber = ActionSubscriber<ApiResponse<CaptchaImgData>>()
        // Null data is handled like a failed request: a toast is shown and captchaImg is not
        // updated, so observers keep the previous image.
        subscriber.onSuccess { result ->
            if (result.data != null) {
                captchaImgData.value = result.data
                LogUtils.debug("captcha code img value is : ${result.data}")
            } else {
                ToastHelper.showToast(getContext(), R.string.login_captcha_get_fail)
            }
        }
        subscriber.onError { throwable, _ ->
            LogUtils.error("获取图片验证码错误,", throwable)
            ToastHelper.showToast(getContext(), R.string.login_captcha_get_fail)
        }
        getAuthenticationService()?.getCaptcha(120, 50)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(subscriber)
    }

    /**
     * 获取短信验证码
     */
    fun fetchVerificationCode(value: String) {
        // On success the ValueData goes to sendPhoneCode. On failure only a toast is shown, so
        // sendPhoneCode observers are not notified.
        getAuthenticationService()?.sendCode(value)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ResponseHandler {
                sendPhoneCodeData.value = it
            }, RequestErrorHandler(getContext(), true) {
                ToastHelper.showToast(getContext(), R.string.message_login_validate_code_fail)
            })
    }

    fun loginWithCaptcha(form: LoginWithCaptchaForm) {
        val service = getAuthenticationService()
        // The password is encrypted only when the server reported rsaEnable true, the key is
        // non-empty and RSAUtils returns a non-empty result. In every other case the form is sent
        // with its password and encrypted flag unchanged.
        if (rsaPublicKey?.rsaEnable == true) {
            val publicKey = rsaPublicKey?.publicKey

            if (!TextUtils.isEmpty(publicKey)) {
                LogUtils.debug("rsaPublicKey：$publicKey")
                val encryPwd = RSAUtils.encrypt(form.password, publicKey)//密钥不为空，则加密
                //密码加密
                if (!TextUtils.isEmpty(encryPwd)) {
                    // The caller's form is changed in place: after this point its password field
                    // holds the encrypted text instead of what the user typed.
                    form.password = encryPwd
                    // Marks the form as carrying an encrypted password. This is set only together
                    // with the replaced password.
                    form.encrypted = "y"
                    LogUtils.debug("加密成功。。。。。")
                }
            }
        }
        service?.loginWithCaptcha(form)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(ResponseHandler {
                    authenticationInfoData.value = it
                }, RequestErrorHandler(getContext(), true) {
                    LogUtils.error("密码登录错误：", it)
                    loginErrorData.value = true
                    // A new captcha image is requested after each failed password login, and it
                    // reaches the screen through captchaImg.
                    fetchCaptchaImg()
                })
    }

    fun login(userName: String, code: String) {
        // Sends the user name and SMS code under the keys credential and codeAnswer. Success and
        // failure go to the same LiveData as the password login, except that no captcha refresh
        // follows.
        val param = HashMap<String, String>()
        param["credential"] = userName//用户名
        param["codeAnswer"] = code//短信验证码

        getAuthenticationService()?.loginWithCode(param)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(ResponseHandler {
                    authenticationInfoData.value = it
                }, RequestErrorHandler(getContext(), true) {
                    LogUtils.error("短信验证码登录错误：", it)
                    loginErrorData.value = true
                })

    }

    /**
     * 单点登录
     * @param userId String
     */
    fun ssoLogin(userId: String) {
        val service = getAuthenticationService()
        // The userId is encrypted by CryptUtils and sent as the token together with the client
        // value from ConfigKeys. The plain id is only written to the log.
        val token = CryptUtils.encrypt(userId)//加密
        LogUtils.info("识别成功，userId:$userId")
        val param = HashMap<String, String>()
        param["client"] = ConfigKeys.getClient()
        param["token"] = token
        service?.sso(param)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(ResponseHandler {
                    authenticationInfoData.value = it
                }, RequestErrorHandler(getContext(), true) {
                    LogUtils.error("", it)
                    loginErrorData.value = true
                })
    }
}
