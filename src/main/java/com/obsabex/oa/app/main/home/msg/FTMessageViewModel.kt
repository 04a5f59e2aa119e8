/*
 * Backs the message screen with two requests: one for the instant message list and one to check
 * whether a work item exists. Each request runs on the io scheduler, is delivered on the main
 * thread and ends by posting a value to its LiveData, whether it gets data, an error or no
 * service. This lets the activity always end its refresh or hide its dialog. workInfoAsked marks a
 * lookup as pending, and the activity clears it when it consumes the answer.
 */
package com.obsabex.oa.app.main.home.msg

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.model.bo.WorkInfoMessage
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.InstantMessage
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.WorkInfoResData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber.ActionSubscriber
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTMessageViewModel(app: Application):BaseFTViewModel(app) {

    /**
     * Created on first access and exposed read-only through messageLiveData.
     */
    private val messageList by lazy {
        MutableLiveData<List<InstantMessage>>()
    }

    val messageLiveData: LiveData<List<InstantMessage>>
        get() = messageList

    fun loadMessages() {
        // Without a service an empty list is posted, so the activity still ends its refresh.
        instantMessageService()?.apply {
            // flatMap swaps the API response for its list, so the subscriber receives the list
            // itself.
            instantMessageList(100).subscribeOn(Schedulers.io()).flatMap { apiResponse->
                toMessageList(apiResponse)
            }.observeOn(AndroidSchedulers.mainThread()).subscribe(ActionSubscriber<List<InstantMessage>>().apply {
                // A null list is replaced by an empty one, so observers never receive null.
                onSuccess { data-> if (data != null) messageList.value = data else messageList.value = ArrayList() }
                onError { e,_ ->
                    LogUtils.error("", e)
                    messageList.value = ArrayList()
                }
            })
        } ?: run { messageList.value = ArrayList() }
    }

    /**
     * Null and empty data both become a new empty ArrayList; for example, data = null gives [].
     */
    private fun toMessageList(response: ApiResponse<List<InstantMessage>>): Observable<List<InstantMessage>> {
        val data = response.data
        if(!data.isNullOrEmpty())
            return Observable.just(data)
        return Observable.just(ArrayList())
    }

    private val workInfoMessage by lazy {
        MutableLiveData<WorkInfoMessage>()
    }

    val workInfoLiveData: LiveData<WorkInfoMessage>
        get() = workInfoMessage

    /**
     * True from a lookup until the activity handles its answer.
     */
    var workInfoAsked = false

    /**
     * 查询后台服务，是否存在工作对象
     * @param workId 工作id
     */
    fun fetchWorkInfo(workId: String) {
        // This is set before the request because the no-service branch posts synchronously, and
        // the activity ignores answers when the flag is false.
        workInfoAsked = true
        workInfoService()?.apply {
            getWorkInfo(workId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ActionSubscriber<ApiResponse<WorkInfoResData>>().apply {
                onSuccess { workInfoResDataApiResponse -> val work = workInfoResDataApiResponse.data?.work
                    workInfoMessage.value = WorkInfoMessage().apply {
                        // A response with no data or no work object gives flag = true, which the
                        // activity shows as an expired work item.
                        flag = work == null
                        setWorkId(workId)
                    }
                }
                onError { e,_ ->
                    LogUtils.error("", e)
                    workInfoMessage.value = WorkInfoMessage().apply {
                        // A failed lookup is reported the same way as a missing work item.
                        flag = true
                        setWorkId(workId)
                    }
                }
            })
        } ?: run {
            workInfoMessage.value = WorkInfoMessage().apply {
                flag = true
                setWorkId(workId)
            }
        }
    }

}
