/*
 * Office-center screen that hosts five list fragments in a non-swipeable ViewPager tied to a
 * TabLayout. The starting tab comes from the CENTER_INDEX_KEY extra, which createArguments builds.
 * centerIndex then follows the selected tab and is passed to the search screen when its icon is
 * tapped. The screen also loads the completed-task application list into applications through
 * FTOfficeCenterViewModel.
 */
package com.obsabex.oa.app.main.bench.office

import android.content.Intent
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.view.ViewUtils
import com.obsabex.oa.app.adapter.FragmentTitleAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.OfficeCenterBinding
import com.obsabex.oa.app.main.task.search.FTTaskSearchActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskApplicationData

class FTOfficeCenterActivity :
    BaseFTViewBindActivity<FTOfficeCenterViewModel, OfficeCenterBinding>(
        FTOfficeCenterViewModel::class.java, OfficeCenterBinding::inflate
    ) {

    /**
     * fragments and titles are filled in the same order, so index i of each describes one page,
     * and that index is the tab position stored in centerIndex.
     */
    private val fragments =
        ArrayList<androidx.fragment.app.Fragment>()
    private val titles = ArrayList<String>()
    private val applications = ArrayList<TaskApplicationData>()
    /**
     * Zero-based tab position, for example 2 means the third page.
     */
    private var centerIndex = 0

    override fun initToolbarOptions(options: ToolbarOptions?) {
        super.initToolbarOptions(options)
        options?.titleString = "办公中心"
    }

    override fun afterSetContentView(bundle: Bundle?) {
        intent.extras?.let {
            // A missing key yields 0, the first tab.
            centerIndex = it.getInt(CENTER_INDEX_KEY, 0)
        }

        getRightLayout()?.also {
            ViewUtils.visible(it)
        }
        getRightImageView1()?.also {
            it.setImageResource(R.mipmap.icon_search)
        }
        // The search screen receives whichever tab index is current at the moment of the tap.
        getRightImageView1()?.setOnClickListener {
            val searchBundle = FTTaskSearchActivity.createArgs(centerIndex)
            val searchIntent = Intent(this@FTOfficeCenterActivity, FTTaskSearchActivity::class.java)
            if (searchBundle != null) {
                searchIntent.putExtras(searchBundle)
            }
            startActivity(searchIntent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        getRightImageView2()?.also {
            ViewUtils.gone(it)
        }


        // Each page is appended to fragments and titles together; FragmentTitleAdapter receives
        // both lists, so they must stay the same length.
        fragments.add(FTOfficeAllFragment())
        titles.add("全部")
        val tabAll = binding.tabLayout.newTab()
        tabAll.setText("全部")
        tabAll.setContentDescription("全部")
        binding.tabLayout.addTab(tabAll)


        fragments.add(FTOfficeTaskFragment())
        titles.add("待办")
        val tabTask =
            binding.tabLayout.newTab()
        tabTask.setText("待办")
        tabTask.setContentDescription("待办")
        binding.tabLayout.addTab(tabTask)
        fragments.add(FTOfficeTaskCompletedFragment())
        titles.add("已办")
        val tabTaskCompleted =
            binding.tabLayout.newTab()
        tabTaskCompleted.setText("已办")
        tabTaskCompleted.setContentDescription("已办")
        binding.tabLayout.addTab(tabTaskCompleted)
        fragments.add(FTOfficeReadFragment())
        titles.add("待阅")
        val tabRead =
            binding.tabLayout.newTab()
        tabRead.setText("待阅")
        tabRead.setContentDescription("待阅")
        binding.tabLayout.addTab(tabRead)
        fragments.add(FTOfficeReadCompletedFragment())
        titles.add("已阅")
        val tabReadComplete =
            binding.tabLayout.newTab()
        tabReadComplete.setText("已阅")
        tabReadComplete.setContentDescription("已阅")
        binding.tabLayout.addTab(tabReadComplete)
        val pagerAdapter =
            FragmentTitleAdapter(fragments, titles, supportFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        // With the limit equal to the page count (five), every page stays alive, so each fragment
        // keeps its list and flags across tab switches.
        binding.viewPager.offscreenPageLimit = fragments.size
        // Swiping is disabled, so pages change only through the tabs.
        binding.viewPager.setScrollable(false)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Selection is posted so it runs after the pager and tabs are set up; an out-of-range
        // index makes getTabAt return null, and nothing is selected.
        binding.tabLayout.post {
            binding.tabLayout.getTabAt(centerIndex)?.select()
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to 0.
                centerIndex = tab?.position ?: 0
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        viewModel.applicationListLiveData().observe(this) {
            // Each emission replaces the contents; the view model's failure path emits an empty
            // list, which clears them.
            if (applications.isNotEmpty()) applications.clear()
            applications.addAll(it)
        }

        // The load starts after the observer is registered.
        viewModel.loadApplications()
    }

    companion object {
        const val CENTER_INDEX_KEY = "CENTER_INDEX_KEY"

        /**
         * Builds the extras read by afterSetContentView, for example index 1 opens on the second
         * tab.
         */
        fun createArguments(index: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(CENTER_INDEX_KEY, index)
            return bundle
        }
    }
}
