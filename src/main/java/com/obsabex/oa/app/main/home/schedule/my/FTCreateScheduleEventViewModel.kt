/*
 * Serves the event screen with two calendar-service calls: listing the user's calendars and saving
 * an event. Only the myCalendars part of the list response is posted, so followed calendars cannot
 * be chosen. Both calls deliver on the main thread. A failed list only logs, which leaves the
 * screen without calendars; a failed save posts to saveFail so the screen can hide its loading
 * dialog.
 */
package com.obsabex.oa.app.main.home.schedule.my

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarEventInfoData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarPostData
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The calendars an event can go to (my own), and the event saved.
 */
class FTCreateScheduleEventViewModel(app: Application) : BaseFTViewModel(app) {

    private val calendars by lazy { MutableLiveData<List<CalendarPostData>>() }
    private val saved by lazy { MutableLiveData<CalendarEventInfoData>() }
    private val saveFail by lazy { MutableLiveData<String>() }

    fun calendarsLiveData(): LiveData<List<CalendarPostData>> = calendars

    fun savedLiveData(): LiveData<CalendarEventInfoData> = saved

    fun saveFailLiveData(): LiveData<String> = saveFail

    fun loadMyCalendars() {
        getCalendarService()?.myCalendarList()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ResponseHandler { calendars.value = it.myCalendars }, ExceptionHandler(getContext()) {
                // Nothing is posted here, so the activity's list stays empty and save stops at its
                // no-calendar message.
                LogUtils.error("查询日历失败", it)
            })
    }

    fun saveEvent(event: CalendarEventInfoData) {
        getCalendarService()?.saveCalendarEvent(event)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ResponseHandler { saved.value = it }, ExceptionHandler(getContext()) {
                LogUtils.error("保存日程失败", it)
                // Posted even when the exception has no message, so the failure observer always
                // runs.
                saveFail.value = it.message ?: ""
            })
    }
}
