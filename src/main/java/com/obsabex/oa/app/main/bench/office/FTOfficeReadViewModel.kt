/*
 * Loads one page of read items and publishes it to observers through two LiveData fields. readList
 * receives each page as delivered, and finishLoading is set to true when no request is made or a
 * request fails. fetchReadList runs the network call on an IO thread and sets the LiveData on the
 * main thread. pageSubscription holds the latest request so that the next call can cancel it
 * first.
 */
package com.obsabex.oa.app.main.bench.office

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.utils.LogUtils

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ReadData

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTOfficeReadViewModel(app: Application) : BaseFTViewModel(app) {

    /**
     * The shown code only ever sets this to true; observers read any emission as "the fetch ended
     * without a page".
     */
    private val finishLoading: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * Holds only the most recent page, not an accumulated list; merging pages is left to the
     * observer.
     */
    private val readList: MutableLiveData<List<ReadData>> by lazy { MutableLiveData<List<ReadData>>() }
    /**
     * Replaced on every successful dispatch; null until the first request starts.
     */
    private var pageSubscription: Subscription? = null

    fun getFinishLoading(): LiveData<Boolean> {
        return finishLoading
    }

    fun getReadList(): LiveData<List<ReadData>> {
        return readList
    }

    /**
     * applicationId "-1" selects the unfiltered read list; any other value is passed on to the
     * per-application query. lastId is the paging cursor. A new fetch drops the answer of the one
     * before it.
     */
    fun fetchReadList(applicationId: String, lastId: String, pageSize: Int) {
        // Runs before validation, so even a rejected call cancels a pending request and its answer
        // is never delivered.
        pageSubscription?.unsubscribe()
        // TextUtils.isEmpty is true for null or zero-length text; no request is made and only
        // finishLoading fires.
        if (TextUtils.isEmpty(applicationId) || TextUtils.isEmpty(lastId)) {
            finishLoading.setValue(true)
            LogUtils.error("传入参数不正确！")
            return
        }
        // When getTaskService() returns null, no request is made and neither LiveData is set.
        getTaskService()?.let {
            if (applicationId.equals("-1")) {
                // observeOn(mainThread) is needed because LiveData.setValue must be called on the
                // main thread, while subscribeOn(io) keeps the request off it.
                pageSubscription = it.getReadDataList(lastId, pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ResponseHandler { readList.setValue(it) },
                                ExceptionHandler(getContext()) { finishLoading.setValue(true) }
                        )
            } else {
                // The service takes the arguments in the order cursor, page size, application id.
                pageSubscription = it.getReadDataListByApplication(lastId, pageSize, applicationId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ResponseHandler { readList.setValue(it) },
                                ExceptionHandler(getContext()) { finishLoading.setValue(true) }
                        )
            }
        }
    }

}
