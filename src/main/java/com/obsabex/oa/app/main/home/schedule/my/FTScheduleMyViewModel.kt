/*
 * Loads the calendar events of a time range for a set of calendars and publishes them as one flat
 * list through LiveData. loadEvents builds a filter for the signed-in person, runs the query on
 * the IO scheduler and handles the answer on the main thread. There the list, or an empty list on
 * error, is set on the same LiveData that eventsLiveData exposes, so observers see a new list
 * after each completed call.
 */
package com.obsabex.oa.app.main.home.schedule.my

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarEventFilterInfo
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarEventInfoData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarEventResponseData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber.ActionSubscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The events of the checked calendars in a time range: whole-day events first, then the others.
 */
class FTScheduleMyViewModel(app: Application) : BaseFTViewModel(app) {

    /**
     * Created on first use and holds no value until the first loadEvents answer arrives, so an
     * observer is not called before then.
     */
    private val events by lazy { MutableLiveData<List<CalendarEventInfoData>>() }

    fun eventsLiveData(): LiveData<List<CalendarEventInfoData>> = events

    /**
     * start and end: "yyyy-MM-dd HH:mm:ss". A failure posts an empty list.
     */
    fun loadEvents(calendarIds: List<String>, start: String, end: String) {
        // The filter carries the signed-in person's distinguishedName from O2SDKManager, so the
        // query is made for that person.
        val filter = CalendarEventFilterInfo(calendarIds, O2SDKManager.instance().distinguishedName, start, end)
        // With no calendar service the safe calls end the chain and nothing is posted, so the list
        // keeps its previous value.
        getCalendarService()?.filterCalendarEvents(filter)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ActionSubscriber<ApiResponse<CalendarEventResponseData>>().apply {
                onSuccess { response ->
                    val list = arrayListOf<CalendarEventInfoData>()
                    // A response without data posts an empty list, the same as an error.
                    response.data?.let {
                        list.addAll(it.wholeDayEvents)
                        // The in-day events come grouped per day and are flattened in day order;
                        // e.g. 2 whole-day events, then 3 on one day and 1 on the next, give a
                        // list of 6.
                        it.inOneDayEvents.forEach { day -> list.addAll(day.inOneDayEvents) }
                    }
                    events.value = list
                }
                onError { e, isNetworkError ->
                    LogUtils.error("查询日程失败, network:$isNetworkError", e)
                    events.value = listOf()
                }
            })
    }
}
