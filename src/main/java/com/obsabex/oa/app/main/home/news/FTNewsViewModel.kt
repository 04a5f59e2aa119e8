/*
 * Loads one page of published CMS documents for an app name and publishes it through a single
 * LiveData, tagged with that name. fetchDocumentByPage either answers at once with an empty list
 * or posts a JSON filter to the CMS service and delivers the result on the main thread.
 * getDocBOLiveData exposes the same holder as read-only LiveData. Each answer carries its id, so
 * an observer can tell which category a page belongs to.
 */
package com.obsabex.oa.app.main.home.news

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.model.bo.CMSDocumentInfoBO
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms.CMSDocumentFilter
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms.CMSDocumentInfoJson
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTNewsViewModel(
    app: Application
) : BaseFTViewModel(app) {

    private val docBO by lazy { MutableLiveData<CMSDocumentInfoBO>() }

    /**
     * 根据类型id获取资讯列表
     */
    fun fetchDocumentByPage(id: String, lastId: String) {
        LogUtils.debug("公司新闻：$id")
        // An empty app name or cursor gets an empty list straight away. That value is set
        // synchronously, before this method returns.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(lastId)) {
            docBO.value = CMSDocumentInfoBO(id, ArrayList<CMSDocumentInfoJson>())
        } else {
            val appNameList: MutableList<String> = ArrayList()
            appNameList.add(id)
            val statusList: MutableList<String> =
                ArrayList()
            statusList.add("published")
            // Limits results to this one app name and to the published status. The filter is
            // serialized with the SDK's Gson and sent as a text/json body.
            val filter: CMSDocumentFilter = CMSDocumentFilter()
            filter.appNameList = appNameList
            filter.statusList = statusList
            val filterBody =
                O2SDKManager.instance().gson().toJson(filter)
            val requestBody = RequestBody.create(
                MediaType.parse("text/json"),
                filterBody
            )
            // If cmsService() returns null, no value is emitted.
            cmsService()?.let {
                // Runs on the io scheduler and delivers on the main thread, where setting
                // docBO.value is allowed.
                it.filterDocumentListByPage(requestBody, lastId, ConfigKeys.pageSize())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ResponseHandler { newsInfos: List<CMSDocumentInfoJson> ->
                            docBO.value = CMSDocumentInfoBO(id, newsInfos)
                        },
                        ExceptionHandler(getContext()) {
                                // Errors are logged and answered with an empty list for the same
                                // id, so the observer still ends its spinner.
                                err -> LogUtils.error("", err)
                            docBO.setValue(
                                CMSDocumentInfoBO(id, ArrayList())
                            )

                                    }
                        )
            }
        }
    }

    fun getDocBOLiveData(): LiveData<CMSDocumentInfoBO> {
        return docBO
    }

}
