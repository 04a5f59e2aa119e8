/*
 * Tests the home tab, the FTHomeLandscapeFragment inside FTMainActivity, against the server the
 * login points at. open logs in, builds the main activity and finds the tab. The helpers force a
 * layout to read row texts, take the last started intent, pull to refresh, and ask CalendarService
 * which events a day has. Tests wait on the tab's FTHomeViewModel LiveData, so that a list which
 * looks the same before and after an answer is not judged early. Tests that change the server's
 * data (hot pictures, documents, meeting settings) put it back in finally, so that later tests see
 * the original data.
 */
package com.obsabex.oa.app.main.home

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bigkoo.convenientbanner.ConvenientBanner
import com.google.gson.JsonObject
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.main.FTMainActivity
import com.obsabex.oa.app.main.home.HomeTestSupport.logIn
import com.obsabex.oa.app.main.home.HomeTestSupport.server
import com.obsabex.oa.app.main.home.HomeTestSupport.settle
import com.obsabex.oa.app.main.home.meeting.FTMeetingActivity
import com.obsabex.oa.app.main.home.msg.FTMessageActivity
import com.obsabex.oa.app.main.home.news.FTNewsActivity
import com.obsabex.oa.app.main.home.schedule.FTScheduleActivity
import com.obsabex.oa.app.main.home.search.FTSearchAllActivity
import com.obsabex.oa.app.main.home.start.FTStartProcessActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.RetrofitClient
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.CalendarService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.MeetingService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarEventFilterInfo
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ApplicationWithProcessData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessInfoData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import stub.server.Seed
import java.util.Calendar

/**
 * Job 3 of the main screen: the home tab (page 0 of FTMainActivity) against the in-process
 * server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    /**
     * The controller is kept for configurationChange. The activity getter reads the controller
     * each time, so it always follows the current instance.
     */
    private lateinit var controller: ActivityController<FTMainActivity>
    private val activity get() = controller.get()
    /**
     * Reassigned by each open. first throws if the main activity holds no home tab fragment.
     */
    private lateinit var tab: FTHomeLandscapeFragment

    /**
     * A test may call this twice to see the tab as another person; each call logs in anew and
     * builds a fresh main activity.
     */
    private fun open(personId: String = "p-zhangsan") {
        logIn(personId)
        controller = Robolectric.buildActivity(FTMainActivity::class.java).setup()
        tab = activity.supportFragmentManager.fragments.first { it is FTHomeLandscapeFragment } as FTHomeLandscapeFragment
    }

    /**
     * Looks only inside the tab's view, and throws if the id is absent there.
     */
    private fun <T : View> view(id: Int): T = tab.requireView().requireViewById(id)

    /** The texts of the view id in each row the list shows (the empty view has none). */
    private fun texts(list: RecyclerView, id: Int): List<String> {
        // A Robolectric RecyclerView lays out no rows until it is measured and laid out. The exact
        // 4000×4000 size gives room for every row, so findViewHolderForAdapterPosition finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 4000, 4000)
        // itemCount may include header or empty views. mapNotNull drops positions with no holder
        // or no TextView of that id, and a null adapter gives an empty list.
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull {
            list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.text?.toString()
        }
    }

    /**
     * Settles before each read so that answers already received get bound to the list.
     */
    private fun waitForTexts(list: RecyclerView, id: Int, expected: List<String>) =
        waitUntil { settle(); texts(list, id) == expected }

    /** The screen the tab started last. */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    private fun refresh() {
        // autoRefresh fires the refresh listener just as a pull would, so the tab asks the server
        // again.
        view<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    /** What the server answers for the day ("yyyy-MM-dd"): whole-day events first, then the others. */
    private fun events(day: String): List<String> {
        // Queries the whole day with an empty list and an empty string for the other filters. For
        // "2026-12-16" the range runs from "2026-12-16 00:00:00" to "2026-12-16 23:59:59".
        val data = RetrofitClient.instance().createService(CalendarService::class.java)!!
            .filterCalendarEvents(CalendarEventFilterInfo(arrayListOf(), "", "$day 00:00:00", "$day 23:59:59"))
            .toBlocking().first().data!!
        // Within each part, the titles keep the server's order. The in-day events are flattened
        // day by day.
        return data.wholeDayEvents.map { it.title } + data.inOneDayEvents.flatMap { day -> day.inOneDayEvents.map { it.title } }
    }

    @Test
    fun bannerShowsTheHotPicturesAndTheDefaultImageWithoutAny() {
        open()
        val container = view<ViewGroup>(R.id.ll_home_banner_container)
        val banner = container.getChildAt(0) as ConvenientBanner<*>
        // With the fragment as owner this returns the tab's own ViewModel, so the test waits on
        // the same LiveData that fills the banner.
        val pictures = ViewModelProvider(tab)[FTHomeViewModel::class.java].pictureListLiveData()
        waitUntil { pictures.value != null }
        assertEquals(listOf("pic-hot-platform", "pic-hot-building", "pic-hot-sports"), pictures.value!!.map { it.picId })
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(View.GONE, view<View>(R.id.iv_home_banner_noData).visibility)
        // one page dot per picture
        assertEquals(3, ((banner.getChildAt(1)) as ViewGroup).childCount)

        // The copy is made before the list is cleared, so the pictures can be restored. The
        // finally block restores them even when an assertion fails.
        val kept = ArrayList(server().data().hotPictures)
        server().data().hotPictures.clear()
        try {
            refresh()
            // After the refresh returns an empty list, the banner container hides and the no-data
            // image shows.
            waitUntil { pictures.value!!.isEmpty() }
            assertEquals(View.GONE, container.visibility)
            assertEquals(View.VISIBLE, view<View>(R.id.iv_home_banner_noData).visibility)
        } finally {
            server().data().hotPictures.addAll(kept)
        }
    }

    @Test
    fun gridShowsTheApplicationsStartableOnThePhoneAndATileOpensItsStartScreen() {
        open()
        val pager = view<ViewPager>(R.id.banner_home_app)
        // Waits until the pager has exactly one page and has built it as its only child. Only then
        // can getChildAt(0) be read as that page's grid.
        waitUntil { settle(); pager.adapter?.count == 1 && pager.childCount == 1 }
        val page = pager.getChildAt(0) as RecyclerView
        // 档案管理 starts only on the desktop client
        waitForTexts(page, R.id.tv_home_process_name, listOf("公文管理", "行政事务"))
        // One indicator dot for the one page.
        assertEquals(1, view<ViewGroup>(R.id.ll_home_app_indicator).childCount)

        // Tapping the first tile opens the start screen with that application parcelled, as
        // FTStartProcessActivityTest expects.
        page.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = started()
        assertEquals(FTStartProcessActivity::class.java.name, intent.component?.className)
        val application = intent.getParcelableExtra<ApplicationWithProcessData>(FTStartProcessActivity.getApplicationKey())!!
        // 会签 starts only on the desktop client
        assertEquals("公文管理" to listOf("发文", "收文"), application.name to application.processList.map { it.name })
    }

    @Test
    fun newsShowsThePublishedDocumentsNewestFirst() {
        open()
        val list = view<RecyclerView>(R.id.rv_home_news)
        // 15 rows are expected here, taken from the server's published news.
        waitUntil { settle(); texts(list, R.id.tv_home_news_title).size == 15 }
        // the newer draft is left out
        assertEquals("集团召开2024年度工作会议", texts(list, R.id.tv_home_news_title)[0])
        // Only the date part of the publish time is shown.
        assertEquals("2024-06-28", texts(list, R.id.tv_home_news_time)[0])
    }

    @Test
    fun meetingsAreEveryonesOfThisMonth() {
        open()
        // The expected meetings come from the same service for the current year and month, so the
        // test holds whatever month it runs in.
        val expected = RetrofitClient.instance().createService(MeetingService::class.java)!!
            .listAllMeetingsByMonth(DateHelper.nowByFormat("yyyy"), DateHelper.nowByFormat("MM"))
            .toBlocking().first().data!!
        val list = view<RecyclerView>(R.id.rv_home_meeting)
        // a month without meetings shows no row before the answer too: wait for the answer
        val answer = ViewModelProvider(tab)[FTHomeViewModel::class.java].meetingListByMonthLiveData()
        // Waits for the answer itself, since an empty month shows no rows either before or after
        // it.
        waitUntil { settle(); answer.value != null }
        waitForTexts(list, R.id.tv_home_meeting_title, expected.map { it.subject })
        // Details are checked only when this month has a meeting.
        if (expected.isNotEmpty()) {
            val first = expected[0]
            assertEquals(first.woRoom.name, texts(list, R.id.tv_home_meeting_address)[0])
            // substring(11, 16) takes HH:mm from "yyyy-MM-dd HH:mm:ss". For example, "…14:00:00"
            // and "…15:30:00" give "14:00-15:30".
            assertEquals(first.startTime.substring(11, 16) + "-" + first.completedTime.substring(11, 16),
                texts(list, R.id.tv_home_meeting_time)[0])
        }
    }

    @Test
    fun scheduleShowsTodayThenTheDayChosenOnTheWeekStrip() {
        open()
        val list = view<RecyclerView>(R.id.rv_home_schedule)
        // A day without events shows no row before its answer, or after the day before's: each
        // step waits for its own answer.
        val answer = ViewModelProvider(tab)[FTHomeViewModel::class.java].eventListLiveData()
        waitUntil { settle(); answer.value != null }
        waitForTexts(list, R.id.tv_home_schedule_title, events(DateHelper.formatDate(java.util.Date())))

        // the strip shows the week (from Sunday) that holds today: choose another day of it,
        // one with events when there is one
        val sunday = Calendar.getInstance()
        // DAY_OF_WEEK runs from 1 (Sunday) to 7. On a Wednesday (4) this adds 1 − 4 = −3 days,
        // which lands on the Sunday.
        sunday.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - sunday.get(Calendar.DAY_OF_WEEK))
        // Today's index in the strip is 0 for Sunday through 6 for Saturday.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        val days = (0 until 7).map { i ->
            DateHelper.formatDate((sunday.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, i) }.time)
        }
        // Each candidate day costs a server query. If no other day has events, the first other day
        // is chosen.
        val chosen = (0 until 7).filter { it != today }.let { others ->
            others.firstOrNull { events(days[it]).isNotEmpty() } ?: others.first()
        }
        // The value is kept so the next wait can spot a new answer by identity (!==), even when
        // the new list equals the old one.
        var shown = answer.value
        // The strip's children are taken to be the seven days in order from Sunday, matching the
        // index in days.
        view<ViewGroup>(R.id.calendarView_meeting_week).getChildAt(chosen).performClick()
        waitUntil { settle(); answer.value !== shown }
        waitForTexts(list, R.id.tv_home_schedule_title, events(days[chosen]))

        // a day without events shows the empty hint
        val free = (0 until 7).first { it != chosen && events(days[it]).isEmpty() }
        shown = answer.value
        view<ViewGroup>(R.id.calendarView_meeting_week).getChildAt(free).performClick()
        waitUntil { settle(); answer.value !== shown }
        waitForTexts(list, R.id.tv_home_empty_content, listOf(activity.getString(R.string.home_tab_empty_content)))
    }

    @Test
    fun pullToRefreshLoadsWhatChangedOnTheServer() {
        open()
        val list = view<RecyclerView>(R.id.rv_home_news)
        // Waits for the first load, so that the added document can only arrive through the
        // refresh.
        waitUntil { settle(); texts(list, R.id.tv_home_news_title).firstOrNull() == "集团召开2024年度工作会议" }
        // A 2030 publish time makes this the newest published document, so it must become the
        // first row.
        val added = Seed.Document().apply {
            id = "doc-news-hometab"; title = "首页刷新后的新闻"; appName = "集团要闻"; categoryName = "公司新闻"
            docStatus = "published"; publishTime = "2030-01-01 09:00:00"; creatorPerson = "张三@zhangsan@P"
        }
        server().data().documents.add(added)
        try {
            refresh()
            waitUntil { settle(); texts(list, R.id.tv_home_news_title).firstOrNull() == "首页刷新后的新闻" }
        } finally {
            // Removed in finally, so later tests count the original news.
            server().data().documents.remove(added)
        }
    }

    @Test
    fun messageRedDotShowsWhenThePersonHasMessages() {
        open("p-zhangsan")
        waitUntil { settle(); view<View>(R.id.tvRedDot).visibility == View.VISIBLE }

        // A second person in a fresh main activity. The settle lets the new tab start its queries
        // before the red-dot LiveData is read.
        open("p-lisi")
        settle()
        val messages = ViewModelProvider(tab)[FTHomeViewModel::class.java].showMsgRedDotLiveData()
        // A false value means the answer came back with no messages; only then is the hidden dot
        // meaningful.
        waitUntil { settle(); messages.value == false }
        assertEquals(View.GONE, view<View>(R.id.tvRedDot).visibility)
    }

    @Test
    fun moreAndApplyLinksOpenTheNewsMeetingAndScheduleScreens() {
        open()
        val apply = view<View>(R.id.ll_home_meeting_apply)
        // The apply link turns visible once the meeting settings have arrived, so the links are
        // checked only after that.
        waitUntil { settle(); apply.visibility == View.VISIBLE }

        view<View>(R.id.tv_home_news_more).performClick()
        assertEquals(FTNewsActivity::class.java.name, started().component?.className)

        for (link in listOf(R.id.tv_home_meeting_more, R.id.ll_home_meeting_apply)) {
            view<View>(link).performClick()
            val meeting = started()
            assertEquals(FTMeetingActivity::class.java.name, meeting.component?.className)
            // The default is false, so the assertion holds only if the extra was set true.
            assertTrue(meeting.getBooleanExtra(FTMeetingActivity.MOBILE_CREATE_KEY, false))
            assertEquals("proc-leave",
                meeting.getParcelableExtra<ProcessInfoData>(FTMeetingActivity.CLICK_PROCESS_KEY)!!.id)
        }

        for (link in listOf(R.id.tv_home_schedule_more, R.id.ll_home_schedule_add)) {
            view<View>(link).performClick()
            assertEquals(FTScheduleActivity::class.java.name, started().component?.className)
        }
    }

    @Test
    fun applyingForAMeetingIsNotOfferedWhenTheSettingsForbidIt() {
        val kept = server().data().meetingConfig
        // Settings that forbid mobile creation. The original object is put back in finally.
        server().data().meetingConfig = JsonObject().apply { addProperty("mobileCreateEnable", false) }
        try {
            open()
            val config = ViewModelProvider(tab)[FTHomeViewModel::class.java].meetingConfigLiveData()
            // Waits for the settings answer, so the hidden link is not merely the state before it.
            waitUntil { settle(); config.value != null }
            assertEquals(View.GONE, view<View>(R.id.ll_home_meeting_apply).visibility)

            view<View>(R.id.tv_home_meeting_more).performClick()
            val meeting = started()
            // The default is true, so false must come from the extra itself.
            assertEquals(false, meeting.getBooleanExtra(FTMeetingActivity.MOBILE_CREATE_KEY, true))
            assertEquals(null, meeting.getParcelableExtra<ProcessInfoData>(FTMeetingActivity.CLICK_PROCESS_KEY))
        } finally {
            server().data().meetingConfig = kept
        }
    }

    @Test
    fun toolbarSearchAndMessageIconsOpenTheirScreens() {
        open()
        view<View>(R.id.ivClose).performClick()
        assertEquals(FTSearchAllActivity::class.java.name, started().component?.className)
        view<View>(R.id.rlRight).performClick()
        assertEquals(FTMessageActivity::class.java.name, started().component?.className)
    }

    @Test
    fun noNetworkHintShowsOnLossAndTheTabReloadsWhenTheNetworkIsBack() {
        open()
        val list = view<RecyclerView>(R.id.rv_home_news)
        waitUntil { settle(); texts(list, R.id.tv_home_news_title).size == 15 }
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Keeps the current network to restore later. If there was none, a connected Wi-Fi network
        // is built instead.
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)

        // No active network plus the broadcast is how the tab learns of the loss.
        connectivity.setActiveNetworkInfo(null)
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitUntil { settle(); view<View>(R.id.tv_no_net).visibility == View.VISIBLE }

        // Added while offline, so the news can only show it if the tab reloads when the network
        // comes back.
        val added = Seed.Document().apply {
            id = "doc-news-offline"; title = "断网期间发布的新闻"; appName = "集团要闻"; categoryName = "公司新闻"
            docStatus = "published"; publishTime = "2030-01-02 09:00:00"; creatorPerson = "张三@zhangsan@P"
        }
        server().data().documents.add(added)
        try {
            connectivity.setActiveNetworkInfo(network ?: ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            waitUntil { settle(); view<View>(R.id.tv_no_net).visibility == View.GONE }
            // The reload is proven by the new document heading the news.
            waitUntil { settle(); texts(list, R.id.tv_home_news_title).firstOrNull() == "断网期间发布的新闻" }
        } finally {
            server().data().documents.remove(added)
        }
    }

    @Test
    fun newsMovesBesideTheCarouselInLandscape() {
        open()
        assertEquals(View.VISIBLE, view<View>(R.id.ll_home_news_list).visibility)
        assertEquals(View.GONE, view<View>(R.id.ll_home_news_list_landscape).visibility)

        // "+land" switches the qualifiers to landscape. configurationChange then hands the new
        // configuration to the activity, and the news list moves to its landscape container.
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange(Configuration(RuntimeEnvironment.getApplication().resources.configuration))
        assertEquals(View.GONE, view<View>(R.id.ll_home_news_list).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.ll_home_news_list_landscape).visibility)
        // The landscape list must fill with the same 15 news rows.
        waitUntil { settle(); texts(view(R.id.rv_home_news_landscape), R.id.tv_home_news_title).size == 15 }

        // Back to portrait, where the first layout must return.
        RuntimeEnvironment.setQualifiers("+port")
        controller.configurationChange(Configuration(RuntimeEnvironment.getApplication().resources.configuration))
        assertEquals(View.VISIBLE, view<View>(R.id.ll_home_news_list).visibility)
        assertEquals(View.GONE, view<View>(R.id.ll_home_news_list_landscape).visibility)
    }
}
