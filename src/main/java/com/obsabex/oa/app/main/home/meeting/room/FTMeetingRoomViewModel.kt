/*
 * Loads meeting rooms for a time range and publishes them as building groups, or an error text,
 * through LiveData. queryRooms runs the request on the io scheduler and converts the response in
 * flatMap. The result is delivered on the main thread, where postRoomList or postError set the
 * private MutableLiveData exposed by the read-only getters. Each call starts its own request, and
 * results are published in the order they complete.
 */
package com.obsabex.oa.app.main.home.meeting.room

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.adapter.group.CalendarGroup
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.BuildingInfoJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.vo.MeetingRoom
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTMeetingRoomViewModel(app: Application) : BaseFTViewModel(app) {
    private val buildingList by lazy {
        MutableLiveData<List<CalendarGroup<MeetingRoom.Building, MeetingRoom.Room>>>()
    }
    private val onError by lazy {
        MutableLiveData<String>()
    }

    val buildingListData: LiveData<List<CalendarGroup<MeetingRoom.Building, MeetingRoom.Room>>>
        get() = buildingList

    val errorMessage: LiveData<String>
        get() = onError

    //获取会议室列表  开始时间 结束时间
    fun queryRooms(startTime: String, endTime: String) {
        // When getMeetingService returns null, no request is made and neither LiveData is set.
        getMeetingService()?.apply {
            listMeetingRooms(startTime, endTime)
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        // This runs on the io thread because observeOn comes after it.
                        parseRoomList(startTime, endTime, it)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ roomList ->
                        postRoomList(roomList)
                    }, {
                        postError(it)
                    })
        }
    }

    /**
     * Treats data as a list of BuildingInfoJson. Each building becomes a group header, with its
     * rooms as children converted for the queried range. Input order is kept.
     */
    private fun parseRoomList(startTime: String, endTime: String, response: ApiResponse<*>): Observable<ArrayList<CalendarGroup<MeetingRoom.Building, MeetingRoom.Room>>> {
        @Suppress("UNCHECKED_CAST")
        val resultList = response.data as List<BuildingInfoJson>
        val roomList: ArrayList<CalendarGroup<MeetingRoom.Building, MeetingRoom.Room>> = ArrayList()
        resultList.forEach {
            val building = it.copyToVO()
            val rooms = ArrayList<MeetingRoom.Room>()
            it.roomList.forEach { r ->
                rooms.add(r.copyToVO(startTime, endTime))
            }
            roomList.add(CalendarGroup(building, rooms))
        }
        return Observable.just(roomList)
    }

    private fun postRoomList(roomList: ArrayList<CalendarGroup<MeetingRoom.Building, MeetingRoom.Room>>) {
        // Set directly with value, since delivery is already on the main thread.
        buildingList.value = roomList
    }

    private fun postError(throwable: Throwable) {
        // Logs the throwable, then publishes the same fixed message whatever the cause.
        LogUtils.error("", throwable)
        onError.value = "获取会议室信息失败，请检查网络情况是否正常！"
    }
}
