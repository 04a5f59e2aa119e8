/*
 * Holds the meeting home screen's meeting lists as LiveData and fills them from the meeting
 * service. Day queries go to one LiveData and month queries to another, and the caller picks "all
 * meetings" or "my meetings" with isAll. Each request runs on the IO scheduler and delivers its
 * result on the main thread, and errors are only logged. A month request whose range spans two
 * months fetches both months in sequence and publishes them as one combined list.
 */
package com.obsabex.oa.app.main.home.meeting.home

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obsabex.oa.app.main.home.start.FTStartProcessViewModel
import com.obsabex.oa.app.utils.LogUtils

import java.util.ArrayList

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingInfoJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Described: 会议首页的viewModel
 */
class FTMeetingHomeViewModel(app: Application): FTStartProcessViewModel(app) {

    /**
     * Replaced wholesale by each successful fetchMyMeetingByDay response, and keeps its old value
     * on failure or when the meeting service is null.
     */
    private val meetingListByDay by lazy { MutableLiveData<List<MeetingInfoJson>>() }
    /**
     * Written by findMonth and findTwoMonths, so whichever request finishes last decides what
     * observers see.
     */
    private val meetingListByMonth by lazy { MutableLiveData<List<MeetingInfoJson>>() }

    fun getDayMeetings(): LiveData<List<MeetingInfoJson>> {
        return this.meetingListByDay
    }

    fun getMonthMeetings(): LiveData<List<MeetingInfoJson>> {
        return this.meetingListByMonth
    }


    /**
     * Empty year, month or day fields skip the request entirely, and observers are not notified.
     */
    fun fetchMyMeetingByDay(year: String,month: String,day: String,isAll: Boolean){
        if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day)) return
        getMeetingService()?.apply {
            (if (isAll) {
                listAllMeetingsByDay(year,month,day)
            }else{
                listMyMeetingsByDay(year,month,day)
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResponseHandler { list ->
                        meetingListByDay.value = list
                    },ExceptionHandler(getContext()){e ->
                        LogUtils.error("获取当日会议错误："+e)
                    })
        }
    }


    /**
     * monthDate must be laid out as yyyy-MM-dd, because the year is read from characters 0–3 and
     * the month from characters 5–6.
     */
    fun loadMonthMeetings(monthDate: String,isMultiDay: Boolean, isAll: Boolean) {
        if (TextUtils.isEmpty(monthDate)) return
        if (isMultiDay) {
            //跨月
            val date = DateHelper.parseDate("yyyy-MM-dd",monthDate) ?: return
            val firstDay = DateHelper.getFirstDay(date)
            val lastDay = DateHelper.getLastDay(date)
            val firstMonth = DateHelper.formatDate("yyyy-MM",firstDay)
            val lastMonth = DateHelper.formatDate("yyyy-MM",lastDay)
            // If the days from getFirstDay and getLastDay fall in the same month, one month query
            // covers the range.
            if (firstMonth == lastMonth) {
                val year = monthDate.substring(0,4)
                val month = monthDate.substring(5,7)
                findMonth(year,month,isAll)
            } else {
                // Both values are yyyy-MM strings, so substring(0,4) gives the year and
                // substring(5,7) gives the month.
                val fromYear = firstMonth.substring(0,4)
                val fromMonth = firstMonth.substring(5,7)
                val toYear = lastMonth.substring(0,4)
                val toMonth = lastMonth.substring(5,7)
                findTwoMonths(fromYear,fromMonth,toYear,toMonth,isAll)
            }
        }else{
            val year = monthDate.substring(0,4)
            val month = monthDate.substring(5,7)
            findMonth(year,month,isAll)
        }
    }

    private fun findMonth(year: String,month: String,isAll: Boolean) {
        getMeetingService()?.apply {
            (if (isAll) listAllMeetingsByMonth(year,month) else listMeetingsByMonth(year,month)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResponseHandler {list ->
                        meetingListByMonth.value = list
                    },ExceptionHandler(getContext()){e ->
                        LogUtils.error(e.message ?: "查询月份会议数据失败")
                    })
        }
    }

    private fun findTwoMonths(fromYear: String,fromMonth: String, toYear: String, toMonth: String, isAll: Boolean){
        getMeetingService()?.apply {
            // Shared accumulator: the first month's meetings are added on the IO thread, then the
            // second month's on the main thread, which keeps them in month order.
            val list = ArrayList<MeetingInfoJson>()
            (if (isAll) listAllMeetingsByMonth(fromYear, fromMonth) else listMeetingsByMonth(fromYear, fromMonth))
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // A first-month response with null or empty data adds nothing, and the second
                    // request still runs.
                    if (!it.data.isNullOrEmpty()) {
                        list.addAll(it.data!!)
                    }
                    // The second month is requested only after the first response arrives. An
                    // error in either request reaches the ExceptionHandler and leaves
                    // meetingListByMonth unchanged.
                    if (isAll) listAllMeetingsByMonth(toYear, toMonth) else listMeetingsByMonth(toYear, toMonth)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResponseHandler {result ->
                    list.addAll (result)
                    meetingListByMonth.value = list
                },ExceptionHandler(getContext()){e ->
                    LogUtils.error(e.message ?: "查询月份会议数据失败")
                })
        }
    }
}
