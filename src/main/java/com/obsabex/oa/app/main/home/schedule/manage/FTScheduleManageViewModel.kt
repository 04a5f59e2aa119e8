/*
 * Fetches the current person's calendar lists and turns them into titled groups for a list.
 * Created calendars go under "我的日历" first and followed ones under "关注的日历" second. toPickData turns
 * each calendar into a CalendarInfoPickViewData row, and the finished list is posted to
 * calendarGroups on the main thread.
 */
package com.obsabex.oa.app.main.home.schedule.manage

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.adapter.group.CalendarGroup
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.model.bo.calendar.CalendarInfoPickViewData
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarPostData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.MyCalendarListData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber.ActionSubscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The current person's calendars in groups: the ones created, then the public ones followed.
 */
class FTScheduleManageViewModel(app: Application) : BaseFTViewModel(app) {

    private val calendarGroups by lazy { MutableLiveData<List<CalendarGroup<String, CalendarInfoPickViewData>>>() }

    fun getCalendarGroupData(): LiveData<List<CalendarGroup<String, CalendarInfoPickViewData>>> = calendarGroups

    fun loadCalendarData() {
        getCalendarService()?.myCalendarList()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ActionSubscriber<ApiResponse<MyCalendarListData>>().apply {
                onSuccess { response ->
                    val groups = arrayListOf<CalendarGroup<String, CalendarInfoPickViewData>>()
                    // A null data posts an empty list, and an empty section gets no group; for
                    // example, a person with only followed calendars gets a single group.
                    response.data?.let {
                        if (it.myCalendars.isNotEmpty()) {
                            groups.add(CalendarGroup("我的日历", it.myCalendars.map { c -> toPickData(c) }))
                        }
                        if (it.followCalendars.isNotEmpty()) {
                            groups.add(CalendarGroup("关注的日历", it.followCalendars.map { c -> toPickData(c) }))
                        }
                    }
                    calendarGroups.value = groups
                }
                // Failure only logs, and calendarGroups keeps whatever value it last held.
                onError { e, isNetworkError -> LogUtils.error("查询日历失败, network:$isNetworkError", e) }
            })
    }

    /**
     * The calendar as a row; the rows compare createor with the current person's id.
     */
    private fun toPickData(calendar: CalendarPostData): CalendarInfoPickViewData {
        val me = O2SDKManager.instance()
        // A createor equal to the current distinguishedName becomes currentPersonId(), so rows for
        // the user's own calendars carry the id the rows compare against; any other creator value
        // is passed through unchanged.
        val creator = if (calendar.createor == me.distinguishedName) me.currentPersonId() else calendar.createor
        return CalendarInfoPickViewData(calendar.id, calendar.name, calendar.color, calendar.type, creator)
    }
}
