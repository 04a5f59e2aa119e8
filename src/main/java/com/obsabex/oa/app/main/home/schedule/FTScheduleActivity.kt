/*
 * Hosts three schedule pages in a tabbed ViewPager and connects them to the rest of the app.
 * afterSetContentView fills the parallel fragments and titles lists, passes them to the adapter
 * and binds the tabs to the pager. Later code finds pages by their fixed list position. Successful
 * activity results are routed by request code to the page that started them, and the two public
 * methods push calendar changes into the first two pages.
 */
package com.obsabex.oa.app.main.home.schedule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.adapter.FragmentTitleAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.binding.ActivityScheduleBinding
import com.obsabex.oa.app.main.home.schedule.manage.FTScheduleManageFragment
import com.obsabex.oa.app.main.home.schedule.my.FTScheduleMyFragment
import com.obsabex.oa.app.main.home.schedule.square.FTScheduleSquareFragment
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager

class FTScheduleActivity : BaseFTViewBindActivity<BaseFTViewModel, ActivityScheduleBinding>(
    BaseFTViewModel::class.java,
    ActivityScheduleBinding::inflate
) {

    /**
     * Order matters: position 0 must be FTScheduleMyFragment and position 1
     * FTScheduleManageFragment, because onActivityResult, updateCalendarIds and reloadCalendars
     * address pages by these positions.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    /**
     * Assigned only in afterSetContentView; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: FragmentTitleAdapter

    override fun initToolbarOptions(toolbarOptions: ToolbarOptions?) {
        super.initToolbarOptions(toolbarOptions)
        toolbarOptions?.titleString = ""
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        titles.add("")
        titles.add("")
        titles.add("")
        fragments.add(FTScheduleMyFragment())
        fragments.add(FTScheduleManageFragment())
        fragments.add(FTScheduleSquareFragment())
        titles.forEach { t ->
            binding.tabs.addTab(binding.tabs.newTab().setText(t).setContentDescription(""))
        }
        adapter = FragmentTitleAdapter(fragments, titles, supportFragmentManager)
        binding.viewPager.adapter = adapter
        // A limit equal to the page count keeps every page in memory while the user switches tabs.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.setScrollable(false)
        // setupWithViewPager builds tabs from the pager's adapter, so it has to run after the
        // adapter is assigned.
        binding.tabs.setupWithViewPager(binding.viewPager)
        binding.tabs.addOnTabSelectedListener(TabChangeListener())
    }

    class TabChangeListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
            //do nothing.
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            //do nothing.
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            //do nothing.
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, cancellations included, are dropped and reach no fragment.
        if (resultCode == Activity.RESULT_OK) {
            LogUtils.log("FTScheduleActivity-onActivityResult")
            when (requestCode) {
                FTScheduleMyFragment.requestCode -> {
                    adapter.getItem(0).onActivityResult(requestCode, resultCode, data)
                    // After the first page handles its result, CHECKED_CAL_MAPPING is stored as
                    // true. apply() writes to disk asynchronously, but the in-memory preferences
                    // change at once.
                    val sp = O2SDKManager.instance().prefs()
                    val editor = sp.edit()
                    editor.putBoolean(ConfigKeys.CHECKED_CAL_MAPPING, true)
                    editor.apply()
                }
                FTScheduleManageFragment.getRequestCode() -> {
                    adapter.getItem(1).onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    fun updateCalendarIds(calendarIds: ArrayList<String>) {
        // Calling this before afterSetContentView throws IndexOutOfBoundsException because the
        // list is still empty. Reordering the list makes the cast fail.
        val fragment = fragments[0] as FTScheduleMyFragment
        fragment.updateCalendarIds(calendarIds)
    }

    fun reloadCalendars() {
        // Relies on the same list order as updateCalendarIds, at index 1.
        val fragment = fragments[1] as FTScheduleManageFragment
        fragment.reloadCalendars()
    }


}
