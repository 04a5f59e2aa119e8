/*
 * Drives the office centre screen under Robolectric against the seeded server. It checks the tab
 * titles and pager, the tab index the search button hands on, and how each list pages, refreshes
 * and opens a row. Tests open the screen through open, and page finds one list fragment to reach
 * its RecyclerView and SmartRefreshLayout. setUp logs in as the default person before each test,
 * so a test that logs in as someone else or spoils the session leaves nothing behind for the next
 * one.
 */
package com.obsabex.oa.app.main.task

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.google.android.material.tabs.TabLayout
import com.obsabex.base.widget.CustomViewPager
import com.obsabex.oa.app.AppTestSupport
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.main.bench.office.FTOfficeAllFragment
import com.obsabex.oa.app.main.bench.office.FTOfficeCenterActivity
import com.obsabex.oa.app.main.bench.office.FTOfficeReadCompletedFragment
import com.obsabex.oa.app.main.bench.office.FTOfficeReadFragment
import com.obsabex.oa.app.main.bench.office.FTOfficeTaskCompletedFragment
import com.obsabex.oa.app.main.bench.office.FTOfficeTaskFragment
import com.obsabex.oa.app.main.task.TaskTestSupport.idle
import com.obsabex.oa.app.main.task.TaskTestSupport.logIn
import com.obsabex.oa.app.main.task.TaskTestSupport.openedWork
import com.obsabex.oa.app.main.task.TaskTestSupport.rowText
import com.obsabex.oa.app.main.task.TaskTestSupport.start
import com.obsabex.oa.app.main.task.TaskTestSupport.tapDeal
import com.obsabex.oa.app.main.task.TaskTestSupport.waitForRows
import com.obsabex.oa.app.main.task.search.FTTaskSearchActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.SearchWorkData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import java.io.File

/** Jobs 1-3: the office centre, its "all" list and its four lists, against the seeded works of 张三. */
@RunWith(RobolectricTestRunner::class)
class OfficeCenterTest {

    @Before
    fun setUp() = logIn()

    /**
     * A null index starts the screen with no extras, which leaves the starting tab to the
     * activity; otherwise createArguments carries the index.
     */
    private fun open(index: Int?) = start(FTOfficeCenterActivity::class.java, index?.let { FTOfficeCenterActivity.createArguments(it) })

    /**
     * The reified F picks the fragment by class among those the fragment manager holds; first()
     * throws if none of that class is attached yet.
     */
    private inline fun <reified F : Fragment> page(activity: FTOfficeCenterActivity): Pair<RecyclerView, SmartRefreshLayout> {
        // Lets the pager attach its fragments before they are looked up.
        idle()
        val view = activity.supportFragmentManager.fragments.filterIsInstance<F>().first().requireView()
        return view.requireViewById<RecyclerView>(R.id.rv_office) to view.requireViewById(R.id.rl_office)
    }

    @Test
    fun opensOnTheChosenListAndSearchesTheCurrentOne() {
        // Index 3 is the fourth of the five tabs, so both the tab layout and the pager must report
        // position 3.
        val activity = open(3)
        idle()
        assertEquals("办公中心", activity.requireViewById<TextView>(R.id.tvTitle).text.toString())
        val tabs = activity.requireViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("全部", "待办", "已办", "待阅", "已阅"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(3, tabs.selectedTabPosition)
        val pager = activity.requireViewById<CustomViewPager>(R.id.content_fragmentView_id)
        assertEquals(3, pager.currentItem)
        // Checks that the pager refuses to intercept a down touch at (10, 10).
        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)))

        val search = activity.requireViewById<View>(R.id.ivRight1)
        search.performClick()
        // The -1 default makes a missing extra fail the assertion rather than pass as index 0.
        assertEquals(3, shadowOf(activity).nextStartedActivity.getIntExtra(FTTaskSearchActivity.CENTER_INDEX_KEY, -1))
        // After switching to tab 1 the next search must carry 1, so the index is read when search
        // is tapped, not fixed when the screen opens.
        tabs.getTabAt(1)!!.select()
        idle()
        assertEquals(1, pager.currentItem)
        search.performClick()
        // nextStartedActivity takes intents off the queue, so the earlier read used up the first
        // click's intent and this one belongs to the second click.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FTTaskSearchActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra(FTTaskSearchActivity.CENTER_INDEX_KEY, -1))
    }

    @Test
    fun allWorksArePagedByNumberAndACompletedOneOpensWithItsCompletedId() {
        val activity = open(null)
        val (list, refresh) = page<FTOfficeAllFragment>(activity)
        // toList copies the rows; rows hands back the adapter's own data list, which the later
        // load-more and refresh change.
        val first = waitForRows<SearchWorkData>(list, 15).toList()
        // The load-more appends a second page: 15 + 15 = 30 rows, the first 15 unchanged and all
        // 30 ids distinct, so the two pages do not overlap.
        assertTrue(refresh.autoLoadMore())
        val both = waitForRows<SearchWorkData>(list, 30)
        assertEquals(first, both.subList(0, 15))
        assertEquals(30, both.map { it.id }.toSet().size)
        // A refresh goes back to page one, replacing the 30 rows with the same first 15.
        assertTrue(refresh.autoRefresh())
        assertEquals(first, waitForRows<SearchWorkData>(list, 15))

        val row = first[0]
        // The first seeded work is completed and has a completed id, so tapping it must pass that
        // id along with the work and the title.
        assertTrue(row.completed == true && !row.workCompleted.isNullOrEmpty())
        assertEquals("已阅", rowText(list, 0, R.id.tv_task_status))
        tapDeal(list, 0)
        assertEquals(listOf(row.work, row.workCompleted, row.title), openedWork(activity))
    }

    /** Each list pages by the id of its last row until the server has no more; a row opens its work. */
    private inline fun <reified F : Fragment> checkList(index: Int, total: Int, status: String) {
        // total is the seeded row count of the list: 17 gives pages of 15, then 2, then 0; 16
        // gives 15, then 1, then 0.
        val activity = open(index)
        val (list, refresh) = page<F>(activity)
        waitForRows<Any>(list, 15)
        // The messages tell which of the two pulls was refused.
        assertTrue("first load more", refresh.autoLoadMore())
        waitForRows<Any>(list, total)
        // This pull gets the empty last page, so the count stays at total.
        assertTrue("second load more", refresh.autoLoadMore())
        val rows = waitForRows<Any>(list, total)
        // The four row types are only known here as Any, so their ids are read by reflection;
        // getMethod throws if a row class has no getId.
        assertEquals(total, rows.map { it.javaClass.getMethod("getId").invoke(it) }.toSet().size)
        // The empty page that ends the list is answered before the next pull goes through.
        waitUntil { idle(); refresh.autoRefresh() }
        // A refresh after the end brings back just the first page of 15.
        waitForRows<Any>(list, 15)

        assertEquals(status, rowText(list, 0, R.id.tv_task_status))
        // The creator line must wrap a non-empty name in the fixed text; the failure message shows
        // the actual text.
        assertTrue(rowText(list, 0, R.id.tv_task_creator), rowText(list, 0, R.id.tv_task_creator).matches(Regex("由.+提交")))
        tapDeal(list, 0)
        val row = rows[0]
        // These lists open a row with an empty completed id, unlike the all list, which passes the
        // row's workCompleted.
        assertEquals(listOf(row.javaClass.getMethod("getWork").invoke(row), "", row.javaClass.getMethod("getTitle").invoke(row)),
            openedWork(activity))
    }

    /**
     * Tab indexes 1 to 4 follow the tab order; 17 and 16 are the seeded counts of each list, both
     * over one page of 15.
     */
    @Test
    fun pendingTasksPageAndOpen() = checkList<FTOfficeTaskFragment>(1, 17, "待办")

    @Test
    fun completedTasksPageAndOpen() = checkList<FTOfficeTaskCompletedFragment>(2, 16, "已办")

    @Test
    fun pendingReadsPageAndOpen() = checkList<FTOfficeReadFragment>(3, 17, "待阅")

    @Test
    fun completedReadsPageAndOpen() = checkList<FTOfficeReadCompletedFragment>(4, 16, "已阅")

    @Test
    fun aCreatorIdWithoutAtSignIsShownWhole() {
        // The seed file is read relative to the working directory the tests run in.
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        // Every work's creator becomes an id with no at sign, so the row must show that id
        // unchanged inside the creator text.
        seed.getAsJsonArray("works").forEach { it.asJsonObject.addProperty("creatorPerson", "xadmin") }
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        // A second server on the rewritten seed; start() gives the port that goes into the login
        // URL.
        val other = StubServer(0, file.toPath())
        try {
            AppTestSupport.logIn(url = "http://localhost:${other.start()}/")
            val (list, _) = page<FTOfficeTaskCompletedFragment>(open(2))
            waitForRows<Any>(list, 15)
            assertEquals("由xadmin提交", rowText(list, 0, R.id.tv_task_creator))
        } finally {
            // Runs even when an assertion fails: the second server stops and the session moves
            // back to the default server, so later tests do not log in against a stopped server.
            other.stop()
            logIn()
        }
    }

    @Test
    fun comingBackWhileMoreTasksLoadShowsTheFirstPage() {
        // launch keeps the ActivityController, which the helper needs to pause and resume the
        // screen; start would give only the activity.
        val screen = TaskTestSupport.launch(FTOfficeCenterActivity::class.java, FTOfficeCenterActivity.createArguments(1))
        val (list, refresh) = page<FTOfficeTaskFragment>(screen.get())
        val first = waitForRows<Any>(list, 15).toList()
        // The second page's answer arrives while the screen is paused and resumed, yet the list
        // must end on the first 15 rows alone.
        assertEquals(first, TaskTestSupport.resumeWhileMoreLoads<Any>(screen, list, refresh))
    }

    @Test
    fun aPersonWithNoTasksSeesTheEmptyView() {
        // A seeded person with no pending tasks.
        logIn("p-wangwu")
        val (list, _) = page<FTOfficeTaskFragment>(open(1))
        // With no rows, the single child of the list is taken to be the empty view.
        waitUntil {
            idle()
            list.childCount == 1
        }
        assertTrue(TaskTestSupport.rows<Any>(list).isEmpty())
        val shown = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string; exactly one view must
        // show the empty message.
        list.findViewsWithText(shown, "暂无待办", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
    }

    @Test
    fun aFailedRequestShowsTheServerMessageAndLetsTheNextPullThrough() {
        TaskTestSupport.loseSession()
        val (list, refresh) = page<FTOfficeReadFragment>(open(3))
        // The toast carries the message of the server's refusal.
        waitUntil { idle(); ShadowToast.getTextOfLatestToast() != null }
        assertEquals("未登录或登录已过期", ShadowToast.getTextOfLatestToast())
        assertTrue(TaskTestSupport.rows<Any>(list).isEmpty())
        // every refused request of the first load is answered before the next pull
        val settled = System.currentTimeMillis() + 1000
        waitUntil { idle(); System.currentTimeMillis() > settled }

        logIn()
        // true shows the failed first load did not leave the layout stuck refreshing, so a new
        // pull starts.
        assertTrue(refresh.autoRefresh())
        waitForRows<Any>(list, 15)
    }
}
