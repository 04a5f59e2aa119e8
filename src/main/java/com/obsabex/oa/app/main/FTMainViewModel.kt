/*
 * Keeps main-screen state: a pending-task count exposed as read-only LiveData, and a startup check
 * of the stored login. Both requests use services from the base class. They run on an IO thread
 * and deliver results on the main thread, which is why taskNum.value can be assigned directly.
 * Callers observe getTaskNumber() and call fetchTaskNumber() to fill it.
 */
package com.obsabex.oa.app.main

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber.ActionSubscriber
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.AuthenticationInfoJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.CountProcessNumberData
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTMainViewModel(app: Application) : BaseFTViewModel(app) {

    /**
     * Created on first access and empty until a fetch succeeds, so observers receive nothing
     * before then.
     */
    private val taskNum by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Returns the same object typed as LiveData, so callers can observe the count but not set it.
     */
    fun getTaskNumber(): LiveData<Int> {
        return taskNum
    }

    fun fetchTaskNumber() {
        // When getTaskService() returns null the request is skipped: nothing is logged and taskNum
        // keeps its last value.
        getTaskService()?.countProcessNumber(O2SDKManager.instance().currentPersonId())
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(ActionSubscriber<ApiResponse<CountProcessNumberData>>().apply {
                    onSuccess {
                        LogUtils.debug("getTaskNumber \u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u30021111")
                        it.data?.let {
                            // A null task publishes 0, while null data leaves the count unchanged;
                            // for example, task = 5 publishes 5.
                            taskNum.value = it.task ?: 0
                        }
                    }
                    // The error is only logged, and the count keeps its previous value.
                    onError { e, _ ->
                        LogUtils.error("获取待办数量错误：", e)
                    }
                })

    }

    /**
     * Checks at start that the stored login is still valid and refreshes the current person's
     * data from the server; a refused login is only logged.
     */
    fun runStartupCheck() {
        getAuthenticationService()?.who()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(ActionSubscriber<ApiResponse<AuthenticationInfoJson>>().apply {
                    // Person data is replaced only when the response carries non-null data.
                    onSuccess { it.data?.let { person -> O2SDKManager.instance().setCurrentPersonData(person) } }
                    onError { e, _ -> LogUtils.error("启动检查失败：", e) }
                })
    }
}
