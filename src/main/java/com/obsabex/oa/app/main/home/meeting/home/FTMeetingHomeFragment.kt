package com.obsabex.oa.app.main.home.meeting.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsabex.base.util.ToastHelper
import com.obsabex.oa.app.adapter.MeetingStatusAdapter
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.FragmentMeetingHomeBinding
import com.obsabex.oa.app.main.home.meeting.FTMeetingActivity
import com.obsabex.oa.app.main.home.meeting.detail.FTMeetingDetailActivity
import com.obsabex.oa.app.main.home.start.observeNext
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.CalendarMode
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.spans.DotSpan
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingInfoJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper

/**
 * 会议首页: the month (or one week) on the calendar with a mark on each day that has meetings, the
 * chosen day's meetings (mine, or everyone's after a tap on the day's line), pull to refresh, and
 * the button that starts a meeting application through the process the meeting screen was given
 * (its work, or draft, opens in the work web view).
 */
class FTMeetingHomeFragment : BaseFTViewBindFragment<FTMeetingHomeViewModel, FragmentMeetingHomeBinding>(
    FTMeetingHomeViewModel::class.java,
    FragmentMeetingHomeBinding::inflate
) {

    private val dayMeetings = arrayListOf<MeetingInfoJson>()
    private lateinit var adapter: MeetingStatusAdapter

    /** the days ("yyyy-MM-dd") that have meetings, of the month or week shown */
    private val markedDays = hashSetOf<String>()

    /** true: everyone's meetings of the chosen day; false: mine */
    private var isAll = false

    private var selectedDay: CalendarDay = CalendarDay.today()

    /** the calendar shows one week (true) or the month (false) */
    private var weekMode = false

    override fun initData() {
        adapter = MeetingStatusAdapter(R.layout.list_item_my_meeting, dayMeetings)
        binding.meetingRecycler.layoutManager = LinearLayoutManager(hostActivity)
        binding.meetingRecycler.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            hostActivity?.let {
                val intent = Intent(it, FTMeetingDetailActivity::class.java)
                intent.putExtra(FTMeetingDetailActivity.meetingInfoKey(), dayMeetings[position])
                it.startActivity(intent)
                it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }

        binding.calendarView.addDecorator(object : DayViewDecorator {
            override fun shouldDecorate(day: CalendarDay): Boolean = markedDays.contains(format(day))

            override fun decorate(view: DayViewFacade) {
                view.addSpan(DotSpan(5f, ContextCompat.getColor(binding.root.context, R.color.colorPrimary)))
            }
        })
        binding.calendarView.selectedDate = selectedDay
        binding.calendarView.setOnDateChangedListener { _, date, _ ->
            selectedDay = date
            loadDay()
        }
        binding.calendarView.setOnMonthChangedListener { _, date ->
            showMonth(date)
            loadMarks(date)
        }
        binding.monthChangeLayout.setOnClickListener { switchMode() }
        binding.chooseDayText.setOnClickListener {
            isAll = !isAll
            loadDay()
            loadMarks(if (weekMode) selectedDay else binding.calendarView.currentDate)
        }
        binding.refreshLayout.setOnRefreshListener {
            loadDay()
            loadMarks(binding.calendarView.currentDate)
            binding.refreshLayout.finishRefresh(1000)
        }
        binding.createButton.setOnClickListener { startMeetingProcess() }

        viewModel.getDayMeetings().observe(this) { onDayMeetings(it) }
        viewModel.getMonthMeetings().observe(this) { onMonthMeetings(it) }
        observeProcessStart()

        showMonth(binding.calendarView.currentDate)
        loadDay()
        loadMarks(binding.calendarView.currentDate)
    }

    private fun format(day: CalendarDay): String = DateHelper.formatDate(day.date)

    private fun showMonth(date: CalendarDay) {
        binding.currentDayText.text = DateHelper.formatDate("yyyy年MM月", date.date)
    }

    /**
     * The chosen day's meetings: mine, or everyone's.
     */
    private fun loadDay() {
        val day = format(selectedDay)
        binding.chooseDayText.text = DateHelper.formatDate("MM月dd日 ", selectedDay.date) +
                DateHelper.weekDayOf(day) + if (isAll) " 全部会议" else " 我的会议"
        viewModel.fetchMyMeetingByDay(day.substring(0, 4), day.substring(5, 7), day.substring(8, 10), isAll)
    }

    /**
     * The marks of the month shown, or of the week shown (which may reach into two months).
     */
    private fun loadMarks(date: CalendarDay) {
        viewModel.loadMonthMeetings(format(date), weekMode, isAll)
    }

    /**
     * Month view to week view (of the chosen day) and back.
     */
    private fun switchMode() {
        weekMode = !weekMode
        binding.calendarView.state().edit()
            .setCalendarDisplayMode(if (weekMode) CalendarMode.WEEKS else CalendarMode.MONTHS)
            .commit()
        binding.calendarView.setCurrentDate(selectedDay)
        loadMarks(if (weekMode) selectedDay else binding.calendarView.currentDate)
    }

    private fun onDayMeetings(list: List<MeetingInfoJson>) {
        dayMeetings.clear()
        dayMeetings.addAll(list)
        adapter.notifyDataSetChanged()
        binding.emptyLayout.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun onMonthMeetings(list: List<MeetingInfoJson>) {
        markedDays.clear()
        list.forEach {
            if (it.startTime.length >= 10) {
                markedDays.add(it.startTime.substring(0, 10))
            }
        }
        binding.calendarView.invalidateDecorators()
    }

    /**
     * A meeting is applied for through the process the meeting screen was opened with, started
     * with my first identity that may start it (as a draft when the process starts so).
     */
    private fun startMeetingProcess() {
        val process = (activity as? FTMeetingActivity)?.clickProcess
        if (process == null) {
            ToastHelper.showToast(hostActivity, "没有配置会议申请流程")
            return
        }
        showLoading()
        viewModel.loadCurrentPersonIdentity(process.id)
    }

    private fun observeProcessStart() {
        viewModel.getIdentityList().observeNext(this) { identities ->
            val process = (activity as? FTMeetingActivity)?.clickProcess ?: return@observeNext
            if (identities.isEmpty()) {
                dismissLoading()
                ToastHelper.showToast(hostActivity, getString(R.string.message_get_current_identity_fail))
            } else if (process.defaultStartMode == "draft") {
                viewModel.startDraft(identities[0].distinguishedName, process.id)
            } else {
                viewModel.startProcess(identities[0].distinguishedName, process.id)
            }
        }
        viewModel.getLoadCurrentPersonIdentityFail().observeNext(this) { dismissLoading() }
        viewModel.getStartProcessSuccess().observeNext(this) { work ->
            val title = (activity as? FTMeetingActivity)?.clickProcess?.name ?: ""
            openWork(TaskWebViewActivity.createBundle(work, "", title))
        }
        viewModel.getStartDraftSuccess().observeNext(this) { draft -> openWork(TaskWebViewActivity.createArguments(draft)) }
        viewModel.getStartProcessSuccessNoWork().observeNext(this) {
            dismissLoading()
            ToastHelper.showToast(hostActivity, getString(R.string.message_start_process_success))
            loadDay()
            loadMarks(binding.calendarView.currentDate)
        }
        viewModel.getStartProcessFail().observeNext(this) { onProcessFailed(it) }
        viewModel.getStartDraftFail().observeNext(this) { onProcessFailed(it) }
    }

    /**
     * The work (or draft) started opens in the work web view, where the application is filled in.
     */
    private fun openWork(args: Bundle) {
        dismissLoading()
        hostActivity?.let {
            val intent = Intent(it, TaskWebViewActivity::class.java)
            intent.putExtras(args)
            it.startActivity(intent)
            it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    private fun onProcessFailed(message: String) {
        dismissLoading()
        ToastHelper.showToast(hostActivity, message)
    }
}
