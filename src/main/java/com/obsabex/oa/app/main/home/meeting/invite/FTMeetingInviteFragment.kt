/*
 * Shows two lists of meeting invitations, received and originated, and switches between them with
 * a two-tab bar. Selecting a tab or resuming the fragment calls updateTabVisibility, which shows
 * one list and asks the view model to load it. The LiveData observers then copy each result into
 * the list the adapter wraps, toggle the shared empty view and stop the refresh spinner. Received
 * invitations have a swipe menu to accept or reject them, and each response reloads that list.
 * Tapping an item opens the detail screen for received invitations or the modify screen for
 * originated ones.
 */
package com.obsabex.oa.app.main.home.meeting.invite

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.obsabex.base.util.ToastHelper
import com.obsabex.base.util.view.ViewUtils
import com.obsabex.oa.app.adapter.MeetingEditAdapter
import com.obsabex.oa.app.adapter.MeetingPendingAdapter
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.FragmentMeetingInviteBinding
import com.obsabex.oa.app.main.home.meeting.detail.FTMeetingDetailActivity
import com.obsabex.oa.app.main.home.meeting.detail.FTMeetingModifyActivity
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.widgets.DividerItemDecoration
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingInfoJson
import org.jetbrains.anko.dip

class FTMeetingInviteFragment : BaseFTViewBindFragment<FTMeetingInviteViewModel, FragmentMeetingInviteBinding>(
	FTMeetingInviteViewModel::class.java,
	FragmentMeetingInviteBinding::inflate
) {
	// 收到的邀请
	private val receiveInviteList = arrayListOf<MeetingInfoJson>()
	/**
	 * The adapter is built over receiveInviteList itself, so clearing and refilling that list and
	 * then calling notifyDataSetChanged is how new data reaches the screen.
	 */
	private lateinit var receiveInviteListAdapter: MeetingPendingAdapter

	// 编辑界面的列表
	private val originatorInviteList = arrayListOf<MeetingInfoJson>()
	private lateinit var originatorInviteListAdapter: MeetingEditAdapter

	// 当前选中 0 收到的邀请 1 发起的邀请
	private var currentTab = TAB_RECEIVED

	/**
	 * Only fetches data and leaves list visibility alone. Any value other than 0 or 1 loads
	 * nothing.
	 */
	private fun reloadCurrentTab() {
		if (currentTab == TAB_RECEIVED) {
			viewModel.loadReceiveInviteList()
		} else if (currentTab == TAB_ORIGINATOR) {
			viewModel.loadOriginatorInviteList()
		}
	}

	// 处理视图展示
	private fun updateTabVisibility() {
		// Any value other than TAB_RECEIVED takes the else branch, so it is treated as the
		// originated tab.
		if (currentTab == TAB_RECEIVED) {
			ViewUtils.show(binding.receiveInviteList)
			ViewUtils.hide(binding.originatorInviteList)
			viewModel.loadReceiveInviteList()
		} else {
			ViewUtils.hide(binding.receiveInviteList)
			ViewUtils.show(binding.originatorInviteList)
			viewModel.loadOriginatorInviteList()
		}
	}

	/**
	 * Reloading on every resume means returning from the detail or modify screen shows current
	 * data.
	 */
	override fun onResume() {
		super.onResume()
		updateTabVisibility()
	}

	override fun initData() {
		viewModel.receiveInviteListLiveData().observe(this) {
			// When the result is empty, the old items stay in receiveInviteList, but the list view
			// is hidden behind llEmptyMeeting.
			if (it.isNotEmpty()) {
				ViewUtils.show(binding.receiveInviteList)
				ViewUtils.hide(binding.llEmptyMeeting)
				receiveInviteList.clear()
				receiveInviteList.addAll(it)
				receiveInviteListAdapter.notifyDataSetChanged()
			} else {
				ViewUtils.hide(binding.receiveInviteList)
				ViewUtils.show(binding.llEmptyMeeting)
			}
			// Runs in both branches, so a pull-to-refresh spinner stops whether or not data came
			// back.
			binding.refreshLayout.setRefreshing(false)
		}
		viewModel.originatorInviteListLiveData().observe(this) {
			if (it.isNotEmpty()) {
				ViewUtils.show(binding.originatorInviteList)
				// llEmptyMeeting is shared by both tabs, so it reflects whichever list reported
				// last.
				ViewUtils.hide(binding.llEmptyMeeting)
				originatorInviteList.clear()
				originatorInviteList.addAll(it)
				originatorInviteListAdapter.notifyDataSetChanged()
			} else {
				ViewUtils.hide(binding.originatorInviteList)
				ViewUtils.show(binding.llEmptyMeeting)
			}
			binding.refreshLayout.setRefreshing(false)
		}
		viewModel.errorLiveData().observe(this) {
			dismissLoading()
			ToastHelper.showToast(hostActivity, it)
		}
		// A response only follows accept or reject, which exist only on the received list, so only
		// that list is reloaded.
		viewModel.responseInviteLiveData().observe(this) {
			dismissLoading()
			// 刷新数据
			viewModel.loadReceiveInviteList()
		}

		// 顶部切换栏
		binding.tabLayout.addTab(
			binding.tabLayout
				.newTab()
				.setText("收到的邀请")
				.setContentDescription("")
		)
		// The order of addTab sets the tab positions: received is 0 and originated is 1, matching
		// TAB_RECEIVED and TAB_ORIGINATOR.
		binding.tabLayout.addTab(
			binding.tabLayout
				.newTab()
				.setText("发起的邀请")
				.setContentDescription("")
		)

		binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			override fun onTabReselected(tab: TabLayout.Tab?) {
			}

			// The position is stored directly as currentTab. For example, tapping the second tab
			// gives 1, which is TAB_ORIGINATOR.
			override fun onTabSelected(tab: TabLayout.Tab?) {
				val tabIndex = tab?.position
				LogUtils.log("onTabSelected:$tabIndex")
				if (tabIndex != null) {
					currentTab = tabIndex
				}
				updateTabVisibility()
			}

			override fun onTabUnselected(tab: TabLayout.Tab?) {
			}
		})

		binding.refreshLayout.setColorSchemeResources(
			R.color.z_color_refresh_scuba_blue, R.color.z_color_refresh_red,
			R.color.z_color_refresh_purple, R.color.z_color_refresh_orange
		)

		// 刷新操作
		binding.refreshLayout.setOnRefreshListener {
			// Pull-to-refresh re-fetches the visible tab without changing which list is shown.
			reloadCurrentTab()
		}

		// 虚线分割
		val mDividerItemDecoration = DividerItemDecoration(hostActivity, LinearLayout.VERTICAL)
		// The dashed drawable is set only when hostActivity is present and the resource resolves.
		// Otherwise the decoration keeps its own default.
		hostActivity?.let { ContextCompat.getDrawable(it, R.mipmap.line_of_dashed) }
			?.let { mDividerItemDecoration.setDrawable(it) }

		// 收到邀请列表
		binding.receiveInviteList.layoutManager =
			LinearLayoutManager(hostActivity)
		// The same decoration instance is added to both lists.
		binding.receiveInviteList.addItemDecoration(mDividerItemDecoration)
		val mSwipeMenuCreator =
			SwipeMenuCreator { leftMenu, rightMenu, viewType ->
				val itemSize = 70
				val agree = SwipeMenuItem(context)
					.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
					.setWidth(hostActivity?.dip(itemSize) ?: itemSize)
					.setText("同意") // 文字。
					.setTextColor(Color.WHITE)
					.setTextSize(18)
				hostActivity?.apply {
					agree.setBackground(
						ColorDrawable(
							ContextCompat.getColor(
								this, R.color.meeting_agree
							)
						)
					)
				}
				// Items are added in order, so agree gets menu position 0 and reject gets position
				// 1. The click listener below relies on these numbers.
				rightMenu.addMenuItem(agree) // 在Item右侧添加一个菜单。
				val reject = SwipeMenuItem(context)
					.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
					.setWidth(hostActivity?.dip(itemSize) ?: itemSize)
					.setText("拒绝") // 文字。
					.setTextColor(Color.WHITE)
					.setTextSize(18)
				hostActivity?.apply {
					reject.setBackground(ColorDrawable(ContextCompat.getColor(this, R.color.meeting_reject)))
				}
				rightMenu.addMenuItem(reject)
			}
		binding.receiveInviteList.setSwipeMenuCreator(mSwipeMenuCreator)
		val mItemMenuClickListener = OnItemMenuClickListener { menuBridge, adapterPosition ->
			menuBridge.closeMenu()
			// menuBridge.position picks the menu button, and adapterPosition indexes
			// receiveInviteList.
			when (menuBridge.position) {
				// 同意
				0 -> {
					showLoading()
					// The loading indicator shown here is dismissed by the response observer or
					// the error observer.
					viewModel.acceptInvite(receiveInviteList[adapterPosition].id)
				}
				// 拒绝
				1 -> {
					showLoading()
					viewModel.rejectInvite(receiveInviteList[adapterPosition].id)
				}
			}
		}
		// 菜单点击监听。
		binding.receiveInviteList.setOnItemMenuClickListener(mItemMenuClickListener)
		receiveInviteListAdapter =
			MeetingPendingAdapter(R.layout.list_item_my_meeting, receiveInviteList)
		binding.receiveInviteList.adapter = receiveInviteListAdapter
		// The tapped meeting is passed as a Serializable under the key from meetingInfoKey.
		receiveInviteListAdapter.setOnItemClickListener { _, _, position ->
			val meeting = receiveInviteList[position]
			val bundle =
				Bundle().apply { this.putSerializable(FTMeetingDetailActivity.meetingInfoKey(), meeting) }
			hostActivity?.let {
				val intent = Intent(it, FTMeetingDetailActivity::class.java)
				intent.putExtras(bundle)
				it.startActivity(intent)
				it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
			}
		}

		// 发起的邀请
		binding.originatorInviteList.layoutManager =
			LinearLayoutManager(context)
		binding.originatorInviteList.addItemDecoration(mDividerItemDecoration)
		originatorInviteListAdapter =
			MeetingEditAdapter(
				R.layout.list_item_my_meeting,
				originatorInviteList
			)
		binding.originatorInviteList.adapter = originatorInviteListAdapter
		originatorInviteListAdapter.setOnItemClickListener { _, _, position ->
			val meetingDetail = originatorInviteList[position]

			hostActivity?.let {
				val intent = Intent(it, FTMeetingModifyActivity::class.java)
				val bundle =
					FTMeetingModifyActivity.createBundle(
						meetingDetail,
						meetingDetail.woRoom.name
					)
				// createBundle may return null, in which case the modify screen starts without
				// extras.
				if (null != bundle) {
					intent.putExtras(bundle)
				}
				it.startActivity(intent)
				it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
			}
		}
	}

	/**
	 * These values equal the tab positions that onTabSelected stores in currentTab.
	 */
	companion object {
		private const val TAB_RECEIVED = 0
		private const val TAB_ORIGINATOR = 1
	}
}
