/*
 * Shows a meeting screen with three pages (home, invite and room) in a pager that cannot be
 * swiped, so pages change only through the bottom-bar clicks or through selectTab.
 * afterSetContentView reads the launch extras and fills the parallel fragments and titles lists.
 * It then attaches the adapter and opens the starting page. selectTab moves the pager, repaints
 * the bottom bar and records currentSelectIndex. That index is written to the saved-state bundle
 * and read back on recreation, so the same page can reopen.
 */
package com.obsabex.oa.app.main.home.meeting

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.adapter.FragmentTitleAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.binding.ActivityMeetingBinding
import com.obsabex.oa.app.main.home.meeting.home.FTMeetingHomeFragment
import com.obsabex.oa.app.main.home.meeting.invite.FTMeetingInviteFragment
import com.obsabex.oa.app.main.home.meeting.room.FTMeetingRoomFragment
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.ui.listener.TabPageChangeListener
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessInfoData

class FTMeetingActivity : BaseFTViewBindActivity<BaseFTViewModel, ActivityMeetingBinding>(BaseFTViewModel::class.java, ActivityMeetingBinding::inflate),View.OnClickListener {

    companion object {
        const val MOBILE_CREATE_KEY = "MOBILE_CREATE_KEY"
        const val CLICK_PROCESS_KEY = "CLICK_PROCESS_KEY"

        /**
         * Puts the values under the same keys that afterSetContentView reads from the intent
         * extras; data may be null, which leaves clickProcess null.
         */
        fun buildArguments(mobileCreate: Boolean, data: ProcessInfoData?): Bundle{
            val args = Bundle()
            args.putBoolean(MOBILE_CREATE_KEY, mobileCreate)
            args.putParcelable(CLICK_PROCESS_KEY, data)
            return args
        }
    }

    var mobileCreate: Boolean = false
    var clickProcess: ProcessInfoData? = null
    /**
     * 存放fragment的集合
     */
    private val fragments: ArrayList<Fragment> = ArrayList()

    /**
     * 存放fragment标题的集合
     */
    private val titles: ArrayList<String> = ArrayList()

    private val currentSelectIndexKey = "mCurrentSelectIndexKey"
    /**
     * The starting 2 never takes effect, because afterSetContentView overwrites it: with no saved
     * state it becomes 0, so a fresh launch opens the home page.
     */
    private var currentSelectIndex = 2
    /**
     * The adapter is built on first access, when it is assigned to the pager, and by then both
     * lists have been filled.
     */
    val adapter: FragmentTitleAdapter by lazy {
        FragmentTitleAdapter(fragments,titles,supportFragmentManager)
    }
    private val savedSelectIndexKey = "CurrentSelectIndex"

    override fun initToolbarOptions(options: ToolbarOptions?) {
        super.initToolbarOptions(options)
        options?.titleString = "会议管理"
    }




    override fun afterSetContentView(savedInstanceState: Bundle?) {

        // If the intent has no extras, mobileCreate falls back to false.
        mobileCreate = intent.extras?.getBoolean(MOBILE_CREATE_KEY, false) ?:false
        clickProcess = intent.extras?.getParcelable<ProcessInfoData>(CLICK_PROCESS_KEY)

        // For example, if the screen is recreated while the invite page shows, the bundle holds 1
        // and selectTab(1) below reopens that page.
        currentSelectIndex = savedInstanceState?.getInt(savedSelectIndexKey, 0) ?: 0

        //添加首页fragment
        val homeFragment = FTMeetingHomeFragment()
        // The order of these adds sets each page's position (home 0, invite 1, room 2), which
        // onClick and updateBottomBar depend on; titles must be added in the same order.
        fragments.add(homeFragment)
        titles.add(getString(R.string.meeting_bottom_bar_home))

        //添加邀请页fragment
        val inviteFragment = FTMeetingInviteFragment()
        fragments.add(inviteFragment)
        titles.add(getString(R.string.meeting_bottom_bar_invite))


        //添加会议室页fragment
        val roomFragment = FTMeetingRoomFragment()
        fragments.add(roomFragment)
        titles.add(getString(R.string.meeting_bottom_bar_room))

        //设置适配器
        binding.contentPager.adapter = adapter
        //设置缓存的页面数量
        binding.contentPager.offscreenPageLimit = 5
        //设置页面切换不滑动。
        binding.contentPager.setScrollable(false)
        val pageChangeListener = TabPageChangeListener()
        // Routing pager changes through selectTab keeps the bottom bar and currentSelectIndex in
        // step with the visible page.
        pageChangeListener.setOnPageSelectedListener { position ->
            selectTab(position)
        }
        binding.contentPager.addOnPageChangeListener(pageChangeListener)
        selectTab(currentSelectIndex)
        binding.homeTab.setOnClickListener(this)
        binding.inviteTab.setOnClickListener(this)
        binding.roomTab.setOnClickListener(this)
    }




    /**
     * 切换到指定页面,并更新底部栏
     */
    private fun selectTab(position: Int) {
        // Passing false jumps straight to the page with no scroll animation.
        setCurrentPage(position)
        updateBottomBar(position)
        currentSelectIndex = position
    }

    /**
     * 显示相应的页面
     */
    private fun setCurrentPage(position: Int) {
        binding.contentPager.setCurrentItem(position, false)
    }

    /**
     * 底部按钮的颜色Res
     */
    private fun updateBottomBar(position: Int) {
        // 先还原所有默认颜色
        resetBottomBarStyles()
        // 选中的设置选中色
        if (position == 0) {
            // Because every tab is reset first, at most one tab is highlighted; a position outside
            // 0 to 2 leaves all three in the default style.
            binding.homeIcon.setImageResource(R.mipmap.icon_meeting_home_select)
            binding.homeLabel.setTextColor(ContextCompat.getColor(this,R.color.ft_main_bottom_bar_txt_sel_color))
        } else if (position == 1) {
            binding.inviteIcon.setImageResource(R.mipmap.icon_meeting_invite_select)
            binding.inviteLabel.setTextColor(ContextCompat.getColor(this,R.color.ft_main_bottom_bar_txt_sel_color))
        } else if (position == 2) {
            binding.roomIcon.setImageResource(R.mipmap.icon_meeting_room_select)
            binding.roomLabel.setTextColor(ContextCompat.getColor(this,R.color.ft_main_bottom_bar_txt_sel_color))
        }
    }

    /**
     * 先重置底bar所有颜色为默认值
     */
    private fun resetBottomBarStyles() {
        binding.homeIcon.setImageResource(R.mipmap.icon_meeting_home)
        binding.inviteIcon.setImageResource(R.mipmap.icon_meeting_invite)
        binding.roomIcon.setImageResource(R.mipmap.icon_meeting_room)
        binding.homeLabel.setTextColor(ContextCompat.getColor(this, R.color.ft_main_bottom_bar_txt_def_color))
        binding.inviteLabel.setTextColor(ContextCompat.getColor(this, R.color.ft_main_bottom_bar_txt_def_color))
        binding.roomLabel.setTextColor(ContextCompat.getColor(this, R.color.ft_main_bottom_bar_txt_def_color))
    }

    override fun onClick(v: View?) {

        // Only clicks from views with one of these three ids take effect; any other id, or a null
        // view, does nothing.
        when (v?.id) {
            R.id.rl_meeting_bottom_home -> selectTab(0)

            R.id.rl_meeting_bottom_invite -> selectTab(1)

            R.id.rl_meeting_bottom_room -> selectTab(2)
        }

    }



    /**
     * 恢复保存的选中页面下标
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        LogUtils.log("onRestoreInstanceState")
        // This only updates the field and does not call selectTab, so the pager and bottom bar are
        // not changed here.
        currentSelectIndex = savedInstanceState.getInt(savedSelectIndexKey,0)
        LogUtils.log("mCurrentSelectIndex:" + currentSelectIndex)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.log("onSaveInstanceState")
        // Uses the same key that afterSetContentView and onRestoreInstanceState read back.
        outState.putInt(savedSelectIndexKey,currentSelectIndex)
    }
}
