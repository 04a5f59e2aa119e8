/*
 * Sends an edited meeting to the meeting service off the main thread and reports the outcome on
 * the main thread through two LiveData: the saved meeting on success, the error message on
 * failure.
 */
package com.obsabex.oa.app.main.home.meeting.detail

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingInfoJson
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Saves one of my meetings.
 */
class FTMeetingModifyViewModel(app: Application) : BaseFTViewModel(app) {

    private val saved by lazy { MutableLiveData<MeetingInfoJson>() }
    private val saveFail by lazy { MutableLiveData<String>() }

    fun savedLiveData(): LiveData<MeetingInfoJson> = saved

    fun saveFailLiveData(): LiveData<String> = saveFail

    fun saveMeeting(meeting: MeetingInfoJson) {
        // When getMeetingService() gives null the safe-call chain stops, no request is made, and
        // neither LiveData receives a value.
        getMeetingService()?.saveMeeting(meeting.id, meeting)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ResponseHandler { saved.value = it }, ExceptionHandler(getContext()) {
                LogUtils.error("保存会议失败", it)
                // A failure without a message is reported as "".
                saveFail.value = it.message ?: ""
            })
    }
}
