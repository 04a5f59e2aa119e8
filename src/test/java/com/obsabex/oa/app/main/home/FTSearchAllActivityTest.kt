/*
 * Robolectric tests for the full-text search screen. search() sets the box text and fires the
 * keyboard search action, which is what starts a search. Results replace the history panel with
 * the result list, and a hit opens a document or a work depending on its kind. Keywords are kept
 * as history tags, stored under ConfigKeys.searchHistoryKey in the SDK preferences. Each test
 * starts logged in as p-zhangsan with the screen open.
 */
package com.obsabex.oa.app.main.home

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.main.home.HomeTestSupport.logIn
import com.obsabex.oa.app.main.home.HomeTestSupport.loseSession
import com.obsabex.oa.app.main.home.HomeTestSupport.open
import com.obsabex.oa.app.main.home.HomeTestSupport.row
import com.obsabex.oa.app.main.home.HomeTestSupport.started
import com.obsabex.oa.app.main.home.HomeTestSupport.waitForRows
import com.obsabex.oa.app.main.home.search.FTSearchAllActivity
import com.obsabex.oa.app.webview.cms.CMSWebViewActivity
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File
import android.app.QueuedWork

@RunWith(RobolectricTestRunner::class)
class FTSearchAllActivityTest {

    private lateinit var activity: FTSearchAllActivity

    @Before
    fun setUp() {
        logIn("p-zhangsan")
        activity = open(FTSearchAllActivity::class.java)
    }

    /**
     * The type argument only selects the cast of requireViewById.
     */
    private fun <T : View> view(id: Int) = activity.requireViewById<T>(id)

    private fun results() = view<RecyclerView>(R.id.rvSearchResult)

    private fun search(keyword: String) {
        val box = view<EditText>(R.id.cteSearchAll)
        box.setText(keyword)
        // Sends the same editor action a keyboard search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun titles() = (0 until results().adapter!!.itemCount).map {
        row(results(), it).requireViewById<TextView>(R.id.tv_search_result_title).text.toString()
    }

    /**
     * The history tags are the frame's TextView children, read in child order.
     */
    private fun historyTags() = view<FrameLayout>(R.id.frame_search_history_list).let { frame ->
        (0 until frame.childCount).map { (frame.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun keywordShowsHighlightedResultsAndNextPageOnPullUp() {
        search("集团")
        waitForRows(results(), 10)
        // Showing results hides the history panel.
        assertEquals(View.VISIBLE, view<View>(R.id.rlSearchResult).visibility)
        assertEquals(View.GONE, view<View>(R.id.ll_search_history).visibility)
        assertEquals("集团召开2024年度工作会议", titles()[0])
        // The title is a Spanned, and exactly one ForegroundColorSpan marks the keyword in it;
        // single() fails on none or several.
        val title = row(results(), 0).requireViewById<TextView>(R.id.tv_search_result_title).text as Spanned
        val span = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        // "集团" is the first two characters of "集团召开2024年度工作会议", so the span runs from 0 to 2.
        assertEquals(0 to 2, title.getSpanStart(span) to title.getSpanEnd(span))

        view<SmartRefreshLayout>(R.id.rlSearchResult).autoLoadMore()
        // Pull-up appends the next page: 10 + 7 = 17 rows, so index 16 is the last hit.
        waitForRows(results(), 17)
        assertEquals("集团表彰年度先进集体和个人", titles()[16])
    }

    @Test
    fun hitsOpenTheDocumentOrTheWork() {
        search("报销")
        waitForRows(results(), 4)
        // The hits mix documents and works, and the rows below open both kinds.
        assertEquals(listOf("关于规范费用报销流程的通知", "关于差旅费用报销的通知", "差旅费用报销请假申请", "差旅费用报销来文"), titles())

        // A document hit starts CMSWebViewActivity with its id and title.
        row(results(), 0).performClick()
        val document = started(activity)!!
        assertEquals(CMSWebViewActivity::class.java.name, document.component!!.className)
        assertEquals("doc-notice-01", document.getStringExtra(CMSWebViewActivity.DOCUMENT_ID_KEY))
        assertEquals("关于规范费用报销流程的通知", document.getStringExtra(CMSWebViewActivity.DOCUMENT_TITLE_KEY))

        // A work hit starts TaskWebViewActivity with the work id and the hit's title.
        row(results(), 1).performClick()
        val work = started(activity)!!
        assertEquals(TaskWebViewActivity::class.java.name, work.component!!.className)
        assertEquals("w-022", work.getStringExtra(TaskWebViewActivity.workKey))
        assertEquals("关于差旅费用报销的通知", work.getStringExtra(TaskWebViewActivity.titleKey))
    }

    @Test
    fun historyIsKeptShownAsTagsSearchedOnTapAndCleared() {
        search("端午")
        waitForRows(results(), 1)
        search("信息安全")
        waitForRows(results(), 1)
        // Emptying the box brings the history panel back.
        view<EditText>(R.id.cteSearchAll).setText("")
        assertEquals(View.VISIBLE, view<View>(R.id.ll_search_history).visibility)
        // Compared as sets, so the order of the tags is not checked.
        assertEquals(setOf("端午", "信息安全"), historyTags().toSet())

        // written to the preferences file, so it outlives the process
        QueuedWork.waitToFinish()
        // Reads the preferences XML from disk after QueuedWork.waitToFinish has flushed pending
        // apply() writes.
        val file = File(activity.dataDir, "shared_prefs/O2_SDK_PREFS.xml").readText()
        assertTrue(file.contains("端午") && file.contains("信息安全"))

        val frame = view<FrameLayout>(R.id.frame_search_history_list)
        (0 until frame.childCount).map { frame.getChildAt(it) as TextView }.first { it.text == "端午" }.performClick()
        // Tapping a tag runs that keyword as a search.
        waitUntil { titles() == listOf("关于端午节放假安排的通知") }

        // Delete-all empties both the shown tags and the stored set; the stored set must remain
        // present but empty, since the !! would fail on null.
        view<View>(R.id.ll_search_delete_all_history_btn).performClick()
        assertEquals(emptyList<String>(), historyTags())
        assertTrue(O2SDKManager.instance().prefs().getStringSet(ConfigKeys.searchHistoryKey, null)!!.isEmpty())
    }

    @Test
    fun blankKeywordIsIgnored() {
        // A keyword of spaces only starts no search.
        search("   ")
        HomeTestSupport.settle()
        assertEquals(View.VISIBLE, view<View>(R.id.ll_search_history).visibility)
        assertEquals(View.GONE, view<View>(R.id.rlSearchResult).visibility)
        // A blank keyword is not added to the history.
        assertEquals(emptyList<String>(), historyTags())
    }

    @Test
    fun noHitShowsNoResult() {
        search("没有这个词")
        // No hits shows the no-result panel rather than an empty list.
        waitUntil { view<View>(R.id.llSearchNoResult).visibility == View.VISIBLE }
        assertEquals(View.GONE, view<View>(R.id.rlSearchResult).visibility)
    }

    @Test
    fun failedSearchShowsTheErrorAndAllowsTheNext() {
        loseSession()
        search("集团")
        // The safe call covers the case where no toast has been shown yet, so the wait keeps
        // polling.
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("错误！") == true }

        logIn("p-zhangsan")
        // The earlier failure does not block a later search with the same keyword.
        search("集团")
        waitForRows(results(), 10)
    }
}
