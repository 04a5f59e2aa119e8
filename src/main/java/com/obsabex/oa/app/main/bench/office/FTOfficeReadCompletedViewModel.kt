/*
 * Requests one page of read-completed items on a background thread and publishes the result to the
 * fragment through readCompleteList. When parameters are rejected or the request fails, it signals
 * through finishLoading instead.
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
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ReadCompleteData
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Extends BaseFTViewModel to use its getTaskService() and getContext().
 */
class FTOfficeReadCompletedViewModel(app: Application) : BaseFTViewModel(app) {
    /**
     * Created lazily and exposed only as read-only LiveData below, so only this class sets values.
     */
    private val finishLoading by lazy { MutableLiveData<Boolean>() } // 加载完成

    val finishLoadingLiveData: LiveData<Boolean>
        get() = finishLoading

    private val readCompleteList by lazy { MutableLiveData<List<ReadCompleteData>>() }

    val readCompleteListLiveData: LiveData<List<ReadCompleteData>>
        get() = readCompleteList

    /**
     * 已阅
     */
    fun fetchReadCompletedList(applicationId: String, lastId: String, count: Int) {
        // Empty ids are rejected before any request. Setting finishLoading still lets the
        // observing fragment clear its busy flags.
        if (TextUtils.isEmpty(applicationId) || TextUtils.isEmpty(lastId)) {
            finishLoading.value = true
            LogUtils.error("传入参数不正确！")
            return
        }
        // If getTaskService() returns null, no request is made and neither live data changes.
        getTaskService()?.run {
            // "-1" selects the request that takes no application id; any other id is passed as the
            // third argument of the per-application request.
            if (applicationId == "-1") {
                // The request runs on the io scheduler and its result is observed on the main
                // thread, which is where LiveData.value may be set.
                getReadCompletedList(lastId, count).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ResponseHandler { list -> readCompleteList.value = list },
                                ExceptionHandler(getContext(), { finishLoading.value = true })
                        )
            } else {
                getReadCompletedListByApplication(lastId, count, applicationId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ResponseHandler { list -> readCompleteList.value = list },
                                ExceptionHandler(getContext(), { finishLoading.value = true })
                        )
            }
        }
    }

}
