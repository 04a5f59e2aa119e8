/*
 * Fetches pages of tasks from the task service for FTOfficeTaskFragment and hands them back
 * through LiveData. A request runs on the io scheduler, and its result is delivered on the main
 * thread. Success goes into taskDataList; an error or bad arguments set findTaskListFail to true.
 * pageSubscription holds the single live request, and each new call cancels it first.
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
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskData
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTOfficeTaskViewModel(app: Application) : BaseFTViewModel(app) {

    // 流程信息通知控制
    private val finishLoading by lazy { MutableLiveData<Boolean>() }
    private val taskDataList by lazy { MutableLiveData<List<TaskData>>() }
    private val findTaskCompletedAppListFail by lazy { MutableLiveData<Boolean>() }
    private val taskAppDataList by lazy { MutableLiveData<List<TaskApplicationData>>() }
    private val findTaskListFail by lazy { MutableLiveData<Boolean>() }
    /**
     * The pending page request. Only its answer can still reach taskDataList.
     */
    private var pageSubscription: Subscription? = null

    val taskDataLiveData: LiveData<List<TaskData>>
        get() = taskDataList

    val findTaskListFailLiveData: LiveData<Boolean>
        get() = findTaskListFail

    /**
     * 查询任务列表. A new fetch drops the answer of the one before it.
     */
    fun fetchTaskList(applicationId: String, lastId: String, count: Int) {
        // Cancelled before the arguments are checked, so even a rejected call drops the earlier
        // request's answer.
        pageSubscription?.unsubscribe()
        // An empty applicationId or lastId is reported as a failure at once, on the caller's
        // thread, so the fragment's loading state ends.
        if (TextUtils.isEmpty(applicationId) || TextUtils.isEmpty(lastId)) {
            findTaskListFail.setValue(true)
            LogUtils.error("传入参数不正确！")
            return
        }
        // Without a task service, nothing is requested and neither LiveData changes.
        getTaskService()?.let {
            // "-1" asks for the unfiltered list; any other id limits the list to that
            // application's tasks.
            if ("-1" == applicationId) {
                pageSubscription = it.getTaskListByPage(lastId, count).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResponseHandler({ taskData: List<TaskData> ->
                        taskDataList.setValue(taskData)
                    }), ExceptionHandler(getContext(), { _: Throwable ->
                        findTaskListFail.setValue(true)
                    }))
            } else {
                pageSubscription = it.getTaskListByPageAndApplication(lastId, count, applicationId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResponseHandler({ taskData: List<TaskData> ->
                        taskDataList.setValue(taskData)
                    }), ExceptionHandler(getContext(), { _: Throwable ->
                        findTaskListFail.setValue(true)
                    }))
            }
        }
    }
}
