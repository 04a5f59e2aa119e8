/*
 * Robolectric tests of the main screen's bottom tabs (workbench, to-do and "my"), each opened by
 * tapping its bottom bar button after a login. The lists fill asynchronously, so helpers poll with
 * waitUntil until adapters hold data. Before reading rows or tiles, the tests measure and lay out
 * lists and grids by hand so that they create child views. Most tests then tap a row or button and
 * read the intent returned by started. Others rebuild a fragment's view, scroll and idle, or
 * resume the activity during a load, to check that state survives those events.
 */
package com.obsabex.oa.app.main

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.obsabex.oa.app.AppTestSupport
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.main.MainTestSupport.click
import com.obsabex.oa.app.main.MainTestSupport.openMain
import com.obsabex.oa.app.main.MainTestSupport.started
import com.obsabex.oa.app.main.bench.office.FTOfficeCenterActivity
import com.obsabex.oa.app.main.task.TaskTestSupport
import com.obsabex.oa.app.main.my.about.FTAboutActivity
import com.obsabex.oa.app.main.my.setting.FTSettingActivity
import com.obsabex.oa.app.main.task.FTTaskFragment
import com.obsabex.oa.app.main.task.search.FTTaskSearchActivity
import com.obsabex.oa.app.utils.zxing.activity.CaptureActivity
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    @Before
    fun logIn() = AppTestSupport.logIn("p-zhangsan", "zhangsan")

    /**
     * click idles the main looper after the tap, so the tab switch has been handled by the time
     * the activity is returned.
     */
    private fun openTab(id: Int): FTMainActivity = openMain().get().also { click(it, id) }

    /** The workbench tab once it shows a tab and a list row per application. */
    private fun openBench(): FTMainActivity = openTab(R.id.rl_main_bottom_bench).also { main ->
        val tabs = main.requireViewById<TabLayout>(R.id.tabLayout)
        // Ready only once the tab strip and the process list hold the same non-zero number of
        // entries, one per application.
        waitUntil { tabs.tabCount > 0 && main.requireViewById<ListView>(R.id.lv_bench_process).adapter?.count == tabs.tabCount }
    }

    @Test
    fun workbenchShowsApplicationsBadgesAndShortcuts() {
        val main = openBench()
        val badge = main.requireViewById<TextView>(R.id.tv_bench_badge_task)
        waitUntil { badge.visibility == View.VISIBLE }
        // The badge must show exactly the count the task service returns right now for the current
        // person, fetched through the same API.
        assertEquals(MainTestSupport.serverTaskCount(), badge.text.toString())

        click(main, R.id.rl_bench_top_read)
        val office = started(main)
        assertEquals(FTOfficeCenterActivity::class.java.name, office.component!!.className)
        // The -1 default makes a missing extra fail instead of matching index 3.
        assertEquals(3, office.getIntExtra(FTOfficeCenterActivity.CENTER_INDEX_KEY, -1))
    }

    @Test
    fun aTabWhoseViewIsMadeAgainKeepsItsToolbar() {
        val main = openMain().get()
        val task = main.supportFragmentManager.fragments.first { it is FTTaskFragment }
        // Detach and attach with commitNow destroy and rebuild the fragment's view synchronously,
        // so the title and colour read next come from the rebuilt view.
        main.supportFragmentManager.beginTransaction().detach(task).commitNow()
        main.supportFragmentManager.beginTransaction().attach(task).commitNow()
        val title = task.requireView().requireViewById<TextView>(R.id.tvTitle)
        assertEquals("待办", title.text.toString())
        assertEquals(main.getColor(R.color.colorTitle), title.currentTextColor)
    }

    /** The first process tile of the workbench, laid out. */
    private fun firstTile(main: FTMainActivity): View {
        val list = main.requireViewById<ListView>(R.id.lv_bench_process)
        waitUntil { (list.adapter?.count ?: 0) > 0 && list.childCount > 0 }
        // measure(0, 0) passes UNSPECIFIED specs; the fixed bounds that follow give the list room
        // to create its first row.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        // Each list row holds a RecyclerView grid of tiles, which also needs its own measure and
        // layout before it attaches children.
        val grid = list.getChildAt(0).findViewById<RecyclerView>(R.id.rv_bench)!!
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 400)
        waitUntil { grid.childCount > 0 }
        return grid.getChildAt(0)
    }

    @Test
    fun workbenchTileWithOneIdentityStartsTheWork() {
        val main = openTab(R.id.rl_main_bottom_bench)
        firstTile(main).performClick()
        val work = started(main)
        assertEquals(TaskWebViewActivity::class.java.name, work.component!!.className)
        // A non-empty work extra shows the tap carried a work to open rather than just starting
        // the screen.
        assertTrue(work.getStringExtra(TaskWebViewActivity.workKey)!!.isNotEmpty())
    }

    @Test
    fun aFailedIdentityLookupClosesTheSpinner() {
        val main = openTab(R.id.rl_main_bottom_bench)
        val tile = firstTile(main)
        // The session is dropped after the tile is laid out but before the tap, so only the
        // identity lookup the tap starts meets the failure.
        TaskTestSupport.loseSession()
        tile.performClick()
        // The spinner is up right after the tap, before the failed answer has arrived.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Waiting for the failure toast shows the error path ran; the spinner must be closed by
        // then.
        waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.message_get_current_identity_fail) }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun scrollingTheWorkbenchListMovesItsTabAndKeepsItsPlace() {
        val main = openBench()
        val tabs = main.requireViewById<TabLayout>(R.id.tabLayout)
        val list = main.requireViewById<ListView>(R.id.lv_bench_process)
        // Exact specs make the list 1080 by 100 px, so its first row can be taller than the
        // viewport and scrolling pushes rows off the top. It is run again after idling because the
        // list may lay itself out afresh.
        val layOut = {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 100)
        }
        layOut()
        // into the second row by 30 px; a list moves by less than its height at a time
        val by = list.getChildAt(0).height + 30
        list.scrollListBy(by / 2)
        list.scrollListBy(by - by / 2)
        // The top of the row now first on screen; it is negative because part of that row is
        // scrolled past.
        val place = list.getChildAt(0).top
        // Idling runs the work the scroll posted, including the tab change. The layout that
        // follows must not reset the scroll, so the top is compared before and after.
        shadowOf(Looper.getMainLooper()).idle()
        layOut()
        assertEquals(1, tabs.selectedTabPosition)
        assertTrue(place < 0)
        assertEquals(place, list.getChildAt(0).top)
    }

    @Test
    fun todoTabListsTasksOpensAWorkAndSearch() {
        val main = openTab(R.id.rl_main_bottom_task)
        val list = main.requireViewById<RecyclerView>(R.id.rv_task)
        // Waits on the adapter's data rather than on child views, because the list has not been
        // laid out yet.
        waitUntil { ((list.adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        // Taps the deal button of the row at adapter position 0, which exists once the manual
        // layout has bound it.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_task_deal)!!.performClick()
        val work = started(main)
        assertEquals(TaskWebViewActivity::class.java.name, work.component!!.className)
        assertTrue(work.getStringExtra(TaskWebViewActivity.workKey)!!.isNotEmpty())

        click(main, R.id.rl_task_search)
        assertEquals(FTTaskSearchActivity::class.java.name, started(main).component!!.className)
    }

    @Test
    fun comingBackWhileMoreTasksLoadShowsTheFirstPage() {
        val screen = openMain()
        click(screen.get(), R.id.rl_main_bottom_task)
        val list = screen.get().requireViewById<RecyclerView>(R.id.rv_task)
        // toList copies the first page's rows, so later changes to the list's data cannot alter
        // the expected value.
        val first = TaskTestSupport.waitForRows<Any>(list, 15).toList()
        val refresh = screen.get().requireViewById<SmartRefreshLayout>(R.id.rl_task)
        // The rows shown after resuming while the next page is still loading must equal the first
        // page, neither kept appended nor lost.
        assertEquals(first, TaskTestSupport.resumeWhileMoreLoads<Any>(screen, list, refresh))
    }

    @Test
    fun myTabShowsMeAndOpensSettingsAboutAndScan() {
        val main = openTab(R.id.rl_main_bottom_my)
        assertEquals("张三", main.requireViewById<TextView>(R.id.tv_my_name).text.toString())
        // The read badge is filled asynchronously, so the test waits for it before tapping rows.
        waitUntil { main.requireViewById<View>(R.id.tv_my_badge_read).visibility == View.VISIBLE }

        click(main, R.id.rl_my_setting)
        assertEquals(FTSettingActivity::class.java.name, started(main).component!!.className)
        click(main, R.id.rl_my_about)
        assertEquals(FTAboutActivity::class.java.name, started(main).component!!.className)
        // The capture screen is expected to start once the camera permission is held, so the
        // permission is granted before the scan tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        click(main, R.id.rl_my_scan)
        assertEquals(CaptureActivity::class.java.name, started(main).component!!.className)
    }
}
