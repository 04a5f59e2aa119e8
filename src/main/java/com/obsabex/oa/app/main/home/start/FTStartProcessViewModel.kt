/*
 * Fetches the identities a user may start a given process under, then starts either a draft or a
 * full process for a chosen identity, and reports each outcome through its own LiveData. Every
 * request runs on the io scheduler and is observed on the main thread, so results are set with
 * value rather than posted. When getProcessService() returns null, no request is sent and no
 * LiveData changes. observeNext lets an observer skip a result that was already stored before it
 * subscribed.
 */
package com.obsabex.oa.app.main.home.start

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner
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

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class FTStartProcessViewModel(app: Application) : BaseFTViewModel(app) {

    /**
     * Set only when the identity load succeeds; a failed load sets loadCurrentPersonIdentityFail
     * instead, so a screen needs to watch both.
     */
    private val identityList by lazy { MutableLiveData<List<ProcessWOIdentityJson>>() }

    private val loadCurrentPersonIdentityFail by lazy { MutableLiveData<Boolean>() }

    /**
     * Holds the work of the first task of the first returned item when startProcess succeeds.
     */
    private val startProcessSuccess by lazy { MutableLiveData<String>() }
    /**
     * 启动流程并没有待办
     */
    private val startProcessSuccessNoWork by lazy { MutableLiveData<Boolean>() }

    /**
     * Receives the empty-argument message from both startDraft and startProcess, as well as the
     * error message of a failed startProcess call.
     */
    private val startProcessFail by lazy { MutableLiveData<String>() }

    private val startDraftFail by lazy { MutableLiveData<String>() }

    private val startDraftSuccess by lazy { MutableLiveData<ProcessDraftWorkData>() }

    fun loadCurrentPersonIdentity(processId: String) {
        val service = getProcessService()
        service?.let {
            it.getIdentitiesWithProcess(processId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResponseHandler { ids: List<ProcessWOIdentityJson> ->
                        LogUtils.debug("identities: $ids")
                        identityList.value = ids
                    }, ExceptionHandler(getContext()) { e ->
                        loadCurrentPersonIdentityFail.value = true
                    })
        }
    }

    fun startDraft(identity: String, processId: String) {
        // An empty identity or processId stops here before any request is sent; startDraft reports
        // this case on startProcessFail, not on startDraftFail.
        if (TextUtils.isEmpty(identity) || TextUtils.isEmpty(processId)) {
            startProcessFail.value = "传入参数为空，无法启动流程"
            return
        }
        val bo = ProcessStartBo()
        bo.title = ""
        bo.identity = identity
        getProcessService()?.let {
            val observable = it.startDraft(processId, bo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            val subscriber = ActionSubscriber<ApiResponse<ProcessDraftData>>()
            // A response whose data is null counts as a failure, so startDraftSuccess only
            // receives data.work, which can itself still be null.
            subscriber.onSuccess { response ->
                if (response.data != null) {
                    startDraftSuccess.value = response.data?.work
                } else {
                    startDraftFail.value = "打开草稿异常！"
                }
            }
            subscriber.onError { t, _ ->
                LogUtils.error("", t)
                // A throwable with no message yields an empty string, so observers still see a
                // change.
                startDraftFail.value = t?.message ?: ""
            }
            observable.subscribe(subscriber)
        }
    }

    fun startProcess(identity: String, processId: String) {
        if (TextUtils.isEmpty(identity) || TextUtils.isEmpty(processId)) {
            startProcessFail.value = "传入参数为空，无法启动流程"
            return
        }
        val bo = ProcessStartBo()
        bo.title = ""
        bo.identity = identity
        getProcessService()?.let {
            it.startProcess(processId, bo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResponseHandler {
                        try {
                            // Any empty list here throws and is caught. For example, one returned
                            // item with an empty taskList makes taskList[0] throw, so the result
                            // is reported as startProcessSuccessNoWork true rather than as a
                            // failure.
                            startProcessSuccess.value = it[0].taskList[0].work
                        } catch (e: Exception){
                            LogUtils.error("", e);
                            startProcessSuccessNoWork.value = true
                        }

                    }, ExceptionHandler(getContext()) { e ->
                        startProcessFail.value = e.message ?: ""
                    })
        }
    }

    fun getIdentityList(): LiveData<List<ProcessWOIdentityJson>> {
        return identityList
    }

    fun getLoadCurrentPersonIdentityFail(): LiveData<Boolean> {
        return loadCurrentPersonIdentityFail
    }

    fun getStartDraftFail(): LiveData<String> {
        return startDraftFail
    }

    fun getStartProcessFail(): LiveData<String> {
        return startProcessFail
    }

    fun getStartProcessSuccess(): LiveData<String> {
        return startProcessSuccess
    }

    fun getStartProcessSuccessNoWork(): LiveData<Boolean> {
        return startProcessSuccessNoWork
    }

    fun getStartDraftSuccess(): LiveData<ProcessDraftWorkData> {
        return startDraftSuccess
    }
}

/**
 * Observes the answers that come from now on: the one kept from before the screen was made anew
 * (after a rotation) was handled then, and is not handled again.
 */
fun <T> LiveData<T>.observeNext(owner: LifecycleOwner, onAnswer: (T) -> Unit) {
    // When a value is already stored, LiveData hands it to the new observer straight away; kept
    // marks that first delivery so that it gets dropped.
    var kept = value != null
    // Once the first delivery clears kept, it stays false, so every later value reaches onAnswer.
    observe(owner) { if (kept) kept = false else onAnswer(it) }
}
