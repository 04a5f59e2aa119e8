/*
 * Sends the logout request and reports its outcome as a read-only Boolean LiveData. The request
 * runs on the io scheduler and its result comes back on the main thread. There, success sets true
 * and any error sets false.
 */
package com.obsabex.oa.app.main.my.setting

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTSettingViewModel(app: Application): BaseFTViewModel(app) {

    /**
     * lazy creates the LiveData the first time it is used, whether by the observer through
     * logoutLiveData or by a result arriving.
     */
    private val logoutSuccess:MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val logoutLiveData:LiveData<Boolean>
        get() = logoutSuccess

    private fun onLogoutResponse(apiResponse: ApiResponse<*>){
        // This assignment to value is allowed because observeOn delivers the result on the main
        // thread.
        logoutSuccess.value = true
    }

    private fun onLogoutError(e: Throwable) {
        // The error is logged with an empty message before false is emitted.
        LogUtils.error("", e)
        logoutSuccess.value = false
    }

    /**
     * If getAuthenticationService() returns null, no request is made and nothing is emitted, so the screen
     * stays put.
     */
    fun logout() {
        getAuthenticationService()?.logout()?.subscribeOn(
            Schedulers.io()
        )?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribe({
            onLogoutResponse(it)
        }, {
            onLogoutError(it)
        })
    }
}
