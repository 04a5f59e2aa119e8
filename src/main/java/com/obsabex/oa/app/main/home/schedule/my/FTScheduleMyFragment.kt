package com.obsabex.oa.app.main.home.schedule.my

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsabex.oa.app.adapter.CalendarEventAdapter
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.ScheduleMyBinding
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.CalendarMode
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.spans.DotSpan
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarEventInfoData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper
import java.util.Calendar

/**
 * 我的日程: the events of the calendars checked in calendar management, a mark on each day of the
 * month (or week) shown that has events, the chosen day's events, pull to refresh, and the button
 * that creates an event (the event screen answers to the schedule screen, which hands it on here).
 */
class FTScheduleMyFragment : BaseFTViewBindFragment<FTScheduleMyViewModel, ScheduleMyBinding>(
    FTScheduleMyViewModel::class.java,
    ScheduleMyBinding::inflate
) {

    companion object {
        const val requestCode = 1002
    }

    private var calendarIds: List<String> = listOf()

    /** the events of the month or week shown */
    private val events = arrayListOf<CalendarEventInfoData>()

    /** the chosen day's events */
    private val dayEvents = arrayListOf<CalendarEventInfoData>()
    private lateinit var adapter: CalendarEventAdapter

    private var selectedDay: CalendarDay = CalendarDay.today()

    /** the calendar shows one week (true) or the month (false) */
    private var weekMode = false

    /**
     * The calendars to show (the checked ones of calendar management); the events are loaded again.
     */
    fun updateCalendarIds(ids: ArrayList<String>) {
        calendarIds = ArrayList(ids)
        if (view != null) {
            loadEvents()
        }
    }

    override fun initData() {
        adapter = CalendarEventAdapter(R.layout.list_item_schedule, dayEvents)
        binding.recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        binding.recyclerView.adapter = adapter

        binding.calendarView.addDecorator(object : DayViewDecorator {
            override fun shouldDecorate(day: CalendarDay): Boolean = events.any { covers(it, day) }

            override fun decorate(view: DayViewFacade) {
                view.addSpan(DotSpan(5f, ContextCompat.getColor(binding.root.context, R.color.colorPrimary)))
            }
        })
        binding.calendarView.selectedDate = selectedDay
        binding.calendarView.setOnDateChangedListener { _, date, _ ->
            selectedDay = date
            showDay()
        }
        binding.calendarView.setOnMonthChangedListener { _, _ -> loadEvents() }
        binding.monthChangeLayout.setOnClickListener { switchMode() }
        binding.refreshLayout.setOnRefreshListener {
            loadEvents()
            binding.refreshLayout.finishRefresh(1000)
        }
        binding.fabCreate.setOnClickListener {
            activity?.let {
                val intent = Intent(it, FTCreateScheduleEventActivity::class.java)
                intent.putExtras(FTCreateScheduleEventActivity.startBundle(DateHelper.formatDate(selectedDay.date)))
                // started from the host activity, so the result is delivered there
                it.startActivityForResult(intent, requestCode)
                it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
        viewModel.eventsLiveData().observe(this) {
            events.clear()
            events.addAll(it)
            binding.calendarView.invalidateDecorators()
            showDay()
        }
        showDay()
        loadEvents()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FTScheduleMyFragment.requestCode && resultCode == Activity.RESULT_OK) {
            loadEvents()
        }
    }

    /**
     * The events of the month shown, or of the week shown.
     */
    private fun loadEvents() {
        val first = binding.calendarView.currentDate.calendar
        val last = first.clone() as Calendar
        if (weekMode) {
            last.add(Calendar.DAY_OF_MONTH, 6)
        } else {
            last.set(Calendar.DAY_OF_MONTH, first.getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        binding.currentDayText.text = DateHelper.formatDate("yyyy年MM月", first.time)
        // no calendar checked: no events, nothing to ask
        if (calendarIds.isEmpty()) {
            events.clear()
            binding.calendarView.invalidateDecorators()
            showDay()
            return
        }
        viewModel.loadEvents(calendarIds, DateHelper.formatDate(first.time) + " 00:00:00",
            DateHelper.formatDate(last.time) + " 23:59:59")
    }

    private fun switchMode() {
        weekMode = !weekMode
        binding.calendarView.state().edit()
            .setCalendarDisplayMode(if (weekMode) CalendarMode.WEEKS else CalendarMode.MONTHS)
            .commit()
        binding.calendarView.setCurrentDate(selectedDay)
        loadEvents()
    }

    /**
     * The chosen day's events.
     */
    private fun showDay() {
        val day = DateHelper.formatDate(selectedDay.date)
        binding.chooseDayText.text = DateHelper.formatDate("MM月dd日 ", selectedDay.date) + DateHelper.weekDayOf(day)
        dayEvents.clear()
        dayEvents.addAll(events.filter { covers(it, selectedDay) })
        adapter.notifyDataSetChanged()
        binding.emptyLayout.visibility = if (dayEvents.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Whether the event lasts into the day.
     */
    private fun covers(event: CalendarEventInfoData, day: CalendarDay): Boolean {
        val date = DateHelper.formatDate(day.date)
        return event.startTime.length >= 10 && event.endTime.length >= 10 &&
                event.startTime.substring(0, 10) <= date && date <= event.endTime.substring(0, 10)
    }
}
