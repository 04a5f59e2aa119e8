/*
 * Loads, edits and uploads the current user's profile through the personal API service, and
 * reports each outcome through LiveData for the screen to observe. Each public call runs its
 * request on the IO scheduler and switches to the main thread before touching any LiveData,
 * because the values are assigned directly rather than posted. The profile reaches personJson from
 * both the first load and a successful edit, while each operation has its own flag for failure or
 * icon result. When apiService() yields null, every call does nothing and no flag changes.
 */
package com.obsabex.oa.app.main.my.info

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.utils.LogUtils

import java.io.File

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.PersonalService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ValueData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 个人信息 ViewModel
 */
class FTMyInfoViewModel(app: Application) : BaseFTViewModel(app) {

    private val personJson by lazy {
        MutableLiveData<PersonJson>()
    }

    private val loadMyInfoFail by lazy {
        MutableLiveData<Boolean>()
    }

    private val updateMyInfoFail by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Holds the icon upload result: the server's ValueData flag on success, or false on any error.
     */
    private val updateMyIcon by lazy {
        MutableLiveData<Boolean>()
    }

    fun loadMyInfoFailLiveData(): LiveData<Boolean> = loadMyInfoFail

    fun personJsonLiveData(): LiveData<PersonJson> = personJson

    fun updateMyIconLiveData(): LiveData<Boolean> = updateMyIcon

    fun updateMyInfoFailLiveData(): LiveData<Boolean> = updateMyInfoFail

    /**
     * This runs on the main thread through observeOn, so it may assign value directly.
     */
    private fun postPersonJson(response: ApiResponse<PersonJson>) {
        personJson.value = response.data
    }

    private fun onLoadMyInfoError(e: Throwable) {
        LogUtils.error("", e)
        loadMyInfoFail.value = true
    }

    /**
     * The update response is ignored; its arrival only triggers a fresh read of the profile.
     */
    private fun fetchPersonInfo(service: PersonalService, response: ApiResponse<*>) =
        service.getPersonInfo()

    fun loadMyInfo() {
        apiService()?.getPersonInfo()?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ postPersonJson(it) }, { onLoadMyInfoError(it) })
    }

    fun updateMyIcon(file: File) {
        // The file is sent as raw bytes under the form field "file", keeping its own name.
        val fileRequest = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        val body = MultipartBody.Part.createFormData("file", file.name, fileRequest)
        apiService()?.updateIcon(body)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ResponseHandler { value: ValueData ->
                updateMyIcon.value = value.isValue
            }, ExceptionHandler(getContext()) { e: Throwable ->
                updateMyIcon.value = false
            })
    }

    fun updateMyInfo(personal: PersonJson) {
        // Chains the update into a re-fetch, so observers get the profile the server returns
        // afterwards rather than the edited copy. A failure in either request sets
        // updateMyInfoFail.
        apiService()?.let { service ->
            service.updatePersonInfo(personal)
                .subscribeOn(Schedulers.io())
                .flatMap { response ->
                    fetchPersonInfo(service, response)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResponseHandler { data: PersonJson ->
                    personJson.value = data
                }, ExceptionHandler(getContext()) { _: Throwable ->
                    updateMyInfoFail.value = true
                })
        }
    }

}
