/*
 * Builds a home screen from a looping picture banner, a paged grid of application tiles, a news
 * list, this month's meetings and one day's events. Each section has a view-model LiveData
 * observed in initData, and every observer is registered before its first fetch. Pull-to-refresh
 * repeats the same fetches. Banner auto-scrolling is tracked by hasBannerData, which
 * onHotPicturesChanged sets, onRefresh clears, and onPause and onResume consult. The toolbar icons
 * and the section "more" and add controls all go to onClick, which opens the matching screen.
 */
package com.obsabex.oa.app.main.home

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
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.ScreenUtils
import com.obsabex.base.util.view.hide
import com.obsabex.base.util.view.show
import com.obsabex.oa.app.adapter.ApplicationAdapter
import com.obsabex.oa.app.adapter.CmsNewsAdapter
import com.obsabex.oa.app.adapter.HomeScheduleAdapter
import com.obsabex.oa.app.adapter.MeetingAdapter
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.FragmentHomeBinding
import com.obsabex.oa.app.main.FTMainActivity
import com.obsabex.oa.app.main.home.FTHomeLandscapeFragment.Companion.meetingArguments
import com.obsabex.oa.app.main.home.FTHomeLandscapeFragment.Companion.openScreen
import com.obsabex.oa.app.main.home.meeting.FTMeetingActivity
import com.obsabex.oa.app.main.home.msg.FTMessageActivity
import com.obsabex.oa.app.main.home.news.FTNewsActivity
import com.obsabex.oa.app.main.home.schedule.FTScheduleActivity
import com.obsabex.oa.app.main.home.search.FTSearchAllActivity
import com.obsabex.oa.app.main.home.start.FTStartProcessActivity
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.utils.ListUtils
import com.obsabex.oa.app.utils.image.ImageLoader
import com.obsabex.oa.app.utils.image.ImageOptions
import com.scwang.smartrefresh.layout.api.RefreshLayout
import net.zoneland.o2.view.ScheduleItem
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.ui.listener.TabPageChangeListener
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms.CMSDocumentInfoJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingInfoJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ApplicationWithProcessData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.HotPictureOutData
import java.util.Calendar
import java.util.Date

class FTHomeFragment : BaseFTViewBindFragment<FTHomeViewModel, FragmentHomeBinding>(
    FTHomeViewModel::class.java,
    FragmentHomeBinding::inflate
), View.OnClickListener, OnDateSelectedListener {


    /**
     * Stays 0 until initData reads dp_168 from resources, and is then used as the banner height.
     */
    var bannerHeight = 0
    private var year = 0
    private var month = 0
    /**
     * Computed on first use and cached after that; if there is no host activity at that moment,
     * the width stays at 200.
     */
    private val screenWidth by lazy {
        hostActivity?.let { ScreenUtils.screenWidth(it) } ?: 200
    }
    /**
     * Assigned only by setUpBanner. onHotPicturesChanged, onRefresh, onPause and onResume all
     * touch it, so setUpBanner must have run before any of them.
     */
    lateinit var cBannerView: ConvenientBanner<HotPictureOutData>
    /**
     * True only while the banner holds pictures and has been told to turn; it decides whether
     * stopTurning and startTurning are called.
     */
    private var hasBannerData = false
    /**
     * The same list instance is given to setPages, then cleared and refilled in place by
     * onHotPicturesChanged, followed by notifyDataSetChanged.
     */
    private val hotPictureList = arrayListOf<HotPictureOutData>()
    /**
     * Holds one indicator per grid page, and its index matches the ViewPager page index; it is
     * rebuilt whenever the application list changes.
     */
    private val indicatorViews = arrayListOf<ImageView>()
    /**
     * Holds the last value from meetingConfigLiveData; it stays empty until that arrives and is
     * passed to meetingArguments when the meeting screen opens.
     */
    private var meetingConfig = ""

    /**
     * 初始化banner
     */
    private fun setUpBanner(width: Int, height: Int) {
        (binding.bannerContainer.layoutParams as LinearLayout.LayoutParams).also {
            it.height = height
            it.width = width
            binding.bannerContainer.layoutParams = it
        }
        cBannerView = ConvenientBanner(hostActivity)
        cBannerView.apply {
            isCanLoop = true
            layoutParams = LinearLayout.LayoutParams(width, height)
        }
        binding.bannerContainer.addView(cBannerView)
        cBannerView.apply {
            // The lambda creates a holder per page; hotPictureList is still empty here and is
            // filled when the picture LiveData emits.
            setPages({ createBannerHolder() }, hotPictureList)
            // The first image is the unselected dot and the second is the selected one.
            setPageIndicator(intArrayOf(R.mipmap.x_banner_indicator_blur, R.mipmap.x_banner_indicator_focus))
            setOnItemClickListener { onBannerClick(it) }
        }
    }

    /**
     * A tile opens the start screen of the application.
     */
    private fun onApplicationClick(application: ApplicationWithProcessData) {
        val args = Bundle()
        // The whole application object is passed as a Parcelable under the key
        // FTStartProcessActivity supplies.
        args.putParcelable(FTStartProcessActivity.getApplicationKey(), application)
        openScreen(hostActivity, FTStartProcessActivity::class.java, args)
    }

    private fun createBannerHolder(): HotPictureBannerHolder {
        return HotPictureBannerHolder()
    }

    /**
     * 首页banner点击事件
     */
    private fun onBannerClick(position: Int) {
        // The position indexes hotPictureList, so it relies on the list not having changed since
        // the page was shown.
        onPictureClick(hotPictureList[position])
    }

    /**
     * banner点击
     */
    private fun onPictureClick(data: HotPictureOutData) {

    }

    /**
     * The view-model flag overwrites the value that onHotPicturesChanged sets, so whichever of the
     * two arrives last decides pause and resume behaviour.
     */
    private fun onHasDataChanged(hasData: Boolean) {
        hasBannerData = hasData
    }

    private fun onHotPicturesChanged(newList: List<HotPictureOutData>) {
        // Old pictures are dropped first, so a new emission replaces the list rather than
        // appending to it.
        if (hotPictureList.isNotEmpty()) {
            hotPictureList.clear()
        }
        if (newList.isNotEmpty()) {
            hotPictureList.addAll(newList)
            cBannerView.notifyDataSetChanged()
            // Auto-turning starts with a 3000 ms interval, the same as onResume uses.
            cBannerView.startTurning(3000)
            binding.bannerContainer.show()
            binding.noDataImage.hide()
            hasBannerData = true
        } else {
            // With no pictures, the banner is hidden and the bundled default banner image is shown
            // instead; the flag goes false so pause and resume leave turning alone.
            binding.bannerContainer.hide()
            binding.noDataImage.show()
            ImageLoader.instance().loadImage(
                binding.noDataImage, R.mipmap.banner_default, ImageOptions(
                    default = true
                )
            )
            hasBannerData = false
        }
    }

    /**
     * 刷新数据
     */
    private fun onRefresh(ref: RefreshLayout) {
        // Turning stops before the refetch; it restarts only if the new picture list arrives
        // non-empty.
        if (hasBannerData) {
            cBannerView.stopTurning()
            hasBannerData = false
        }
        viewModel.fetchHotPictureList()
        viewModel.fetchApplicationListWithProcess()
        ConfigKeys.apply {
            // firstPageId and pageSize are called with ConfigKeys as receiver, matching the
            // initial news fetch.
            viewModel.fetchNewsList(firstPageId(), pageSize())
        }
        // Refresh reuses the year and month captured in initData, not the current date at refresh
        // time.
        viewModel.fetchMyMeetingByMonth(year.toString(), String.format("%02d", month), false)
        // This always reloads today's events, even if the calendar currently shows another
        // selected day.
        viewModel.fetchEventList(
            "${DateHelper.formatDate(Date())} 00:00:00",
            "${DateHelper.formatDate(Date())} 23:59:59",
            arrayListOf()
        )
        // Closes the refresh indicator after a 1000 ms delay, without waiting for the fetches to
        // complete.
        binding.refreshLayout.finishRefresh(1000)
    }

    private fun onProcessGridChanged(list: List<ApplicationWithProcessData>) {
        // Each entry of result is one ViewPager page. A page is shown as a 4-column grid, so a
        // page of 8 tiles fills two rows.
        val result = ListUtils.splitList(list, 8)

        if (result.isEmpty()) {
            binding.processGridLayout.hide()
        } else {
            binding.processGridLayout.show()
        }
        // The dots are rebuilt from scratch, so their count always equals the number of pages in
        // result.
        indicatorViews.clear()
        binding.appIndicatorLayout.removeAllViews()
        result.forEach { itemList ->
            val view = ImageView(hostActivity).apply {
                setImageResource(R.mipmap.indictor_rect_def)
                // Each dot is dp_13 by dp_3 with 1 px side margins; the layout params are null if
                // there is no host activity.
                layoutParams = hostActivity?.let { context ->
                    LinearLayout.LayoutParams(
                        context.resources.getDimension(R.dimen.dp_13).toInt(),
                        context.resources.getDimension(R.dimen.dp_3).toInt()
                    )
                }?.apply { setMargins(1, 0, 1, 0) }
            }
            binding.appIndicatorLayout.addView(view)
            indicatorViews.add(view)
        }
        binding.bannerViewPager.apply {
            // A new adapter is set on every emission, and it keeps this emission's result for page
            // counts and contents.
            adapter = object : PagerAdapter() {
                override fun getCount(): Int {
                    return result.size
                }

                override fun isViewFromObject(view: View, `object`: Any): Boolean {
                    return view == `object`
                }

                override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                    container.removeView(`object` as RecyclerView)
                }

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    // Pages are found by the tag "page_<position>", so a view already in the
                    // container for that position is reused instead of being added twice.
                    var recyclerView: RecyclerView? =
                        container.findViewWithTag(buildPageTag(position))
                    if (recyclerView == null) {
                        recyclerView = RecyclerView(hostActivity!!).apply {
                            val itemSize = result[position]
                            layoutManager = GridLayoutManager(hostActivity, 4)
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            tag = buildPageTag(position)
                            // The adapter gets only this page's sublist and needs the host to be
                            // FTMainActivity for its pictureLoaderService.
                            this.adapter = ApplicationAdapter(
                                R.layout.grid_item_home_app,
                                itemSize,
                                (hostActivity as FTMainActivity).pictureLoaderService
                            ).apply { setOnApplicationClickListener { onApplicationClick(it) } }
                        }
                        (container as ViewPager).addView(recyclerView)
                    }
                    return recyclerView
                }
            }
            addOnPageChangeListener(TabPageChangeListener().apply {
                setOnPageSelectedListener {
                    // All dots are reset first so that exactly one, the selected page's, shows the
                    // selected image.
                    indicatorViews.forEach {
                        it.setImageResource(R.mipmap.indictor_rect_def)
                    }
                    indicatorViews[it].setImageResource(R.mipmap.indictor_rect_sel)
                }
            })
            // Jumps back to the first page. getOrNull leaves the dots untouched when there are
            // zero pages.
            currentItem = 0
            indicatorViews.getOrNull(0)?.setImageResource(R.mipmap.indictor_rect_sel)
        }
    }

    private fun onNewsChanged(list: List<CMSDocumentInfoJson>) {
        // Each emission builds a new adapter, and the empty_content layout is shown when the list
        // is empty; the meeting and schedule lists do the same.
        val adapter = CmsNewsAdapter(R.layout.list_item_news, list)
        binding.newsRecycler.adapter = adapter
        adapter.setEmptyView(R.layout.empty_content)
    }

    private fun onMeetingChanged(list: List<MeetingInfoJson>) {
        val adapter = MeetingAdapter(R.layout.list_item_meeting, list)
        binding.meetingRecycler.adapter = adapter
        adapter.setEmptyView(R.layout.empty_content)
    }

    private fun onScheduleChanged(list: List<ScheduleItem>) {
        val adapter = HomeScheduleAdapter(R.layout.list_item_schedule, list)
        binding.scheduleRecycler.adapter = adapter
        adapter.setEmptyView(R.layout.empty_content)
    }

    /**
     * Gives tags such as "page_0" and "page_1", which are set in instantiateItem and used to look
     * pages up there.
     */
    private fun buildPageTag(position: Int): String {
        return "page_$position"
    }

    override fun initData() {
        // The shared close button becomes the search icon and the right toolbar area becomes the
        // messages entry; both are handled in onClick.
        closeButton?.show()
        closeButton?.setImageResource(R.mipmap.icon_home_search)
        closeButton?.setOnClickListener(this)
        rightLayout?.show()
        rightIconView?.setImageResource(R.mipmap.icon_home_msg)
        rightLayout?.setOnClickListener(this)
        listOf(binding.newsMoreText, binding.meetingMoreText, binding.meetingApplyLayout,
            binding.scheduleMoreText, binding.scheduleAddLayout).forEach { it.setOnClickListener(this) }
        viewModel.meetingConfigLiveData().observe(this) { config -> meetingConfig = config }
        viewModel.fetchMeetingConfig()
        binding.newsRecycler.layoutManager = LinearLayoutManager(hostActivity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.meetingRecycler.layoutManager = LinearLayoutManager(hostActivity).apply {
            // Meetings scroll horizontally, while news and schedule scroll vertically.
            orientation = RecyclerView.HORIZONTAL
        }
        binding.scheduleRecycler.layoutManager = LinearLayoutManager(hostActivity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        viewModel.isLoadPictureListLiveData().observe(this) { hasData ->
            onHasDataChanged(hasData)
        }
        viewModel.pictureListLiveData().observe(this) { newList ->
            onHotPicturesChanged(newList)
        }
        // The banner is created only when a host activity exists, at full screen width by dp_168
        // high, and pictures are fetched right after.
        hostActivity?.also { context ->
            bannerHeight = context.resources.getDimension(R.dimen.dp_168).toInt()
            setUpBanner(screenWidth, bannerHeight)
            viewModel.fetchHotPictureList()
        }
        viewModel.applicationListLiveData().observe(this) { list -> onProcessGridChanged(list) }
        viewModel.fetchApplicationListWithProcess()
        viewModel.newsListLiveData().observe(this) { list -> onNewsChanged(list) }
        ConfigKeys.apply {
            viewModel.fetchNewsList(firstPageId(), pageSize())
        }
        viewModel.meetingListByMonthLiveData().observe(this) { list -> onMeetingChanged(list) }
        val calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so add 1 for 1–12, sent as two digits: March gives 2 + 1 = "03".
        month = calendar.get(Calendar.MONTH) + 1
        viewModel.fetchMyMeetingByMonth(year.toString(), String.format("%02d", month), false)
        // The calendar hides its own title bar, marks today as selected and opens on the current
        // month.
        binding.meetingCalendarView.apply {
            setTopbarVisible(false)
            setDateSelected(Date(), true)
            setCurrentDate(Date())
        }
        viewModel.eventListLiveData().observe(this) { list -> onScheduleChanged(list) }
        viewModel.fetchEventList(
            "${DateHelper.formatDate(Date())} 00:00:00",
            "${DateHelper.formatDate(Date())} 23:59:59",
            arrayListOf()
        )

        // From here on, picking a day loads that day's events through onDateSelected.
        binding.meetingCalendarView.setOnDateChangedListener(this)
        binding.refreshLayout.setOnRefreshListener { ref ->
            onRefresh(ref)
        }
    }

    override fun onToolbarOptionsReady(bar: ToolbarOptions?) {
        super.onToolbarOptionsReady(bar)
        bar?.titleString = "示例办公"
    }

    override fun onClick(v: View?) {
        // Both meeting controls open FTMeetingActivity with meetingArguments built from
        // meetingConfig, which is still empty if the config has not arrived.
        when (v?.id) {
            R.id.ivClose -> openScreen(hostActivity, FTSearchAllActivity::class.java)
            R.id.rlRight -> openScreen(hostActivity, FTMessageActivity::class.java)
            R.id.tv_home_news_more -> openScreen(hostActivity, FTNewsActivity::class.java)
            R.id.tv_home_meeting_more, R.id.ll_home_meeting_apply ->
                openScreen(hostActivity, FTMeetingActivity::class.java, meetingArguments(meetingConfig))
            R.id.tv_home_schedule_more, R.id.ll_home_schedule_add ->
                openScreen(hostActivity, FTScheduleActivity::class.java)
        }
    }


    override fun onDateSelected(
        widget: MaterialCalendarView,
        date: CalendarDay,
        selected: Boolean
    ) {
        // The selected flag is not checked, so every date event fetches events for that date.
        LogUtils.log(date.toString())
        // Load events for the chosen day, using the same 00:00:00–23:59:59 window that initData uses
        // for today.
        viewModel.fetchEventList(
            "${DateHelper.formatDate(date.date)} 00:00:00",
            "${DateHelper.formatDate(date.date)} 23:59:59",
            arrayListOf()
        )
    }

    override fun onPause() {
        super.onPause()
        // Turning stops while the screen is paused and resumes in onResume only if pictures are
        // still loaded.
        if (hasBannerData) {
            cBannerView.stopTurning()//停止轮播
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasBannerData) {
            cBannerView.startTurning(3000)
        }
    }

}
