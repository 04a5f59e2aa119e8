/*
 * Lets the user fill in a calendar's name, public switch, colour and remark, then hands it to the
 * view model to save. It saves either a new calendar or, when an id extra is present, a calendar
 * the view model loads first. A single CalendarPostData object holds every field: the colour chips
 * and the switch change it directly and showCalendar redraws from it, while name and remark are
 * copied from the text fields only in save. The activity closes with RESULT_OK once the view model
 * reports the save; on failure it only hides the loading dialog, so the user can try again.
 */
package com.obsabex.oa.app.main.home.schedule.manage

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.ToastHelper
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.CreateScheduleCalendarBinding
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarPostData
import org.jetbrains.anko.dip

/**
 * Creates a calendar of mine (no extras) or edits one (getBundleData): name, public or not, colour,
 * remark. "Save" in the toolbar saves it and closes with RESULT_OK; "cancel" closes.
 */
class FTCreateScheduleCalendarActivity : BaseFTViewBindActivity<FTCreateScheduleCalendarViewModel, CreateScheduleCalendarBinding>(
    FTCreateScheduleCalendarViewModel::class.java,
    CreateScheduleCalendarBinding::inflate
) {

    companion object {
        /**
         * Extra key whose presence alone puts the screen in edit mode, both for the toolbar title
         * and for loading the calendar.
         */
        private const val CALENDAR_ID_KEY = "CALENDAR_ID_KEY"

        /** the colours a calendar can take */
        private val COLORS = listOf("#428FFC", "#5BCC61", "#F2B33D", "#E76150", "#A561E5", "#85A1B2")

        fun getBundleData(id: String): Bundle? {
            val bundle = Bundle()
            bundle.putString(CALENDAR_ID_KEY, id)
            return bundle
        }
    }

    /**
     * Starts empty for a new calendar; in edit mode the loaded object replaces it whole, so the
     * save sends back everything else the server returned with it.
     */
    private var calendar = CalendarPostData()

    override fun initToolbarOptions(toolbarOptions: ToolbarOptions?) {
        super.initToolbarOptions(toolbarOptions)
        toolbarOptions?.titleString = if (intent.hasExtra(CALENDAR_ID_KEY)) "编辑日历" else "新建日历"
        toolbarOptions?.titleSubString = getString(R.string.meetings_save)
        toolbarOptions?.titleSubColor = R.color.colorPrimary
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        // Default colour for a new calendar; in edit mode the loaded calendar's colour overwrites
        // it when the load returns.
        calendar.color = COLORS[0]
        // Adds one chip per colour, in COLORS order; showCalendar finds each colour's chip by
        // child index, so it depends on this order.
        COLORS.forEach { color ->
            val chip = View(this)
            val params = LinearLayout.LayoutParams(dip(24), dip(24))
            params.marginEnd = dip(14)
            chip.setOnClickListener {
                calendar.color = color
                showCalendar()
            }
            binding.createCalendarEventColorLayout.addView(chip, params)
        }
        binding.allDaySwitch.setOnClickListener {
            calendar.isPublic = !calendar.isPublic
            showCalendar()
        }
        binding.cancelCalendarButton.setOnClickListener { finish() }
        getRightTextView()?.setOnClickListener { save() }
        binding.scheduleOrgLayout.visibility = View.GONE
        binding.scheduleCalendarText.text = "个人日历"
        binding.scheduleCalendarManagerText.text = O2SDKManager.instance().userDisplayName()
        binding.scheduleCalendarNewVisualText.text = O2SDKManager.instance().userDisplayName()

        viewModel.calendarLiveData().observe(this) {
            calendar = it
            binding.scheduleEventTitle.setText(it.name)
            binding.scheduleRemark.setText(it.description)
            showCalendar()
        }
        viewModel.savedLiveData().observe(this) {
            hideLoadingDialog()
            setResult(Activity.RESULT_OK)
            finish()
        }
        viewModel.saveFailLiveData().observe(this) { hideLoadingDialog() }
        // Draws the defaults at once (first colour ringed, switch from the new object's isPublic);
        // in edit mode the calendar observer redraws when the load returns.
        showCalendar()
        intent.getStringExtra(CALENDAR_ID_KEY)?.let { viewModel.loadCalendar(it) }
    }

    /**
     * The public switch, who sees the calendar, and the colours with the chosen one ringed.
     */
    private fun showCalendar() {
        binding.allDaySwitch.setImageResource(if (calendar.isPublic) R.mipmap.icon_agree_on else R.mipmap.icon_agree_off)
        binding.scheduleCalendarVisualText.text = if (calendar.isPublic) "所有人" else "仅自己"
        COLORS.forEachIndexed { index, color ->
            val dot = GradientDrawable()
            dot.shape = GradientDrawable.OVAL
            dot.setColor(Color.parseColor(color))
            // Compared ignoring case, so a stored "#428ffc" still rings the first chip.
            if (color.equals(calendar.color, true)) {
                dot.setStroke(dip(3), Color.DKGRAY)
            }
            binding.createCalendarEventColorLayout.getChildAt(index).background = dot
        }
    }

    private fun save() {
        // The name is trimmed and must not be empty, while the remark is taken as typed, even if
        // blank.
        val name = binding.scheduleEventTitle.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            ToastHelper.showToast(this, "日历名称不能为空")
            return
        }
        calendar.name = name
        calendar.description = binding.scheduleRemark.text.toString()
        showLoadingDialog()
        viewModel.saveCalendar(calendar)
    }
}
