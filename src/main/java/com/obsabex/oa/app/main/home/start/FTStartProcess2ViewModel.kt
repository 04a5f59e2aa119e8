/*
 * Starts workflow processes and process drafts for an identity, and reports each outcome to
 * observers through LiveData. loadCurrentPersonIdentityWithProcess fetches the identities for a
 * process, while startProcess and startDraft each take an identity string and a process id. Each
 * request runs on the IO scheduler and is observed on the main thread, where the private
 * MutableLiveData fields are set; they are exposed read-only through the matching LiveData
 * properties. When getProcessService() returns null, the safe calls skip the request and no
 * LiveData changes.
 */
package com.obsabex.oa.app.main.home.start

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber.ActionSubscriber
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.ProcessWOIdentityJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessDraftData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessDraftWorkData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessStartBo
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessWorkData
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Success and failure use separate LiveData streams, so an observer must watch every stream that a
 * call can post to.
 */
class FTStartProcess2ViewModel(app: Application): BaseFTViewModel(app) {
    private val identityList by lazy { MutableLiveData<List<ProcessWOIdentityJson>>() }
    private val loadCurrentPersonIdentityFail by lazy { MutableLiveData<Boolean>() }  //获取身份失败
    private val startProcessSuccess by lazy { MutableLiveData<String>() } //流程启动成功后 启动工作object的id
    private val startProcessSuccessNoWork by lazy { MutableLiveData<Boolean>() } //流程启动成功但没有启动task等工作
    private val startProcessFail by lazy { MutableLiveData<String>() }  //流程启动失败
    private val startDraftFail by lazy {MutableLiveData<String>()}
    private val startDraftSuccess by lazy { MutableLiveData<ProcessDraftWorkData>() }

    val identityListLiveData : LiveData<List<ProcessWOIdentityJson>> get() = identityList
    val loadFailLiveData : LiveData<Boolean> get() = loadCurrentPersonIdentityFail
    val startProcessSuccessLiveData : LiveData<String> get() = startProcessSuccess
    val startProcessSuccessNoWorkLiveData : LiveData<Boolean> get() = startProcessSuccessNoWork
    val startProcessFailLiveData : LiveData<String> get() = startProcessFail
    val startDraftFailLiveData : LiveData<String> get() = startDraftFail
    val startDraftSuccessLiveData : LiveData<ProcessDraftWorkData> get() = startDraftSuccess
    /**
     * Posts the fetched list to identityList, or true to loadCurrentPersonIdentityFail on error;
     * neither stream is cleared before a new request.
     */
    fun loadCurrentPersonIdentityWithProcess(processId : String) {
        getProcessService()?.getIdentitiesWithProcess(processId)?.
        subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
            ResponseHandler { list: List<ProcessWOIdentityJson> ->
                LogUtils.debug("identities: $list")
                // Setting value directly is allowed here because
                // observeOn(AndroidSchedulers.mainThread()) runs this callback on the main thread.
                identityList.value = list
            }, ExceptionHandler(getContext()) {
                loadCurrentPersonIdentityFail.value = true
            }
        )
    }


    fun startDraft(title : String, identity: String, processId: String) {
        // An empty or null identity or processId stops the call before any request and posts a
        // message to startProcessFail.
        if (TextUtils.isEmpty(identity) || TextUtils.isEmpty(processId)) {
            startProcessFail.value = "传入参数为空，无法启动流程"
            return
        }
        // The request body carries an empty title and the given identity.
        val data = ProcessStartBo().apply {
            this.title = ""
            this.identity = identity
        }
        getProcessService()?.startDraft(processId,data)
            ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ActionSubscriber<ApiResponse<ProcessDraftData>>().apply {
                    onSuccess {
                        // A response with null data posts a message to startDraftFail. Non-null
                        // data posts its work, which can itself be null.
                        if (it.data != null) {
                            startDraftSuccess.value = it.data?.work
                        } else {
                            startDraftFail.value = "打开草稿异常！"
                        }
                    }
                    onError {
                            throwable, isNetworkError ->
                        LogUtils.error("", throwable)
                        // A throwable with no message posts an empty string, so observers still
                        // get a failure event.
                        startDraftFail.value = throwable?.message ?: ""
                    }
                }
            )
    }

    fun startProcess(title : String, identity: String, processId: String) {
        if (TextUtils.isEmpty(identity) || TextUtils.isEmpty(processId)) {
            startProcessFail.value = "传入参数为空，无法启动流程"
            return
        }
        val data = ProcessStartBo().apply {
            this.title = ""
            this.identity = identity
        }
        // The success lambda receives the list of started work items, and only the first task of
        // the first item is used.
        getProcessService()?.startProcess(processId, data)
            ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ResponseHandler { list: List<ProcessWorkData> ->
                    try {
                        // An empty list, a null taskList or an empty taskList throws here. For
                        // example, one item whose taskList is empty raises
                        // IndexOutOfBoundsException, and the catch then posts true to
                        // startProcessSuccessNoWork instead of a work id.
                        startProcessSuccess.value = list[0].taskList!![0].work
                    } catch (e : Exception) {
                        LogUtils.error("", e)
                        startProcessSuccessNoWork.value = true
                    }
                },
                ExceptionHandler(getContext()) { e -> startProcessFail.value = e.message ?: "" }
            )
    }
}
