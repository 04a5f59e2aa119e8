/*
 * Shows a meeting room from the intent extras: its name, floor, capacity and status, the date and
 * time range, one icon per facility in a row, and the room's meetings in a list. Every value is
 * read once, in afterSetContentView.
 */
package com.obsabex.oa.app.main.home.meeting.detail

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.adapter.MeetingListAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.binding.ActivityMeetingRoomDetailBinding
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.vo.MeetingRoom
import org.jetbrains.anko.dip

/**
 * A meeting room for the date and time range the room list showed: its facts, its facilities and
 * its meetings in that range.
 */
class FTMeetingRoomDetailActivity : BaseFTViewBindActivity<BaseFTViewModel, ActivityMeetingRoomDetailBinding>(
    BaseFTViewModel::class.java,
    ActivityMeetingRoomDetailBinding::inflate
) {

    companion object {
        /** the Serializable MeetingRoom.Room */
        const val MEETING_ROOM_KEY = "MEETING_ROOM_KEY"
        /** ArrayList<Int>: the icons of the room's facilities */
        const val DEVICE_RESOURCE_KEY = "DEVICE_RESOURCE_KEY"
        /** "yyyy-MM-dd" */
        const val DATE_KEY = "DATE_KEY"
        /** "HH:mm" */
        const val START_TIME_KEY = "START_TIME_KEY"
        /** "HH:mm" */
        const val END_TIME_KEY = "END_TIME_KEY"
    }

    override fun initToolbarOptions(toolbarOptions: ToolbarOptions?) {
        super.initToolbarOptions(toolbarOptions)
        toolbarOptions?.titleString = "会议室详情"
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        // Without a room extra the method returns at once and the layout keeps its unfilled views.
        val room = intent.getSerializableExtra(MEETING_ROOM_KEY) as? MeetingRoom.Room ?: return
        binding.nameText.text = room.name
        binding.floorText.text = "楼层：${room.floor}  房间：${room.roomNumber}"
        binding.capacityText.text = "容纳人数：${room.capacity}人"
        // A missing date or time reads as "", so only the separators may show.
        binding.rangeText.text = "${intent.getStringExtra(DATE_KEY) ?: ""} " +
                "${intent.getStringExtra(START_TIME_KEY) ?: ""}-${intent.getStringExtra(END_TIME_KEY) ?: ""}"
        // A closed room shows as closed whether or not it is idle; only an open room is told apart
        // as idle or booked.
        binding.statusText.text = if (!room.available) "关闭" else if (room.idle) "空闲" else "已预约"
        // Icon ids of 0 are skipped. Each other one becomes a 24 dp square with a 10 dp gap after
        // it, in the list's order.
        intent.getIntegerArrayListExtra(DEVICE_RESOURCE_KEY)?.filter { it != 0 }?.forEach {
            val icon = ImageView(this)
            icon.setImageResource(it)
            val params = LinearLayout.LayoutParams(dip(24), dip(24))
            params.marginEnd = dip(10)
            binding.deviceLayout.addView(icon, params)
        }
        binding.meetingList.layoutManager = LinearLayoutManager(this)
        // The room's meetings are copied into a new mutable list, and the room name is handed to
        // the adapter with them.
        binding.meetingList.adapter = MeetingListAdapter(R.layout.list_item_my_meeting, room.meetingList.toMutableList(), room.name)
    }
}
