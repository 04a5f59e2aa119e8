/*
 * Shows a two-tab screen of CMS document lists, one FTNewsFragment per tab title.
 * afterSetContentView builds the titles, creates a fragment for each title with that title as its
 * argument, and gives both lists to FragmentTitleAdapter on the view pager. The tab layout is then
 * bound to that pager. initToolbarOptions sets the toolbar title.
 */
package com.obsabex.oa.app.main.home.news

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.adapter.FragmentTitleAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.NewsNoticeBinding

class FTNewsActivity : BaseFTViewBindActivity<FTNewsAllViewModel, NewsNoticeBinding>(FTNewsAllViewModel::class.java, NewsNoticeBinding::inflate) {

    /**
     * Kept in the same order as titles, so each index pairs a page with its tab title when both
     * lists go to the adapter.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()


    override fun initToolbarOptions(options: ToolbarOptions?) {
        super.initToolbarOptions(options)
        // Set after super.initToolbarOptions so this title is the value left on options; a null options
        // skips it.
        options?.titleString = "信息中心"
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        titles.add("集团要闻")
        titles.add("通知公告")

        for (title in titles) {
            val fragment = FTNewsFragment()
            // The title itself is the argument. The fragment reads it back as its categoryId, and
            // the view model sends it as the app name in its filter.
            fragment.arguments = FTNewsFragment.createArgs(title)

            fragments.add(fragment)
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().apply {
                    setText(title)
                    setContentDescription("")
                }
            )
        }

        val sectionsPagerAdapter = FragmentTitleAdapter(fragments, titles, supportFragmentManager)

        binding.viewPager.adapter = sectionsPagerAdapter
        // Equal to the page count (2 here), so neither page is destroyed while the other is shown,
        // and each keeps its loaded list.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.setScrollable(false)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(TabChangeListener())
    }

    private class TabChangeListener :
        TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {}
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
}
