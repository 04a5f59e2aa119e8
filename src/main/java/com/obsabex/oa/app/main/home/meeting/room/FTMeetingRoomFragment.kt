/*
 * Shows meeting rooms grouped by building for a chosen date and time range, and opens a detail
 * screen when a room is tapped. initData wires up the list, the click handlers and the date
 * watcher, then writes the default times and today's date. Setting the date fires the watcher,
 * which calls viewModel.queryRooms with "date HH:mm" strings. A range picked in the time dialog
 * comes back through onTimeSet, which rewrites both time fields and queries again. Results and
 * errors arrive through the view model's LiveData: results refill the shared rooms list and
 * refresh the adapter, errors show a toast, and both dismiss loading.
 */
package com.obsabex.oa.app.main.home.meeting.room

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.borax12.materialdaterangepicker.time.RadialPickerLayout
import com.borax12.materialdaterangepicker.time.TimePickerDialog
import com.obsabex.base.util.ToastHelper
import com.obsabex.oa.app.adapter.group.CalendarGroup
import com.obsabex.oa.app.adapter.group.MeetingRoomGroupAdapter
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.core.component.enums.DeviceEnum
import com.obsabex.oa.app.binding.FragmentMeetingRoomBinding
import com.obsabex.oa.app.main.home.meeting.detail.FTMeetingRoomDetailActivity
import com.obsabex.oa.app.utils.DatePickerHelper
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.recycler.CommonViewHolder
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.vo.MeetingRoom
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper
import java.util.Calendar

/**
 * 选择会议室
 */
class FTMeetingRoomFragment : BaseFTViewBindFragment<FTMeetingRoomViewModel, FragmentMeetingRoomBinding>(
        FTMeetingRoomViewModel::class.java,
        FragmentMeetingRoomBinding::inflate), TimePickerDialog.OnTimeSetListener {

    /**
     * Backing list the adapter reads. onRoomListLoaded clears and refills this same instance, so
     * the adapter never needs a new list.
     */
    val rooms: ArrayList<CalendarGroup<MeetingRoom.Building, MeetingRoom.Room>> = ArrayList()
    /**
     * Built on first access in initData. Header rows bind buildings and item rows bind rooms, both
     * taken from rooms.
     */
    val adapter: MeetingRoomGroupAdapter<MeetingRoom.Building, MeetingRoom.Room> by lazy {
        object : MeetingRoomGroupAdapter<MeetingRoom.Building, MeetingRoom.Room>(rooms,
                R.layout.list_item_meeting_room_title,
                R.layout.list_item_meeting_room_view) {

            override fun bindHeader(holder: CommonViewHolder, header: MeetingRoom.Building, groupPosition: Int) {
                // Pads the room count to two digits, e.g. 7 gives "Name(07)" and 12 gives
                // "Name(12)".
                if (header.roomNumber < 10) {
                    holder.setText(R.id.tv_item_meeting_room_list_build_name, header.name + "(0" + header.roomNumber + ")")
                } else {
                    holder.setText(R.id.tv_item_meeting_room_list_build_name, header.name + "(" + header.roomNumber + ")")
                }
            }


            override fun bindItem(holder: CommonViewHolder, child: MeetingRoom.Room, childPosition: Int) {
                // Converts each "#"-separated device key to a resource id through DeviceEnum, e.g.
                // "a#b" yields two entries. The list drives the facility icons and is also passed
                // to the detail screen.
                val deviceResource: ArrayList<Int> = ArrayList()
                for (dev in child.device.split("#")) {
                    deviceResource.add(DeviceEnum.getResourceByKey(dev))
                }
                val floorStr = "楼层：${child.floor}"
                var roomNum = ""
                // The room-number text stays empty when the room has no number, so that line shows
                // nothing.
                if (!TextUtils.isEmpty(child.roomNumber)) {
                    roomNum = " 房间：${child.roomNumber}"
                }
                val textView: TextView = holder.getView<TextView>(R.id.tv_meeting_room_name)
                // Status text: not available gives "关闭", available and idle gives "空闲", available
                // but not idle gives "已预约".
                val roomStatus = if (child.available) {//会议室可用
                    if (child.idle) {//会议室空闲
                        "空闲"
                    } else {
                        "已预约"
                    }
                } else {
                    "关闭"
                }
                holder.setText(R.id.tv_meeting_room_name, child.name)
                holder.setText(R.id.tv_meeting_room_floor, floorStr)
                holder.setText(R.id.tv_meeting_room_number, roomNum)
                holder.setText(R.id.tv_meeting_list_item_meeting_room, "容纳人数：${child.capacity}人")

                holder.setText(R.id.tv_meeting_room_status, roomStatus)
                holder.setText(R.id.tv_meeting_list_size, "${child.meetingList.size} 个")
                //设置会议室设施图标
                resetFacilityIcons(holder)
                // Every icon is hidden first because row holders are reused. applyFacilityIcons
                // then shows only this room's icons, so a recycled row keeps no icons from a
                // previous room.
                applyFacilityIcons(deviceResource, holder)
                // A tap sends the room, its icon ids and the current date and time texts to the
                // detail screen, as read at tap time.
                holder.rootView.setOnClickListener { _ ->
                    val bundle = Bundle()
                    bundle.putSerializable(FTMeetingRoomDetailActivity.MEETING_ROOM_KEY, child)
                    bundle.putIntegerArrayList(FTMeetingRoomDetailActivity.DEVICE_RESOURCE_KEY, deviceResource)
                    bundle.putString(FTMeetingRoomDetailActivity.DATE_KEY, binding.tvMeetingRoomDate.text.toString())
                    bundle.putString(FTMeetingRoomDetailActivity.START_TIME_KEY, binding.tvMeetingRoomStartTime.text.toString())
                    bundle.putString(FTMeetingRoomDetailActivity.END_TIME_KEY, binding.tvMeetingRoomEndTime.text.toString())

                    // Nothing opens if hostActivity is null.
                    hostActivity?.apply {
                        val intent = Intent(this, FTMeetingRoomDetailActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                }
            }

        }
    }

    //初始化数据
    override fun initData() {
        binding.recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        binding.recyclerView.adapter = adapter

        // The watcher must be attached before the date is set below, because that first set is
        // what triggers the initial room query.
        binding.tvMeetingRoomDate.addTextChangedListener(dateTextWatcher)
        binding.dateLayout.setOnClickListener { onDateClick(it) }
        binding.timeLayout.setOnClickListener { onTimeClick(it) }
        //初始化日期、开始时间、结束时间
        val date = DateHelper.nowByFormat("yyyy-MM-dd")
        val cld = Calendar.getInstance()
        val startHour = cld.get(Calendar.HOUR_OF_DAY)
        // Pads to "HH:00", e.g. hour 8 gives "08:00", the fixed-width form showTimePicker parses.
        // The hour after 23:00 is not of this day, so that range ends at 23:59.
        val startTime = if (startHour > 9) "$startHour:00" else "0$startHour:00"
        // At 9 o'clock the range is "09:00" to "10:00". At 23 o'clock endHour is 24, which falls
        // into the first branch and gives "23:59".
        val endHour = startHour + 1
        val endTime = if (endHour > 23) "23:59" else if (endHour > 9) "$endHour:00" else "0$endHour:00"

        binding.tvMeetingRoomStartTime.text = startTime
        binding.tvMeetingRoomEndTime.text = endTime
        // Both time fields are set before this line, so the watcher's non-blank check passes on
        // this first change.
        binding.tvMeetingRoomDate.text = date

        // Both observers dismiss loading: one replaces the list, the other shows a toast.
        viewModel.buildingListData.observe(this) { onRoomListLoaded(it) }
        viewModel.errorMessage.observe(this) { onErrorShown(it) }
    }

    //开始日期监听click方法
    private fun onDateClick(view: View) {
        // The date text view is handed to the helper. Any later change to its text re-runs the
        // query through dateTextWatcher with the current times.
        DatePickerHelper.instance.showDatePicker(getString(R.string.meeting_start_day), binding.tvMeetingRoomDate)
    }

    //会议室date 的TextWatcher
    private var dateTextWatcher: TextWatcher = object : TextWatcher {
        // Builds start and end as "<date> HH:mm" from the new date and both time fields. The query
        // is skipped while either time field is blank.
        override fun afterTextChanged(s: Editable) {
            val startHour = binding.tvMeetingRoomStartTime.text
            val completeHour = binding.tvMeetingRoomEndTime.text
            if (startHour.isNotBlank() && completeHour.isNotBlank()) {
                viewModel.queryRooms("$s $startHour", "$s $completeHour")
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    //会议室开始时间click方法
    private  fun onTimeClick(view: View){
        showTimePicker()
    }

    //会议室列表
    private fun onRoomListLoaded(roomList: List<CalendarGroup<MeetingRoom.Building, MeetingRoom.Room>>) {
        dismissLoading()
        // Contents are replaced in place, then notifyDataSetChanged redraws every group.
        rooms.clear()
        rooms.addAll(roomList)
        LogUtils.debug("roomList:$rooms")
        adapter.notifyDataSetChanged()
    }

    private fun onErrorShown(message: String) {
        dismissLoading()
        // Shows the view model's fixed failure text.
        ToastHelper.showToast(hostActivity, message)
    }

    /**
     * Hides all seven facility icons.
     */
    private fun resetFacilityIcons(holder: CommonViewHolder) {
        holder.getView<ImageView>(R.id.iv_icon_wifi).visibility = View.GONE
        holder.getView<ImageView>(R.id.iv_icon_tv).visibility = View.GONE
        holder.getView<ImageView>(R.id.iv_icon_projector).visibility = View.GONE
        holder.getView<ImageView>(R.id.iv_icon_video).visibility = View.GONE
        holder.getView<ImageView>(R.id.iv_icon_camera).visibility = View.GONE
        holder.getView<ImageView>(R.id.iv_icon_phone).visibility = View.GONE
        holder.getView<ImageView>(R.id.iv_icon_board).visibility = View.GONE
    }

    /**
     * Each icon is shown only when its mipmap id is among the converted device ids.
     */
    private fun applyFacilityIcons(facilityIcons: ArrayList<Int>, holder: CommonViewHolder) {
        if (facilityIcons.contains(R.mipmap.icon__wifi)) {
            holder.getView<ImageView>(R.id.iv_icon_wifi).visibility = View.VISIBLE
        }
        if (facilityIcons.contains(R.mipmap.icon__tv)) {
            holder.getView<ImageView>(R.id.iv_icon_tv).visibility = View.VISIBLE
        }
        if (facilityIcons.contains(R.mipmap.icon__projector)) {
            holder.getView<ImageView>(R.id.iv_icon_projector).visibility = View.VISIBLE
        }
        if (facilityIcons.contains(R.mipmap.icon__video)) {
            holder.getView<ImageView>(R.id.iv_icon_video).visibility = View.VISIBLE
        }
        if (facilityIcons.contains(R.mipmap.icon__camera)) {
            holder.getView<ImageView>(R.id.iv_icon_camera).visibility = View.VISIBLE
        }
        if (facilityIcons.contains(R.mipmap.icon__phone)) {
            holder.getView<ImageView>(R.id.iv_icon_phone).visibility = View.VISIBLE
        }
        if (facilityIcons.contains(R.mipmap.icon__board)) {
            holder.getView<ImageView>(R.id.iv_icon_board).visibility = View.VISIBLE
        }
    }

    //选择时间段
    private fun showTimePicker() {
        // Hours and minutes are read from fixed positions 0–1 and 3–4. Both fields must therefore
        // be in five-character "HH:mm" form, which initData and onTimeSet both write.
        val startHour = binding.tvMeetingRoomStartTime.text.subSequence(0, 2).toString()
        val startMin = binding.tvMeetingRoomStartTime.text.subSequence(3, 5).toString()
        val endHour = binding.tvMeetingRoomEndTime.text.subSequence(0, 2).toString()
        val endMin = binding.tvMeetingRoomEndTime.text.subSequence(3, 5).toString()

        // Opens a range picker in 24-hour mode, seeded with the current start and end. This
        // fragment is the listener, so the chosen range returns to onTimeSet.
        TimePickerDialog.newInstance(this,
                startHour.toInt(), startMin.toInt(), true,  // is24HourMode
                endHour.toInt(), endMin.toInt()).show(hostActivity?.fragmentManager, "TimePickerDialog")

    }

    //开始/结束时间  时间段选择的回调
    override fun onTimeSet(view: RadialPickerLayout?, startHourOfDay: Int, startMinute: Int, endHourOfDay: Int, endMinute: Int) {

        // Pads each part to two digits, e.g. hour 9 and minute 5 give "09:05", keeping the format
        // showTimePicker relies on.
        val startHour = if (startHourOfDay < 10) "0$startHourOfDay" else "" + startHourOfDay
        val startMin = if (startMinute < 10) "0$startMinute" else "" + startMinute

        val endHour = if (endHourOfDay < 10) "0$endHourOfDay" else "" + endHourOfDay
        val endMin = if (endMinute < 10) "0$endMinute" else "" + endMinute

        binding.tvMeetingRoomStartTime.text = "$startHour:$startMin"
        binding.tvMeetingRoomEndTime.text = "$endHour:$endMin"

        //开始时间  结束时间改变之后  回调至当前页面
        val date = binding.tvMeetingRoomDate.text
        // The date field is unchanged here, so the watcher does not fire and this method queries
        // directly. onRoomListLoaded or onErrorShown dismisses the loading shown here.
        showLoading()

        //根据开始日期 结束日期 获取会议室列表数据
        viewModel.queryRooms("$date $startHour:$startMin","$date $endHour:$endMin")
    }

}
