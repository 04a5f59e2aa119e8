package com.obsabex.oa.app.main.bench.office

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.o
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

    private val searchFail: o<Boolean> by lazy { o<Boolean>() }

    private val searchWorkList: o<List<SearchWorkData>> by lazy {
        o<List<SearchWorkData>>()
    }

    /**
     * Fetches one page of works. The map is empty, so the body is the JSON "{}". Rows go to
     * searchWorkList. Any failure, including a missing api, posts true to searchFail so the
     * fragment can reset its loading flags.
     */
    fun fetchWorkList(page: Int) {
        val api = workSearchApi()
        if (api != null) {
            val map = HashMap<String, Any>()
            //构建json
            val hashMap = map
            val jsonString: String = O2SDKManager.instance().gson().toJson(hashMap).apply {
                LogUtils.debug("searchTask json : $this")
            }
            val requestBody: RequestBody =
                RequestBody.create(MediaType.d("text/json"), jsonString)
            // The page size comes from ConfigKeys.defaultPageSize(). Results are delivered on the
            // main thread, where the fragment reads and writes its flags and list.
            api.searchWorks(page, ConfigKeys.defaultPageSize(), requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResponseHandler { list: List<SearchWorkData> ->
                    searchWorkList.n(list)
                }, ExceptionHandler(appContext()) {
                    searchFail.n(true)
                })
        } else {
            searchFail.n(true)
        }
    }

    fun searchFailLiveData(): LiveData<Boolean> = searchFail

    fun searchWorkListLiveData(): LiveData<List<SearchWorkData>> = searchWorkList

}
