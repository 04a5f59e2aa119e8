package com.obsabex.oa.app.main.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bigkoo.convenientbanner.ConvenientBanner
import com.obsabex.oa.app.adapter.HotPictureBannerHolder
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.ScreenUtils
import com.obsabex.base.util.view.gone
import com.obsabex.base.util.view.visible
import com.obsabex.oa.app.adapter.ApplicationAdapter
import com.obsabex.oa.app.adapter.CmsNewsAdapter
import com.obsabex.oa.app.adapter.HomeScheduleAdapter
import com.obsabex.oa.app.adapter.MeetingAdapter
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.FragmentHomeLandscapeBinding
import com.obsabex.oa.app.main.FTMainActivity
import com.obsabex.oa.app.main.home.meeting.FTMeetingActivity
import com.obsabex.oa.app.main.home.msg.FTMessageActivity
import com.obsabex.oa.app.main.home.news.FTNewsActivity
import com.obsabex.oa.app.main.home.schedule.FTScheduleActivity
import com.obsabex.oa.app.main.home.search.FTSearchAllActivity
import com.obsabex.oa.app.main.home.start.FTStartProcessActivity
import com.obsabex.oa.app.utils.ListUtils
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.utils.image.ImageLoader
import com.obsabex.oa.app.utils.image.ImageOptions
import net.zoneland.o2.view.ScheduleItem
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms.CMSDocumentInfoJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingInfoJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ApplicationWithProcessData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.HotPictureOutData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessInfoData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.ui.listener.TabPageChangeListener
import org.json.JSONException
import org.json.JSONObject

/**
 * The home tab of the main screen, in portrait and landscape: the hot-picture carousel, the grid of
 * the applications whose processes start on a phone (a tile opens the start screen of that
 * application), the news (beside the carousel in landscape), this month's meetings, the schedule
 * of the day chosen on the week strip, pull to refresh, the red dot on the message icon, the links
 * to the news, meeting and schedule screens, search and messages in the toolbar, and the
 * no-network hint that the main screen switches.
 */
class FTHomeLandscapeFragment : BaseFTViewBindFragment<FTHomeViewModel, FragmentHomeLandscapeBinding>(
    FTHomeViewModel::class.java,
    FragmentHomeLandscapeBinding::inflate
), View.OnClickListener, CalendarView.OnCalendarSelectListener {

    companion object {

        /**
         * The meeting screen's arguments from the meeting settings (JSON text, "" when there are
         * none): whether meetings may be applied for on the phone, and the process that applies.
         */
        fun meetingArguments(meetingConfig: String): Bundle {
            val config = try {
                JSONObject(meetingConfig)
            } catch (e: JSONException) {
                JSONObject()
            }
            val process = config.optJSONObject("process")?.let {
                O2SDKManager.instance().gson().fromJson(it.toString(), ProcessInfoData::class.java)
            }
            return FTMeetingActivity.buildArguments(config.optBoolean("mobileCreateEnable"), process)
        }

        /**
         * Opens the screen from the activity, with the arguments as its extras.
         */
        fun openScreen(activity: Activity?, type: Class<out Activity>, args: Bundle? = null) {
            activity ?: return
            val intent = Intent(activity, type)
            args?.let { intent.putExtras(it) }
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    private lateinit var cBannerView: ConvenientBanner<HotPictureOutData>
    private var hasBannerData = false
    private val hotPictureList = arrayListOf<HotPictureOutData>()
    private val indicatorViews = arrayListOf<ImageView>()

    /**
     * The day whose schedule is shown ("yyyy-MM-dd"): today until another day is chosen.
     */
    private var scheduleDay = DateHelper.formatDate(java.util.Date())

    /**
     * The meeting settings as last loaded ("" = none): the meeting links pass them on.
     */
    private var meetingConfig = ""

    /**
     * No network: the hint shows, and everything is loaded again when the network is back.
     */
    private var networkUnavailable = false

    override fun onToolbarOptionsReady(options: ToolbarOptions?) {
        super.onToolbarOptionsReady(options)
        options?.titleString = "示例办公"
    }

    override fun initData() {
        closeButton?.visible()
        closeButton?.setImageResource(R.mipmap.icon_home_search)
        closeButton?.setOnClickListener(this)
        rightLayout?.visible()
        rightIconView?.setImageResource(R.mipmap.icon_home_msg)
        rightLayout?.setOnClickListener(this)
        binding.newsRecycler.layoutManager = LinearLayoutManager(hostActivity)
        binding.newsLandscapeRecycler.layoutManager = LinearLayoutManager(hostActivity)
        binding.meetingRecycler.layoutManager =
            LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false)
        binding.scheduleRecycler.layoutManager = LinearLayoutManager(hostActivity)
        setUpBanner()
        // Pictures that could not be loaded, with none shown yet: the default image instead.
        viewModel.isLoadPictureListLiveData().observe(this) { loaded ->
            if (!loaded && hotPictureList.isEmpty()) onHotPicturesChanged(emptyList())
        }
        viewModel.pictureListLiveData().observe(this) { list -> onHotPicturesChanged(list) }
        viewModel.applicationListLiveData().observe(this) { list -> onProcessGridChanged(list) }
        viewModel.newsListLiveData().observe(this) { list -> onNewsChanged(list) }
        viewModel.meetingListByMonthLiveData().observe(this) { list -> onMeetingChanged(list) }
        viewModel.eventListLiveData().observe(this) { list -> onScheduleChanged(list) }
        viewModel.showMsgRedDotLiveData().observe(this) { show ->
            if (show) redDotView?.visible() else redDotView?.gone()
        }
        viewModel.meetingConfigLiveData().observe(this) { config -> onMeetingConfigChanged(config) }
        binding.calendarView.setOnCalendarSelectListener(this)
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.newsMoreText.setOnClickListener(this)
        binding.newsMoreLandscapeText.setOnClickListener(this)
        binding.meetingMoreText.setOnClickListener(this)
        binding.meetingApplyLayout.setOnClickListener(this)
        binding.scheduleMoreText.setOnClickListener(this)
        binding.scheduleAddLayout.setOnClickListener(this)
        setNetworkUnavailable(networkUnavailable)
        if (ScreenUtils.isLandscape(requireActivity())) switchToLandscape() else switchToPortrait()
        loadAll()
    }

    /**
     * Loads every part of the tab: pictures, applications, news, this month's meetings, the chosen
     * day's schedule, the messages (for the red dot) and the meeting settings.
     */
    private fun loadAll() {
        viewModel.fetchHotPictureList()
        viewModel.fetchApplicationListWithProcess()
        viewModel.fetchNewsList(ConfigKeys.firstPageId(), ConfigKeys.pageSize())
        viewModel.fetchMyMeetingByMonth(DateHelper.nowByFormat("yyyy"), DateHelper.nowByFormat("MM"), false)
        fetchSchedule()
        viewModel.fetchMyInstantMessageList()
        viewModel.fetchMeetingConfig()
    }

    private fun fetchSchedule() {
        viewModel.fetchEventList("$scheduleDay 00:00:00", "$scheduleDay 23:59:59", arrayListOf())
    }

    private fun onRefresh() {
        // The banner turns again when the new pictures arrive.
        if (hasBannerData) {
            cBannerView.stopTurning()
            hasBannerData = false
        }
        loadAll()
        binding.refreshLayout.finishRefresh(1000)
    }

    /**
     * The network is back: the hint goes, and what could not be loaded without it is loaded.
     * Called on every resume while connected, so it reloads only after a loss.
     */
    fun onNetworkConnected() {
        val wasUnavailable = networkUnavailable
        setNetworkUnavailable(false)
        if (wasUnavailable && view != null) {
            loadAll()
        }
    }

    fun onNetworkDisconnected() {
        setNetworkUnavailable(true)
    }

    /**
     * Keeps the state for the view (applied when it is made, while the tab is not added yet).
     */
    fun setNetworkUnavailable(unavailable: Boolean) {
        networkUnavailable = unavailable
        if (view != null) {
            if (unavailable) binding.noNetText.visible() else binding.noNetText.gone()
        }
    }

    /**
     * Landscape: the news sits beside the carousel.
     */
    fun switchToLandscape() {
        if (view == null) return
        binding.newsListLayout.gone()
        binding.newsListLandscapeLayout.visible()
    }

    /**
     * Portrait: the news sits under the application grid.
     */
    fun switchToPortrait() {
        if (view == null) return
        binding.newsListLandscapeLayout.gone()
        binding.newsListLayout.visible()
    }

    private fun setUpBanner() {
        val bannerHeight = resources.getDimension(R.dimen.dp_168).toInt()
        cBannerView = ConvenientBanner(hostActivity)
        cBannerView.isCanLoop = true
        cBannerView.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight)
        binding.bannerContainer.addView(cBannerView)
        cBannerView.setPages({ HotPictureBannerHolder() }, hotPictureList)
        cBannerView.setPageIndicator(intArrayOf(R.mipmap.x_banner_indicator_blur, R.mipmap.x_banner_indicator_focus))
    }

    private fun onHotPicturesChanged(newList: List<HotPictureOutData>) {
        // The banner holds this same list: it is refilled in place.
        hotPictureList.clear()
        if (newList.isNotEmpty()) {
            hotPictureList.addAll(newList)
            cBannerView.notifyDataSetChanged()
            cBannerView.startTurning(3000)
            binding.bannerContainer.visible()
            binding.noDataImage.gone()
            hasBannerData = true
        } else {
            cBannerView.notifyDataSetChanged()
            binding.bannerContainer.gone()
            binding.noDataImage.visible()
            ImageLoader.instance().loadImage(binding.noDataImage, R.mipmap.banner_default, ImageOptions(default = true))
            hasBannerData = false
        }
    }

    private fun onProcessGridChanged(list: List<ApplicationWithProcessData>) {
        // One pager page (a 4-column grid) and one dot per 8 applications.
        val result = ListUtils.splitList(list, 8)
        if (result.isEmpty()) binding.processGridLayout.gone() else binding.processGridLayout.visible()
        indicatorViews.clear()
        binding.appIndicatorLayout.removeAllViews()
        result.forEach { _ ->
            val view = ImageView(hostActivity).apply {
                setImageResource(R.mipmap.indictor_rect_def)
                layoutParams = LinearLayout.LayoutParams(
                    resources.getDimension(R.dimen.dp_13).toInt(),
                    resources.getDimension(R.dimen.dp_3).toInt()
                ).apply { setMargins(1, 0, 1, 0) }
            }
            binding.appIndicatorLayout.addView(view)
            indicatorViews.add(view)
        }
        binding.bannerPager.clearOnPageChangeListeners()
        binding.bannerPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = result.size

            override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = RecyclerView(container.context).apply {
                    layoutManager = GridLayoutManager(container.context, 4)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    adapter = ApplicationAdapter(
                        R.layout.grid_item_home_app,
                        result[position],
                        (hostActivity as FTMainActivity).pictureLoaderService
                    ).apply {
                        setOnApplicationClickListener { onApplicationClick(it) }
                    }
                }
                (container as ViewPager).addView(page)
                return page
            }
        }
        binding.bannerPager.addOnPageChangeListener(TabPageChangeListener().apply {
            setOnPageSelectedListener { position ->
                indicatorViews.forEach { it.setImageResource(R.mipmap.indictor_rect_def) }
                indicatorViews[position].setImageResource(R.mipmap.indictor_rect_sel)
            }
        })
        binding.bannerPager.currentItem = 0
        indicatorViews.getOrNull(0)?.setImageResource(R.mipmap.indictor_rect_sel)
    }

    /**
     * A tile opens the start screen of the application, with the processes left after the
     * client-only ones were taken out.
     */
    private fun onApplicationClick(application: ApplicationWithProcessData) {
        val args = Bundle()
        args.putParcelable(FTStartProcessActivity.getApplicationKey(), application)
        openScreen(hostActivity, FTStartProcessActivity::class.java, args)
    }

    // Each adapter is attached before its empty view is set: the adapter inflates that view into
    // the RecyclerView it is attached to, and ignores it before.
    private fun onNewsChanged(list: List<CMSDocumentInfoJson>) {
        CmsNewsAdapter(R.layout.list_item_news, list).also { binding.newsRecycler.adapter = it }
            .setEmptyView(R.layout.empty_content)
        CmsNewsAdapter(R.layout.list_item_news, list).also { binding.newsLandscapeRecycler.adapter = it }
            .setEmptyView(R.layout.empty_content)
    }

    private fun onMeetingChanged(list: List<MeetingInfoJson>) {
        MeetingAdapter(R.layout.list_item_meeting, list).also { binding.meetingRecycler.adapter = it }
            .setEmptyView(R.layout.empty_content)
    }

    private fun onScheduleChanged(list: List<ScheduleItem>) {
        HomeScheduleAdapter(R.layout.list_item_schedule, list).also { binding.scheduleRecycler.adapter = it }
            .setEmptyView(R.layout.empty_content)
    }

    /**
     * Applying for a meeting is offered when the settings allow it on the phone.
     */
    private fun onMeetingConfigChanged(config: String) {
        meetingConfig = config
        if (meetingArguments(config).getBoolean(FTMeetingActivity.MOBILE_CREATE_KEY)) {
            binding.meetingApplyLayout.visible()
        } else {
            binding.meetingApplyLayout.gone()
        }
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        calendar ?: return
        LogUtils.log("${calendar.year}-${calendar.month}-${calendar.day}")
        scheduleDay = String.format("%04d-%02d-%02d", calendar.year, calendar.month, calendar.day)
        fetchSchedule()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> openScreen(hostActivity, FTSearchAllActivity::class.java)
            R.id.rlRight -> openScreen(hostActivity, FTMessageActivity::class.java)
            R.id.tv_home_news_more, R.id.tv_home_news_more_landscape ->
                openScreen(hostActivity, FTNewsActivity::class.java)
            R.id.tv_home_meeting_more, R.id.ll_home_meeting_apply ->
                openScreen(hostActivity, FTMeetingActivity::class.java, meetingArguments(meetingConfig))
            R.id.tv_home_schedule_more, R.id.ll_home_schedule_add ->
                openScreen(hostActivity, FTScheduleActivity::class.java)
        }
    }

    override fun onPause() {
        super.onPause()
        if (hasBannerData) {
            cBannerView.stopTurning()
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasBannerData) {
            cBannerView.startTurning(3000)
        }
    }
}
