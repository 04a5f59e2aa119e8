/*
 * Wraps the two calendar-service calls behind the create-calendar screen: fetching one calendar by
 * id, and saving one. Each call runs on the io scheduler and delivers on the main thread into its
 * own LiveData, which the activity observes. A failed load only logs; a failed save also fires
 * saveFail, so the screen can drop its loading dialog.
 */
package com.obsabex.oa.app.main.home.schedule.manage

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarPostData
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * A calendar of mine loaded for editing, and saved.
 */
class FTCreateScheduleCalendarViewModel(app: Application) : BaseFTViewModel(app) {

    private val calendar by lazy { MutableLiveData<CalendarPostData>() }
    private val saved by lazy { MutableLiveData<CalendarPostData>() }
    private val saveFail by lazy { MutableLiveData<String>() }

    fun calendarLiveData(): LiveData<CalendarPostData> = calendar

    fun savedLiveData(): LiveData<CalendarPostData> = saved

    fun saveFailLiveData(): LiveData<String> = saveFail

    fun loadCalendar(id: String) {
        getCalendarService()?.getCalendar(id)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ResponseHandler { calendar.value = it }, ExceptionHandler(getContext()) {
                // No LiveData is set here, so the screen keeps its defaults when a calendar fails
                // to load.
                LogUtils.error("查询日历失败", it)
            })
    }

    fun saveCalendar(data: CalendarPostData) {
        getCalendarService()?.saveCalendar(data)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ResponseHandler { saved.value = it }, ExceptionHandler(getContext()) {
                LogUtils.error("保存日历失败", it)
                // Set even when the exception carries no message, so the failure observer still
                // runs.
                saveFail.value = it.message ?: ""
            })
    }
}
