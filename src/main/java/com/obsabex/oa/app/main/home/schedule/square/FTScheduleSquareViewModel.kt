/*
 * Runs the calendar-service requests for the public calendar list and for follow or unfollow on an
 * IO thread, and delivers their outcomes on the main thread through three LiveData streams.
 * Nothing is emitted when getCalendarService returns null. A failed list fetch posts null. A
 * follow outcome carries the calendar id, its state before the request and whether the server
 * answered true. Only one error message about following one's own calendar reaches the error
 * stream, and every other follow failure is only logged.
 */
package com.obsabex.oa.app.main.home.schedule.square

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.model.bo.FollowResultBO
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber.ActionSubscriber
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ValueData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarPostData
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTScheduleSquareViewModel(app: Application) : BaseFTViewModel(app) {

    private val followData by lazy { MutableLiveData<FollowResultBO>() }

    private val errorData by lazy { MutableLiveData<String>() }

    private val publicListData by lazy { MutableLiveData<List<CalendarPostData>>() }

    fun getFollowResult():LiveData<FollowResultBO>{
        return followData
    }

    fun getErrorEvents():LiveData<String>{
        return errorData
    }

    fun getPublicList():LiveData<List<CalendarPostData>>{
        return publicListData
    }

    fun fetchPublicList(){
        getCalendarService()?.publicCalendarList()?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(ActionSubscriber<ApiResponse<List<CalendarPostData>>>().apply {
            onSuccess {
                // The payload may be null, which the fragment treats the same as an empty list.
                publicListData.value = it.data
            }
            onError { throwable, isnet ->
                LogUtils.error("查询日历广场异常, isnet:$isnet" ,throwable )
                // Posting null instead of leaving the value unchanged still notifies observers,
                // and the fragment ignores it.
                publicListData.value = null
            }
        })
    }

    fun followCalendar(id:String,isFollow:Boolean) {
        // an already followed calendar gets unfollowed, otherwise followed
        val observable =  if (isFollow) {
            getCalendarService()?.unfollowCalendar(id)
        } else {
            getCalendarService()?.followCalendar(id)
        }
        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(ActionSubscriber<ApiResponse<ValueData>>().apply {
            onSuccess {
                LogUtils.debug(it.data?.isValue.toString())
                val result = FollowResultBO().apply {
                    // A missing payload or a false isValue counts as failure, and the fragment
                    // then leaves the row unchanged.
                    this.result = it.data?.isValue == true
                    // This holds the pre-request state, not the new one, so the receiver must
                    // negate it.
                    this.isFollow = isFollow
                    this.id = id
                }
                followData.value = result
            }
            onError { throwable, isnet ->
                LogUtils.error("isnet:$isnet" ,throwable )
                // The message is matched by substring, and only this case is shown to the user.
                if (throwable?.message?.contains("不需要关注自己的日历") == true) {
                    errorData.value = "不需要关注自己的日历"
                }
            }
        })
    }

}
