/*
 * Loads the completed-task application list from the task service and exposes it as LiveData for
 * FTOfficeCenterActivity. A failed request publishes an empty list in place of an error.
 */
package com.obsabex.oa.app.main.bench.office

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskApplicationData
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTOfficeCenterViewModel(app: Application) : BaseFTViewModel(app) {

    private val applicationList: MutableLiveData<List<TaskApplicationData>> by lazy { MutableLiveData<List<TaskApplicationData>>() }

    fun loadApplications() {
        val api = getTaskService()
        // Without a task service nothing is published, so observers keep whatever value they last
        // received.
        if (api != null) {
            api.getTaskCompletedApplicationList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResponseHandler { data: List<TaskApplicationData> ->
                    applicationList.setValue(data)
                }, ExceptionHandler(getContext()) {
                    // An empty list on error lets the observer clear its copy without a separate
                    // failure channel.
                    applicationList.setValue(ArrayList())
                })
        }
    }

    fun applicationListLiveData(): LiveData<List<TaskApplicationData>> = applicationList
}
