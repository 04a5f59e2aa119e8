/*
 * Drives the task search screen against the seeded works: keyword searches, typing faster than the
 * answers arrive, the all type, the filter popup and a failed search. Typing into the search field
 * starts a search, so tests wait until rows are shown and isRefresh is false before reading the
 * results. The filter popup is reached as Robolectric's latest popup window, and its application
 * grid is read through the same adapter helpers as the result list.
 */
package com.obsabex.oa.app.main.task

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.main.bench.office.OfficeFilterPopup
import com.obsabex.oa.app.main.task.TaskTestSupport.idle
import com.obsabex.oa.app.main.task.TaskTestSupport.logIn
import com.obsabex.oa.app.main.task.TaskTestSupport.openedWork
import com.obsabex.oa.app.main.task.TaskTestSupport.rowText
import com.obsabex.oa.app.main.task.TaskTestSupport.rows
import com.obsabex.oa.app.main.task.TaskTestSupport.start
import com.obsabex.oa.app.main.task.TaskTestSupport.tapDeal
import com.obsabex.oa.app.main.task.TaskTestSupport.waitForRows
import com.obsabex.oa.app.main.task.search.FTTaskSearchActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.SearchWorkData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskApplicationData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowToast

/** Jobs 4-5: the task search and its filter popup, against the seeded works of 张三. */
@RunWith(RobolectricTestRunner::class)
class TaskSearchTest {

    @Before
    fun setUp() = logIn()

    /**
     * The tests show index 0 searching all four statuses, 1 pending tasks and 2 completed tasks.
     */
    private fun open(index: Int) = start(FTTaskSearchActivity::class.java, FTTaskSearchActivity.createArgs(index))

    private fun list(activity: FTTaskSearchActivity) = activity.requireViewById<RecyclerView>(R.id.rv_task)

    @Test
    fun aKeywordSearchesTheTypesWorksAsTypedAndPages() {
        val activity = open(1)
        val list = list(activity)
        // The screen starts with no rows; a count of 0 needs no laid-out first row.
        waitForRows<SearchWorkData>(list, 0)
        activity.requireViewById<EditText>(R.id.cteSearchAll).setText("通知")
        // Waiting for both conditions means the assertions read a finished answer, not rows from a
        // search still running.
        waitUntil { idle(); rows<SearchWorkData>(list).isNotEmpty() && !activity.isRefresh }
        val found = rows<SearchWorkData>(list)
        assertTrue(found.all { it.title!!.contains("通知") && it.status == "task" })
        // Waits until the found rows are laid out, so the first row has a view holder for rowText.
        waitForRows<SearchWorkData>(list, found.size)
        assertEquals("待办", rowText(list, 0, R.id.tv_task_status))
        tapDeal(list, 0)
        // Search rows open with their own workCompleted, even for pending tasks.
        assertEquals(listOf(found[0].work, found[0].workCompleted, found[0].title), openedWork(activity))

        // Cleared keyword and no filter: all of the type again, a page at a time.
        activity.requireViewById<EditText>(R.id.cteSearchAll).setText("")
        // With the keyword cleared, the pending list comes back as 15 rows and then 17 after one
        // load-more, the same seeded count as in the office centre.
        waitForRows<SearchWorkData>(list, 15)
        assertTrue(activity.requireViewById<SmartRefreshLayout>(R.id.rl_task).autoLoadMore())
        waitForRows<SearchWorkData>(list, 17)

        val cancel = activity.requireViewById<TextView>(R.id.tvRight)
        assertEquals("取消", cancel.text.toString())
        // The right-hand text cancels, and the screen finishes.
        cancel.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun typingAheadOfTheAnswersEndsOnTheResultsOfTheWholeText() {
        val activity = open(1)
        val list = list(activity)
        val field = activity.requireViewById<EditText>(R.id.cteSearchAll)
        // All four texts are set without idling, so the answers for the shorter texts may arrive
        // after the longer ones; the final rows must match the whole text.
        listOf("关", "关于", "关于年", "关于年度").forEach { field.setText(it) }
        waitUntil { idle(); rows<SearchWorkData>(list).isNotEmpty() && !activity.isRefresh }
        assertTrue(rows<SearchWorkData>(list).all { it.title!!.contains("关于年度") })
    }

    @Test
    fun theAllTypeSearchesEveryListByPage() {
        // Index 0 searches every type at once.
        val activity = open(0)
        val list = list(activity)
        activity.requireViewById<EditText>(R.id.cteSearchAll).setText("申请")
        waitUntil { idle(); rows<SearchWorkData>(list).isNotEmpty() && !activity.isRefresh }
        val found = rows<SearchWorkData>(list)
        assertTrue(found.all { it.title!!.contains("申请") })
        // One keyword's results must cover all four statuses, so each list takes part in the
        // search.
        assertEquals(setOf("task", "taskcompleted", "read", "readcompleted"), found.map { it.status }.toSet())
    }

    /**
     * Polls until the latest popup window is a showing OfficeFilterPopup, and returns it.
     */
    private fun popup(): PopupWindow {
        var shown: PopupWindow? = null
        waitUntil {
            idle()
            shown = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow
            // The captured var cannot be smart-cast inside the lambda, hence the !!.
            shown is OfficeFilterPopup && shown!!.isShowing
        }
        return shown!!
    }

    private fun names(grid: RecyclerView) = rows<TaskApplicationData>(grid).map { it.name }

    /**
     * Waits for the cell at position to be laid out before clicking it, then idles so the
     * selection shows.
     */
    private fun tapCell(grid: RecyclerView, position: Int) {
        waitUntil { idle(); grid.findViewHolderForAdapterPosition(position) != null }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * Positions whose name view is selected; every cell must already have a view holder, or the !!
     * throws.
     */
    private fun selected(grid: RecyclerView) = (0 until rows<TaskApplicationData>(grid).size).filter {
        grid.findViewHolderForAdapterPosition(it)!!.itemView.requireViewById<View>(R.id.tv_bench_name).isSelected
    }

    @Test
    fun theFilterNarrowsTheSearchToTheChosenTypeAndApplications() {
        val activity = open(1)
        val list = list(activity)
        // The right-hand icon opens the filter popup.
        activity.requireViewById<View>(R.id.ivRight1).performClick()
        val content = popup().contentView
        val grid = content.requireViewById<RecyclerView>(R.id.rv_bench_filter)
        // The popup opens on the search's own type, pending tasks for index 1.
        assertTrue(content.requireViewById<RadioButton>(R.id.rb_task).isChecked)
        assertEquals(listOf("公文管理", "行政事务"), names(grid))
        // The type the search opened on allows several applications at once.
        tapCell(grid, 0)
        // Two taps on this type select both cells.
        tapCell(grid, 1)
        assertEquals(listOf(0, 1), selected(grid))

        // Another type: its applications, one at a time.
        content.requireViewById<RadioButton>(R.id.rb_read).performClick()
        waitUntil { idle(); names(grid).isNotEmpty() }
        tapCell(grid, 0)
        tapCell(grid, 1)
        // On this type a second tap moves the selection, leaving only position 1.
        assertEquals(listOf(1), selected(grid))
        // Read before OK, while the grid still holds this type's applications.
        val chosen = rows<TaskApplicationData>(grid)[1]

        // OK closes the popup and searches only the chosen type and application.
        content.requireViewById<Button>(R.id.btn_ok).performClick()
        waitUntil { idle(); rows<SearchWorkData>(list).isNotEmpty() && !activity.isRefresh }
        val found = rows<SearchWorkData>(list)
        assertFalse(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
        assertTrue(found.all { it.status == "read" && it.applicationName == chosen.name })
    }

    @Test
    fun aFailedSearchEndsTheRefreshSoTheNextOneRuns() {
        // Index 2 searches completed tasks.
        val activity = open(2)
        val list = list(activity)
        // The session is lost after the screen opens, so only the typed search is refused.
        TaskTestSupport.loseSession()
        activity.requireViewById<EditText>(R.id.cteSearchAll).setText("通知")
        waitUntil { idle(); ShadowToast.getTextOfLatestToast() == "未登录或登录已过期" }
        // Ending the refresh on failure is what lets the next search start.
        assertFalse(activity.isRefresh)
        assertTrue(rows<SearchWorkData>(list).isEmpty())

        logIn()
        // After logging back in, a pull reruns the search with the keyword still in the field.
        assertTrue(activity.requireViewById<SmartRefreshLayout>(R.id.rl_task).autoRefresh())
        waitUntil { idle(); rows<SearchWorkData>(list).isNotEmpty() }
        assertTrue(rows<SearchWorkData>(list).all { it.status == "taskcompleted" && it.title!!.contains("通知") })
    }
}
