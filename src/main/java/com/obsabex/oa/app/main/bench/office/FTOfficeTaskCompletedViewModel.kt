/*
 * Fetches one page of completed tasks, either unfiltered or for one application, and publishes it
 * through LiveData for the fragment. A page goes to taskCompleteList. finishLoading is set to true
 * when the arguments are empty or the request fails. No subscription is kept, so every request
 * that was started still delivers its page; the caller must avoid overlapping requests.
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
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskApplicationData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskCompleteData

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTOfficeTaskCompletedViewModel(app: Application) : BaseFTViewModel(app) {

    private val finishLoading: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    private val taskCompleteList: MutableLiveData<List<TaskCompleteData>> by lazy { MutableLiveData<List<TaskCompleteData>>() }

    fun getFinishLoading(): LiveData<Boolean> {
        return finishLoading
    }

    fun getTaskCompleteList(): LiveData<List<TaskCompleteData>> {
        return taskCompleteList
    }
    private val findTaskCompletedAppListFail: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    private val taskAppDataList: MutableLiveData<List<TaskApplicationData>> by lazy { MutableLiveData<List<TaskApplicationData>>() }

    /**
     * lastId is the paging cursor and pageSize the number of items requested; on success the page
     * alone is emitted, not merged with earlier ones.
     */
    fun fetchTaskCompleteList(applicationId: String, lastId: String, pageSize: Int) {
        // Null or zero-length input means no request is made, and finishLoading lets the caller
        // stop its loading state.
        if (TextUtils.isEmpty(applicationId) || TextUtils.isEmpty(lastId)) {
            finishLoading.setValue(true)
            LogUtils.error("传入参数不正确！")
            return
        }
        // When getTaskService() returns null, nothing is emitted and the caller's flags stay set.
        getTaskService()?.let {
            if (applicationId.equals("-1")) {
                // The result is observed on the main thread because setValue must be called there.
                it.getTaskCompleteDataList(lastId, pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ResponseHandler { taskCompleteList.setValue(it) },
                                ExceptionHandler(getContext()) { finishLoading.setValue(true) }
                        )
            } else {
                // applicationId is passed last, after the cursor and the page size.
                it.getTaskCompleteDataListByApplication(lastId, pageSize, applicationId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ResponseHandler { taskCompleteList.setValue(it) },
                                ExceptionHandler(getContext()) { finishLoading.setValue(true) }
                        )
            }
        }
    }
}
