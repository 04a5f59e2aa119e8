/*
 * Shows the user's calendars grouped in a list with checkboxes and keeps the ids of the checked
 * calendars in sync with the host FTScheduleActivity. Each load from the view model rebuilds the
 * list and re-checks every calendar. Each toggle pushes the updated selection back to the host.
 * Creating or editing a calendar opens FTCreateScheduleCalendarActivity for a result, and a
 * successful result reloads the data.
 */
package com.obsabex.oa.app.main.home.schedule.manage

import android.app.Activity
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obsabex.oa.app.adapter.CalendarPickAdapter
import com.obsabex.oa.app.adapter.group.CalendarGroup
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.FragmentScheduleManagerBinding
import com.obsabex.oa.app.main.home.schedule.FTScheduleActivity
import com.obsabex.oa.app.model.bo.calendar.CalendarInfoPickViewData
import com.obsabex.oa.app.utils.LogUtils

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

class FTScheduleManageFragment : BaseFTViewBindFragment<FTScheduleManageViewModel, FragmentScheduleManagerBinding>(FTScheduleManageViewModel::class.java, FragmentScheduleManagerBinding::inflate) {

    /**
     * Selected calendar ids. It is passed by reference to the host and returned by getCheckedIds.
     */
    private val checkedIds = arrayListOf<String>()

    private val calendarGroups = arrayListOf<CalendarGroup<String, CalendarInfoPickViewData>>()

    override fun initData() {
        binding.createButton.setOnClickListener { view ->
            activity?.let {
                val intent = Intent(it, FTCreateScheduleCalendarActivity::class.java)
                // started from the host activity, so the result is delivered there
                it.startActivityForResult(intent, REQUEST_CODE)
                it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }

        binding.scheduleList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Placeholder adapter over the still-empty groups; the observer replaces it once data
        // arrives.
        binding.scheduleList.adapter = CalendarPickAdapter(calendarGroups, R.layout.list_item_schedule_manage_title, R.layout.list_item_schedule_manage_view)

        viewModel.getCalendarGroupData().observe(this) {
            it?.let {
                // Every reload discards earlier unchecks and selects every item. An id found in
                // two groups is added twice, and one uncheck removes only one copy.
                checkedIds.clear()
                it.forEach {
                    it.items.forEach {
                        checkedIds.add(it.id)
                    }
                }
                calendarGroups.clear()
                calendarGroups.addAll(it)
                // A new adapter is built on each load, so the fresh checkedIds are passed to it.
                val adapter = CalendarPickAdapter(calendarGroups, R.layout.list_item_schedule_manage_title, R.layout.list_item_schedule_manage_view, checkedIds)
                adapter.setListener(object : CalendarPickAdapter.CalendarPickListener {
                    override fun onCheckedChanged(checked: Boolean, id: String) {
                        toggleCheck(checked, id)
                    }

                    override fun onEditClicked(id: String) {
                        activity?.let {
                            val bundle = FTCreateScheduleCalendarActivity.getBundleData(id)
                            val intent = Intent(it, FTCreateScheduleCalendarActivity::class.java)
                            bundle?.let {
                                intent.putExtras(it)
                            }
                            // getRequestCode() equals REQUEST_CODE, so a saved edit also triggers
                            // the reload in onActivityResult.
                            it.startActivityForResult(intent, getRequestCode())
                            it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        }
                    }

                })
                binding.scheduleList.adapter = adapter
                (activity as FTScheduleActivity).updateCalendarIds(checkedIds)
            }
        }

        reloadCalendars()

        binding.refreshLayout.setOnRefreshListener {
            reloadCalendars()
            // Ends the refresh indicator after a fixed delay, without waiting for the load to
            // finish.
            binding.refreshLayout.finishRefresh(1000)
        }
    }

    /**
     * Returns the live list, so callers see later toggles and reloads.
     */
    fun getCheckedIds(): ArrayList<String> {
        return checkedIds
    }

    fun reloadCalendars() {
        viewModel.loadCalendarData()
    }

    private fun toggleCheck(checked: Boolean, id: String) {
        if (checked) {
            checkedIds.add(id)
        } else {
            checkedIds.remove(id)
        }
        (activity as FTScheduleActivity).updateCalendarIds(checkedIds)
        LogUtils.d("toggleCheck, calendarIds:" + checkedIds.size)
    }

     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for this fragment's request code with RESULT_OK reload; cancelled screens
        // change nothing.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            LogUtils.info("FTScheduleManageFragment-onActivityResult")
            reloadCalendars()
        }
    }

    companion object {
        private const val REQUEST_CODE = 1001

        fun getRequestCode(): Int {
            return REQUEST_CODE
        }
    }
}
