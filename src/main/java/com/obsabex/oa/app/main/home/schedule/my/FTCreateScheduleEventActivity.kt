/*
 * Builds a new calendar event for one day and hands it to the view model to save. The day comes
 * from the extra, or is today when the extra is absent. Start and end times exist only as "HH:mm"
 * text in two views: the time picker fills them and save reads them back, and the all-day flag
 * hides them without clearing them. The target calendar defaults to the first of the user's own
 * calendars once the view model delivers them, and can be changed through an action sheet. Save is
 * refused until there is a title and a calendar; success closes with RESULT_OK, and failure only
 * hides the loading dialog.
 */
package com.obsabex.oa.app.main.home.schedule.my

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.borax12.materialdaterangepicker.time.RadialPickerLayout
import com.borax12.materialdaterangepicker.time.TimePickerDialog
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.ToastHelper
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.CreateScheduleEventBinding
import com.obsabex.oa.app.main.home.schedule.ScheduleHelper
import com.obsabex.oa.app.widgets.ActionSheetDialog
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarEventInfoData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarPostData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper
import org.jetbrains.anko.dip

/**
 * Creates an event on the day it is given (startBundle): title, all day or a start and end time,
 * one of my calendars, remark. "Save" in the toolbar saves it and closes with RESULT_OK; "cancel"
 * closes. The binding's field names do not follow its ids: tvScheduleCalendar is the start time
 * (tv_schedule_event_starttime), tvRepeatUntilDateLabel the end time (tv_schedule_event_endtime),
 * tvRepeatUntilDate the calendar (tv_schedule_calendar), tvScheduleEndTime the reminder
 * (tv_schedule_remind).
 */
class FTCreateScheduleEventActivity : BaseFTViewBindActivity<FTCreateScheduleEventViewModel, CreateScheduleEventBinding>(
    FTCreateScheduleEventViewModel::class.java,
    CreateScheduleEventBinding::inflate
), TimePickerDialog.OnTimeSetListener {

    companion object {
        private const val DAY_KEY = "DAY_KEY"

        /** day: "yyyy-MM-dd" */
        fun startBundle(day: String): Bundle {
            val bundle = Bundle()
            bundle.putString(DAY_KEY, day)
            return bundle
        }
    }

    private var day = ""
    private var allDay = false
    /**
     * The user's own calendars as last delivered; the action sheet's item index maps straight into
     * this list.
     */
    private val calendars = arrayListOf<CalendarPostData>()
    /**
     * Null until the calendars arrive, and stays null if the user has none; save checks it before
     * building the event.
     */
    private var calendar: CalendarPostData? = null

    override fun initToolbarOptions(toolbarOptions: ToolbarOptions?) {
        super.initToolbarOptions(toolbarOptions)
        toolbarOptions?.titleString = "新建日程"
        toolbarOptions?.titleSubString = getString(R.string.meetings_save)
        toolbarOptions?.titleSubColor = R.color.colorPrimary
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        // Prefixed to each time in save, so it has to be in yyyy-MM-dd form for the result to be a
        // full timestamp.
        day = intent.getStringExtra(DAY_KEY) ?: DateHelper.nowByFormat("yyyy-MM-dd")
        // These two texts are the only store of the start and end times; both showTimePicker and
        // save parse them as HH:mm.
        binding.tvEventTime.text = "09:00"
        binding.tvScheduleEndTime.text = "10:00"
        binding.tvScheduleRemind.text = "不提醒"
        binding.tvScheduleRepeat.text = "不重复"
        binding.tvEventTime.setOnClickListener { showTimePicker() }
        binding.tvScheduleEndTime.setOnClickListener { showTimePicker() }
        binding.tvScheduleCalendar.setOnClickListener { chooseCalendar() }
        binding.ivAllDaySwitch.setOnClickListener {
            allDay = !allDay
            showTimes()
        }
        binding.btnCancelSchedule.setOnClickListener { finish() }
        getRightTextView()?.setOnClickListener { save() }
        showTimes()

        viewModel.calendarsLiveData().observe(this) {
            calendars.clear()
            calendars.addAll(it)
            // Preselects the first calendar, or clears the choice when the list is empty.
            showCalendar(calendars.firstOrNull())
        }
        viewModel.savedLiveData().observe(this) {
            hideLoadingDialog()
            setResult(Activity.RESULT_OK)
            finish()
        }
        viewModel.saveFailLiveData().observe(this) { hideLoadingDialog() }
        viewModel.loadMyCalendars()
    }

    private fun showTimes() {
        binding.ivAllDaySwitch.setImageResource(if (allDay) R.mipmap.icon_agree_on else R.mipmap.icon_agree_off)
        // INVISIBLE rather than GONE keeps the row's layout; the hidden times survive and come
        // back when all-day is turned off.
        binding.tvEventTime.visibility = if (allDay) View.INVISIBLE else View.VISIBLE
        binding.tvScheduleEndTime.visibility = if (allDay) View.INVISIBLE else View.VISIBLE
    }

    private fun chooseCalendar() {
        // No sheet opens before the calendars load, or when the user has none.
        if (calendars.isEmpty()) return
        ActionSheetDialog(this).apply {
            setItems(calendars.map { it.name }, Color.BLACK) { which -> showCalendar(calendars[which]) }
            show()
        }
    }

    /**
     * The calendar the event goes to, with its colour.
     */
    private fun showCalendar(chosen: CalendarPostData?) {
        calendar = chosen
        binding.tvScheduleCalendar.text = chosen?.name ?: ""
        // Cleared first, so at most one dot shows, for the current choice only.
        binding.llColorLayout.removeAllViews()
        if (chosen != null) {
            val dot = View(this)
            val color = GradientDrawable()
            color.shape = GradientDrawable.OVAL
            // A colour string that Color.parseColor rejects falls back to red instead of
            // propagating the exception.
            color.setColor(try { Color.parseColor(chosen.color) } catch (e: Exception) { Color.RED })
            dot.background = color
            binding.llColorLayout.addView(dot, LinearLayout.LayoutParams(dip(20), dip(20)))
        }
    }

    private fun showTimePicker() {
        val start = binding.tvEventTime.text.toString().split(":")
        val end = binding.tvScheduleEndTime.text.toString().split(":")
        // Opens on the current texts in 24-hour mode; for example, "09:00" and "10:00" give a
        // start of 9 and 0 and an end of 10 and 0.
        TimePickerDialog.newInstance(this, start[0].toInt(), start[1].toInt(), true, end[0].toInt(), end[1].toInt())
            .show(fragmentManager, "TimePickerDialog")
    }

    override fun onTimeSet(view: RadialPickerLayout?, hourOfDay: Int, minute: Int, hourOfDayEnd: Int, minuteEnd: Int) {
        // Zero-pads both parts, so 9 and 5 become "09:05", keeping the HH:mm form that
        // showTimePicker splits.
        binding.tvEventTime.text = String.format("%02d:%02d", hourOfDay, minute)
        binding.tvScheduleEndTime.text = String.format("%02d:%02d", hourOfDayEnd, minuteEnd)
    }

    private fun save() {
        val title = binding.etEventTitle.text.toString().trim()
        if (TextUtils.isEmpty(title)) {
            ToastHelper.showToast(this, "日程标题不能为空")
            return
        }
        // Copied to a local so that the null check smart-casts a mutable property.
        val chosen = calendar
        if (chosen == null) {
            ToastHelper.showToast(this, "请先在日历管理中新建日历")
            return
        }
        val event = CalendarEventInfoData()
        event.calendarId = chosen.id
        event.title = title
        event.comment = binding.etRemark.text.toString()
        event.isAllDayEvent = allDay
        // Seconds ":00" are appended, so 09:00 and 10:00 give "<day> 09:00:00" and "<day>
        // 10:00:00"; an all-day event spans 00:00:00 to 23:59:59 of the same day.
        event.startTime = if (allDay) "$day 00:00:00" else "$day ${binding.tvEventTime.text}:00"
        event.endTime = if (allDay) "$day 23:59:59" else "$day ${binding.tvScheduleEndTime.text}:00"
        // Every event from this screen is saved without repetition; the "NONE" rule is built with
        // no further arguments.
        event.recurrenceRule = ScheduleHelper.buildRecurrenceRule("NONE", null, null)
        // Hidden again by either the saved observer or the saveFail observer.
        showLoadingDialog()
        viewModel.saveEvent(event)
    }
}
