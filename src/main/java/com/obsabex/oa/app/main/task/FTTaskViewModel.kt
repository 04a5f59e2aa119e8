/*
 * Fetches one page of tasks through the task service and publishes the result to the fragment
 * through LiveData. The fragment passes a cursor id, and the page size comes from ConfigKeys.
 * Successful pages arrive on taskData and failures arrive as a fixed message on errorData.
 * pageSubscription holds only the latest request.
 */
package com.obsabex.oa.app.main.task

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.utils.RequestErrorHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskData
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTTaskViewModel ( app: Application ) : BaseFTViewModel ( app ) {

    private val taskList : MutableLiveData<List<TaskData>> by lazy { MutableLiveData<List<TaskData>>() }
    private val error : MutableLiveData<String> by lazy { MutableLiveData<String>() }
    private var pageSubscription : Subscription? = null

    /**
     * Callers get read-only LiveData, so only this class can post values.
     */
    val taskData : LiveData < List < TaskData > > get ( ) = taskList
    val errorData : LiveData < String > get ( ) = error

    /**
     * When getTaskService() returns null, no request is made and neither LiveData emits anything.
     * A new fetch drops the answer of the one before it.
     */
    fun fetchTaskList ( lastId : String ) {
        pageSubscription?.unsubscribe()
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // which setValue requires.
        pageSubscription = getTaskService()?.getTaskListByPage(lastId, ConfigKeys.pageSize())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ResponseHandler { list: List<TaskData> ->
                    taskList.setValue(list)
                } , RequestErrorHandler(getContext ( ), true ) {
                    LogUtils.error("获取任务列表错误：" , it)
                    // The fragment shows this fixed text in a toast, while the underlying error is
                    // only logged.
                    error.setValue("获取待办列表错误")
                } )
    }

}
