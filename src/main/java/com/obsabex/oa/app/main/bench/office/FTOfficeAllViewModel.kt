/*
 * Requests one page of work items from the task service and publishes the outcome through two
 * LiveData values: the item list on success, or a true flag on any failure. The fragment observes
 * both values and calls fetchWorkList with its current page.
 */
package com.obsabex.oa.app.main.bench.office

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.SearchWorkData
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTOfficeAllViewModel(app: Application) : BaseFTViewModel(app) {

    /**
     * Only ever set to true, and the fragment ignores the value; each set counts as a failure
     * signal.
     */
    private val searchFail: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    private val searchWorkList: MutableLiveData<List<SearchWorkData>> by lazy {
        MutableLiveData<List<SearchWorkData>>()
    }

    /**
     * The body is the Gson JSON of a map with no entries, so it carries no filter fields. Only the
     * page number changes between calls.
     */
    fun fetchWorkList(page: Int) {
        val api = getTaskService()
        if (api != null) {
            val map = HashMap<String, Any>()
            //构建json
            val jsonString: String = O2SDKManager.instance().gson().toJson(map).apply {
                LogUtils.debug("searchTask json : $this")
            }
            val requestBody: RequestBody =
                RequestBody.create(MediaType.parse("text/json"), jsonString)
            // The page size comes from ConfigKeys.pageSize(). Results are delivered on the
            // main thread, where the fragment reads and writes its flags and list.
            api.searchWorks(page, ConfigKeys.pageSize(), requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResponseHandler { list: List<SearchWorkData> ->
                    searchWorkList.setValue(list)
                }, ExceptionHandler(getContext()) {
                    searchFail.setValue(true)
                })
        } else {
            // Without a task service, failure is reported at once so the caller's pending flag
            // still gets cleared.
            searchFail.setValue(true)
        }
    }

    fun searchFailLiveData(): LiveData<Boolean> = searchFail

    fun searchWorkListLiveData(): LiveData<List<SearchWorkData>> = searchWorkList

}
