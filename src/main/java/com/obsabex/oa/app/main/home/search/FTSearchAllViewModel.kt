/*
 * Runs a two-stage full-text search: segmentSearch returns every matching id, the ids are kept and
 * cut into pages of ConfigKeys.searchPageSize, and each page's ids go to listEntries to fetch the
 * entries themselves. entryIds, totalPages and currentPage are shared by search and nextPage, so
 * search must run first; until it does, nextPage does nothing. Each fetched page is published as
 * an O2SearchPageModel through searchPageModelData, and failures become a message on
 * searchErrorData.
 */
package com.obsabex.oa.app.main.home.search

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.utils.LogUtils

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber.ActionSubscriber
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.O2SearchEntry
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.O2SearchEntryForm
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.O2SearchIdsEntry
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.O2SearchPageModel
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

class FTSearchAllViewModel(app: Application): BaseFTViewModel(app) {
    /**
     * All ids from the latest search; cleared and refilled on every search, then sliced page by
     * page.
     */
    private val entryIds = mutableListOf<String>()
    private var totalPages = 1
    /**
     * 1-based page index, set back to 1 by each new search.
     */
    private var currentPage = 1
    private val searchPageModel by lazy {
        MutableLiveData<O2SearchPageModel>()
    }
    private val searchError by lazy {
        MutableLiveData<String>()
    }

    val searchPageModelData : LiveData<O2SearchPageModel>
        get() = searchPageModel
    val searchErrorData : LiveData<String>
        get() = searchError

    /**
     * Network work runs on the io scheduler, the flatMap fetches the first page, and the LiveData
     * is updated on the main thread.
     */
    fun search(key: String) {
        getSearchService()?.let {
            it.segmentSearch(key)
                .subscribeOn(Schedulers.io())
                .flatMap(Func1<ApiResponse<O2SearchIdsEntry>, Observable<ApiResponse<List<O2SearchEntry>>>> { t ->
                    this.onSearchResponse(t)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionSubscriber<ApiResponse<List<O2SearchEntry>>>().apply {
                    onSuccess {response ->
                        val pageModel = O2SearchPageModel()
                        // currentPage was reset to 1 by onSearchResponse, so this always reports
                        // the first page.
                        pageModel.page = currentPage
                        pageModel.totalPage = totalPages
                        pageModel.list = response.data
                        searchPageModel.value = pageModel
                    }
                    onError {throwable, _ ->
                        LogUtils.e("",throwable)
                        searchError.value = "错误！${throwable?.localizedMessage}"
                    }
                })

        }?: let {
            // When no search service is available, only the error message is set and no request is
            // made.
            searchError.value = "查询接口异常，服务器不存在！"
        }
    }

    /**
     * Runs inside the flatMap on the io thread; a null data makes the !! throw, and that error
     * reaches the subscriber's onError.
     */
    private fun onSearchResponse(res: ApiResponse<O2SearchIdsEntry>) : Observable<ApiResponse<List<O2SearchEntry>>>{
        val data = res.data
        entryIds.clear()
        entryIds.addAll(data!!.valueList)
        // Ceiling division. With a page size of 10, 25 ids give 3 pages, 20 ids give 2, and 7 or 0
        // ids give 1.
        totalPages = if( entryIds.size > ConfigKeys.searchPageSize){
            if( entryIds.size % ConfigKeys.searchPageSize > 0 ){
                (entryIds.size / ConfigKeys.searchPageSize) + 1
            }else {
                entryIds.size / ConfigKeys.searchPageSize
            }
        }else {
            1
        }
        currentPage = 1
        return getEntryListByIds()
    }

    /**
     * The page number is advanced before fetching. It is copied into page so the emitted model
     * reports the page this request asked for.
     */
    fun nextPage(){
        if( currentPage < totalPages){
            currentPage++
            val page = currentPage

            getEntryListByIds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionSubscriber<ApiResponse<List<O2SearchEntry>>>().apply {
                    onSuccess {response ->
                        val pageModel = O2SearchPageModel()
                        pageModel.page = page
                        pageModel.totalPage = totalPages
                        pageModel.list = response.data
                        searchPageModel.value = pageModel
                    }
                    onError {throwable, _ ->
                        LogUtils.e("",throwable)
                        searchError.value = "错误！${throwable?.localizedMessage}"
                    }
                })
        }
    }

    /**
     * Cuts the current page out of entryIds. With a page size of 10, 25 ids and page 3: start 20,
     * end 30 clipped to 25, giving 5 ids. When entryIds is empty, an empty list is still sent to
     * listEntries.
     */
    private fun getEntryListByIds(): Observable<ApiResponse<List<O2SearchEntry>>> {
        var subEntryIds = mutableListOf<String>()
        if( entryIds.isNotEmpty() ){
            val start = (currentPage - 1 ) * ConfigKeys.searchPageSize
            var end = (currentPage ) * ConfigKeys.searchPageSize
            if( end > entryIds.size){
                end = entryIds.size
            }
            // subList is a view backed by entryIds, so it is copied before a later search clears
            // that list.
            subEntryIds = entryIds.subList(start,end).toMutableList()
        }
        // Wrapping the call in the stream means an exception thrown by fetchEntries is delivered
        // to onError rather than thrown at the caller.
        return Observable.just(subEntryIds)
                .flatMap { ids ->
                    fetchEntries(ids)
                }
    }

    private fun fetchEntries(ids: List<String>): Observable<ApiResponse<List<O2SearchEntry>>> {
        val apiHelper = getSearchService() ?: throw Exception("查询接口异常，服务器不存在！")
        val form = O2SearchEntryForm()
        // The form gets its own copy of the page's ids.
        form.entryList = ids.toMutableList()
        return apiHelper.listEntries(form)
    }
}
