/*
 * Loads the application filter list and runs keyword searches over work items, exposing both
 * through LiveData for a screen to observe. fetchApplicationList picks one task-service call per
 * work type and posts a TaskApplicationDataBO, with an empty list when the call fails. searchTask
 * builds a JSON body from the keyword and the chosen applications, then sends it with a page
 * number or a lastId cursor. It posts either the result list to searchWorkList or true to
 * searchFail. Only the search subscription is kept, so a new search can cancel the pending one,
 * while application-list requests are not tracked.
 */
package com.obsabex.oa.app.main.task.search

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.core.component.enums.WorkTypeEnum
import com.obsabex.oa.app.model.bo.TaskApplicationDataBO
import com.obsabex.oa.app.utils.LogUtils

import java.util.ArrayList
import java.util.HashMap

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.SearchWorkData

import okhttp3.MediaType
import okhttp3.RequestBody

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTTaskSearchViewModel(app: Application) : BaseFTViewModel(app) {

    /**
     * Each holder is created lazily on first access. The mutable holders stay private and are
     * exposed read-only through the getters below.
     */
    private val applicationListBO by lazy { MutableLiveData<TaskApplicationDataBO>() }
    private val searchFail by lazy { MutableLiveData<Boolean>() }
    private val searchWorkList by lazy { MutableLiveData<List<SearchWorkData>>() }
    /**
     * Holds the in-flight search so that the next searchTask call can unsubscribe it. It is null
     * until the first search.
     */
    private var searchSubscription: Subscription? = null


    /**
     * Posts nothing when getTaskService() returns null. Otherwise both the success path and the
     * error path post a value tagged with the searchType and from it was called with, so an
     * observer can match the answer to its request.
     */
    fun fetchApplicationList(searchType: WorkTypeEnum, from: String) {
        getTaskService()?.let {
            when (searchType) {
                WorkTypeEnum.READ -> {
                    // Read items take their applications from the applicationList field of the
                    // filter-attribute response, while the other types receive the list directly.
                    // Results are observed on the main thread because setValue requires it.
                    it.getReadFilterAttribute()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ResponseHandler({
                                applicationListBO.setValue(TaskApplicationDataBO().apply {
                                    this.searchType = searchType
                                    this.list = it.applicationList
                                    this.from = from
                                })
                            }), ExceptionHandler(getContext(), {
                                // On error the list is set empty rather than left null, so the
                                // observer still gets the type and from.
                                applicationListBO.setValue(TaskApplicationDataBO().apply {
                                    this.searchType = searchType
                                    this.list = arrayListOf()
                                    this.from = from
                                })

                            }));
                }
                else -> {
                    // Selects the request for every non-Read type. Any type not listed here falls
                    // back to the all-applications list, the same as All.
                    when (searchType) {
                        WorkTypeEnum.Task -> {
                            it.getTaskApplicationList()
                        }
                        WorkTypeEnum.TaskCompleted -> {
                            it.getTaskCompletedApplicationList()
                        }
                        WorkTypeEnum.ReadCompleted -> {
                            it.getReadCompletedApplicationList()
                        }
                        WorkTypeEnum.All -> {
                            it.getAllApplicationList()
                        }
                        else ->
                            it.getAllApplicationList()
                    }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ResponseHandler({
                                applicationListBO.setValue(TaskApplicationDataBO().apply {
                                    this.searchType = searchType
                                    this.list = it
                                    this.from = from
                                })
                            }), ExceptionHandler(getContext(), {
                                applicationListBO.setValue(TaskApplicationDataBO().apply {
                                    this.searchType = searchType
                                    this.list = arrayListOf()
                                    this.from = from
                                })

                            }));
                }
            }
        }
    }

    fun getApplicationListBO(): LiveData<TaskApplicationDataBO> = applicationListBO

    fun getSearchWorkList(): LiveData<List<SearchWorkData>> = searchWorkList

    /**
     * searchFail is only ever set to true and never reset. LiveData still notifies its observers
     * on each repeated true.
     */
    fun getSearchFail(): LiveData<Boolean> = searchFail

    /**
     * All pages by page number through the search service and ignores lastId. Every other type
     * pages by lastId through the task service and ignores page. A new search drops the answer of
     * the one before it, so only the latest keyword and filter answer.
     */
    fun searchTask(lastId: String, key: String, searchType: WorkTypeEnum, applicationList: ArrayList<String>, page: Int) {
        // Runs before the service check, so even a call that fails at once still drops the
        // previous search's answer.
        searchSubscription?.unsubscribe()
        LogUtils.d("lastId:$lastId, key:$key, searchType:$searchType, applicationList:$applicationList")
        // All is the only type sent through searchWorks, and it is paged by page number.
        if (searchType == WorkTypeEnum.All) {
            getTaskService()?.let { searchAPI ->
                val keyMap = HashMap<String, Any>().apply {
                    // Key and applicationList are both left out when empty, so an empty search
                    // sends {} as the body. For example, key "abc" with applications [x] gives a
                    // body such as {"key":"abc","applicationList":["x"]}.
                    if (!TextUtils.isEmpty(key)) {
                        put("key", key)
                    }
                    if (applicationList.isNotEmpty()) {
                        put("applicationList", applicationList)
                    }
                }
                val searchJson = O2SDKManager.instance().gson().toJson(keyMap)
                LogUtils.i("searchTask json : $searchJson")
                // The body is sent with the media type text/json.
                val searchJsonBody = RequestBody.create(MediaType.parse("text/json"), searchJson)
                // ConfigKeys.pageSize() sets the page length here and in the other branch.
                searchSubscription = searchAPI.searchWorks(page, ConfigKeys.pageSize(), searchJsonBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ResponseHandler({
                            searchWorkList.setValue(it)
                        }), ExceptionHandler(getContext(), {
                            searchFail.setValue(true)
                        }))
            } ?: searchFail.setValue(true)
        } else {
            getTaskService()?.let { myTaskAPI ->
                val keyMap = HashMap<String, Any>().apply {
                    // Unlike the All branch, key is always sent, even when it is empty, which
                    // gives a body such as {"key":""}.
                    put("key", key)
                    if (applicationList.isNotEmpty()) {
                        put("applicationList", applicationList)
                    }
                }
                val searchJson = O2SDKManager.instance().gson().toJson(keyMap)
                LogUtils.i("searchTask json : $searchJson")
                val searchJsonBody = RequestBody.create(MediaType.parse("text/json"), searchJson)
                // Each non-All type has its own endpoint, and all of them take the lastId cursor.
                // Any type not listed here uses the task list.
                searchSubscription = when (searchType) {
                    WorkTypeEnum.Task -> {
                        myTaskAPI.searchTaskList(lastId, ConfigKeys.pageSize(), searchJsonBody)
                    }
                    WorkTypeEnum.READ -> {
                        myTaskAPI.searchReadList(lastId, ConfigKeys.pageSize(), searchJsonBody)
                    }
                    WorkTypeEnum.TaskCompleted -> {
                        myTaskAPI.searchTaskCompletedList(lastId, ConfigKeys.pageSize(), searchJsonBody)
                    }
                    WorkTypeEnum.ReadCompleted -> {
                        myTaskAPI.searchReadCompletedList(lastId, ConfigKeys.pageSize(), searchJsonBody)
                    }
                    else ->
                        myTaskAPI.searchTaskList(lastId, ConfigKeys.pageSize(), searchJsonBody)
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ResponseHandler({
                            searchWorkList.setValue(it)
                        }), ExceptionHandler(getContext(), {
                            searchFail.setValue(true)
                        }))
            } ?: searchFail.setValue(true)
        }
    }

}
