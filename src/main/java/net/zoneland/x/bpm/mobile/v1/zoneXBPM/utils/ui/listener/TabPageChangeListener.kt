/*
 * Adapts ViewPager page-change callbacks to one optional lambda that receives the selected page
 * index; scroll callbacks are ignored.
 */
package net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.ui.listener

import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager listener that reports only the selected page.
 */
class TabPageChangeListener : ViewPager.OnPageChangeListener {

    private var pageSelectedListener: ((Int) -> Unit)? = null

    fun setOnPageSelectedListener(listener: (position: Int) -> Unit) {
        pageSelectedListener = listener
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Nothing happens until a listener is set; setting another one replaces the first.
        pageSelectedListener?.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
