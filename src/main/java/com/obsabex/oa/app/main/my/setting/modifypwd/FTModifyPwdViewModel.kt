/*
 * Holds the RSA public key fetched from the authentication service and uses it to encrypt each
 * password field before the change request is sent. Both calls run on the io scheduler and deliver
 * on the main thread, which lets the callbacks set LiveData values directly. The outcome reaches
 * the screen through updateSuccess or failureMessage, which are read-only views of private
 * MutableLiveData.
 */
package com.obsabex.oa.app.main.my.setting.modifypwd

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.exception.O2ResponseException
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.RSAUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber.ActionSubscriber
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.RSAPublicKeyData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ValueData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonPwdForm
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTModifyPwdViewModel(app: Application) : BaseFTViewModel(app) {

    private val updateSuccessData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private val updateFailureData: MutableLiveData<String> by lazy { MutableLiveData() }
    /**
     * The key stays empty until fetchRSAPublicKey succeeds with data. A failed fetch only logs, so
     * the key remains empty.
     */
    private var rsaPublicKey = ""
    val updateSuccess: LiveData<Boolean>
        get() = updateSuccessData
    val failureMessage: LiveData<String>
        get() = updateFailureData

    fun fetchRSAPublicKey() {
        val service = getAuthenticationService()
        // If no service is returned, nothing is requested.
        service?.run {
            val observable = getRSAPublicKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val subscriber = ActionSubscriber<ApiResponse<RSAPublicKeyData>>()
            subscriber.onSuccess { response ->
                response.data?.let {
                    rsaPublicKey = it.publicKey
                    LogUtils.i("public key is ok.lllll ")
                }
            }
            subscriber.onError { e, _ ->
                LogUtils.e("public key is error ", e)
            }
            observable.subscribe(subscriber)
        }
    }


    fun updateMyPassword(old: String, newPwd: String, newPwdConfirm: String) {
        val service = apiService()
        service?.run {
            val params = PersonPwdForm(old, newPwd, newPwdConfirm)
            // With an empty key, the form is sent with the values as entered and encrypted is left
            // unset. Otherwise each field is encrypted on its own.
            if (!TextUtils.isEmpty(rsaPublicKey)) {
                LogUtils.i("key：$rsaPublicKey")
                val encryptedOld = RSAUtils.encrypt(old, rsaPublicKey)
                // A field whose encryption returns empty keeps its entered value, yet encrypted is
                // still set to y below.
                if (!TextUtils.isEmpty(encryptedOld)) {
                    params.oldPassword = encryptedOld
                }
                val encryptedNew = RSAUtils.encrypt(newPwd, rsaPublicKey)
                if (!TextUtils.isEmpty(encryptedNew)) {
                    params.newPassword = encryptedNew
                }
                val encryptedConfirm = RSAUtils.encrypt(newPwdConfirm, rsaPublicKey)
                if (!TextUtils.isEmpty(encryptedConfirm)) {
                    params.confirmPassword = encryptedConfirm
                }
                params.encrypted = "y"
            }
            val observable = modifyCurrentPersonPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val subscriber = ActionSubscriber<ApiResponse<ValueData>>()
            // Any successful response counts as success, and the returned ValueData is not
            // inspected.
            subscriber.onSuccess {
                updateSuccessData.value = true
            }
            subscriber.onError { e, _ ->
                LogUtils.e("", e)
                // An O2ResponseException passes its own message through, but if that message is
                // null nothing is posted and the screen shows no toast. Any other error posts the
                // fixed failure text.
                if (e is O2ResponseException) {
                    val msg = e.message
                    if (msg != null) {
                        updateFailureData.value = msg
                    }
                } else {
                    updateFailureData.value = "修改失败！"
                }
            }
            observable.subscribe(subscriber)
        }
    }

}
