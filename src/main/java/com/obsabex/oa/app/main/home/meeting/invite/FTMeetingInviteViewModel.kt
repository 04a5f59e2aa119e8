/*
 * Fetches two meeting lists (meetings the user started and invitations the user received) and
 * sends accept or reject answers through the meeting service, publishing each outcome on its own
 * LiveData stream. Every request runs on an IO thread and is observed on the main thread, so the
 * handlers set values directly. A successful answer only sets a true flag and changes no list; the
 * lists change only when a load method runs again. Fetch failures are logged and repost a list,
 * while answer failures post a fixed message to the error stream. If getMeetingService() returns
 * null, the call does nothing and no stream changes.
 */
package com.obsabex.oa.app.main.home.meeting.invite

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
 * 会议邀请列表
 */
class FTMeetingInviteViewModel(app: Application) : BaseFTViewModel(app) {

    /**
     * Holds the received invitations; lazy means the LiveData is created on first access, by
     * either the load method or the getter.
     */
    private val receiveInviteMeetingList by lazy { MutableLiveData<List<MeetingInfoJson>>() }

    private val originatorMeetingList by lazy { MutableLiveData<List<MeetingInfoJson>>() }

    /**
     * Carries only true, so observers treat each emission as a signal rather than a state.
     */
    private val refreshMeetingList by lazy { MutableLiveData<Boolean>() }

    private val mutableOnError by lazy { MutableLiveData<String>() }

    /**
     * 获取我发起的会议
     */
    fun loadOriginatorInviteList() {
        // The safe-call chain makes the whole request a no-op when no service is available.
        getMeetingService()?.originatorMeetingList()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ResponseHandler { meetingInfoJsonList ->
                    originatorMeetingList.value = meetingInfoJsonList
                },
                ExceptionHandler(getContext()) {
                    LogUtils.error("查询信息失败, ", it)
                    // posted again so that the screen stops its refresh spinner and keeps the list
                    originatorMeetingList.value = originatorMeetingList.value ?: listOf()
                }
            )
    }

    /**
     * 获取收到的会议邀请
     */
    fun loadReceiveInviteList() {
        getMeetingService()?.receiveInviteMeetingList()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ResponseHandler { meetingInfoJsonList ->
                    receiveInviteMeetingList.value = meetingInfoJsonList
                },
                ExceptionHandler(getContext()) {
                    LogUtils.error("查询信息失败, ", it)
                    // Before any successful load this posts an empty list; after one, it reposts
                    // the last loaded list.
                    receiveInviteMeetingList.value = receiveInviteMeetingList.value ?: listOf()
                }
            )
    }

    /**
     * 接受会议邀请
     */
    fun acceptInvite(id: String) {
        getMeetingService()?.acceptMeetingInvite(id)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ResponseHandler {
                    // The value is true on every success, so it never changes, but each set still
                    // notifies active observers.
                    refreshMeetingList.value = true
                },
                ExceptionHandler(getContext()) {
                    LogUtils.error("保存失败", it)
                    // Only accept and reject failures reach this user-facing message; fetch
                    // failures post their list again instead.
                    mutableOnError.value = "操作失败，请稍后再试!"
                }
            )
    }

    /**
     * 拒绝会议邀请
     */
    fun rejectInvite(id: String) {
        getMeetingService()?.rejectMeetingInvite(id)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ResponseHandler {
                    refreshMeetingList.value = true
                },
                ExceptionHandler(getContext()) {
                    LogUtils.error("保存失败", it)
                    mutableOnError.value = "操作失败，请稍后再试!"
                }
            )
    }


    /**
     * The getters expose read-only LiveData, so only this class can post values.
     */
    fun originatorInviteListLiveData(): LiveData<List<MeetingInfoJson>> = originatorMeetingList

    fun receiveInviteListLiveData(): LiveData<List<MeetingInfoJson>> = receiveInviteMeetingList

    fun responseInviteLiveData(): LiveData<Boolean> = refreshMeetingList

    fun errorLiveData(): LiveData<String> = mutableOnError
}
