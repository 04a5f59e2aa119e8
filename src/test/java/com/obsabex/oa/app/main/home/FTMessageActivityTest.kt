/*
 * Robolectric tests for 张三's message list, checked against the message data in the server's Seed
 * store. Rows are expected newest first, autoRefresh reloads from the server, and tapping a row
 * routes by message type to a work, a meeting or calendar screen, or a toast. Tests that change
 * server().data().messages restore it in finally, because that list outlives each test. mine is
 * recomputed on every read, so expected row counts follow those changes.
 */
package com.obsabex.oa.app.main.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.main.home.HomeTestSupport.logIn
import com.obsabex.oa.app.main.home.HomeTestSupport.loseSession
import com.obsabex.oa.app.main.home.HomeTestSupport.open
import com.obsabex.oa.app.main.home.HomeTestSupport.row
import com.obsabex.oa.app.main.home.HomeTestSupport.server
import com.obsabex.oa.app.main.home.HomeTestSupport.settle
import com.obsabex.oa.app.main.home.HomeTestSupport.started
import com.obsabex.oa.app.main.home.HomeTestSupport.waitForRows
import com.obsabex.oa.app.main.home.HomeTestSupport.waitForToast
import com.obsabex.oa.app.main.home.meeting.FTMeetingActivity
import com.obsabex.oa.app.main.home.msg.FTMessageActivity
import com.obsabex.oa.app.main.home.schedule.FTScheduleActivity
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stub.server.Seed

@RunWith(RobolectricTestRunner::class)
class FTMessageActivityTest {

    private lateinit var activity: FTMessageActivity

    /**
     * A getter, not a stored list: each read filters the server's current messages down to 张三's.
     */
    private val mine get() = server().data().messages.filter { it.person == "张三@zhangsan@P" }

    @Before
    fun setUp() {
        logIn("p-zhangsan")
        activity = open(FTMessageActivity::class.java)
    }

    private fun list() = activity.requireViewById<RecyclerView>(R.id.rv_message)

    /** Taps the message of the given type. */
    private fun tap(type: String) {
        // Sorts by createTime descending to match the list's newest-first order; the times are
        // "yyyy-MM-dd HH:mm:ss" strings, so string order is time order. A missing type gives index
        // -1, and row then fails.
        val index = mine.sortedByDescending { it.createTime }.indexOfFirst { it.type == type }
        row(list(), index).requireViewById<View>(R.id.rl_msg_detail).performClick()
    }

    @Test
    fun listShowsTheMessagesNewestFirstAndRefreshes() {
        waitForRows(list(), mine.size)
        assertEquals("待办提醒", row(list(), 0).requireViewById<TextView>(R.id.tv_msg_title).text)
        // The row content drops the "待办提醒" title prefix and shows what follows.
        assertEquals("请处理 关于年度预算编制的通知", row(list(), 0).requireViewById<TextView>(R.id.tv_msg_content).text)

        withNewestTask("msg-new", "待办提醒:新的待办", "{\"work\":\"w-001\"}") {
            // The added title "待办提醒:新的待办" shows as content "新的待办", the text after the colon.
            assertEquals("新的待办", row(list(), 0).requireViewById<TextView>(R.id.tv_msg_content).text)
        }
    }

    /** Runs [check] on the list pulled again with a newest task message of [body] added at the server. */
    private fun withNewestTask(messageId: String, messageTitle: String, body: String, check: () -> Unit) {
        val added = Seed.Message().apply {
            id = messageId; person = "张三@zhangsan@P"; type = "task_create"
            // A 2030 createTime makes the added message the newest, so it lands in row 0 and is
            // what tap("task_create") hits.
            title = messageTitle; this.body = body; createTime = "2030-01-01 00:00:00"
        }
        server().data().messages.add(added)
        try {
            // autoRefresh starts the same reload a pull-down would.
            activity.requireViewById<SmartRefreshLayout>(R.id.rl_message).autoRefresh()
            // mine.size now includes the added message, so this waits for the reloaded list.
            waitForRows(list(), mine.size)
            check()
        } finally {
            // Removed even when check fails, so later tests see the original seed.
            server().data().messages.remove(added)
        }
    }

    @Test
    fun anEmptyReloadLeavesNoOldRows() {
        waitForRows(list(), mine.size)
        // filter returns a new list, so this snapshot survives removeAll and restores exactly
        // those messages.
        val kept = mine
        server().data().messages.removeAll(kept)
        try {
            activity.requireViewById<SmartRefreshLayout>(R.id.rl_message).autoRefresh()
            waitUntil { settle(); list().adapter!!.itemCount == 1 } // the empty view
            // The single remaining row is the empty view, which has no message detail view.
            assertNull(list().findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.rl_msg_detail))
        } finally {
            server().data().messages.addAll(kept)
        }
    }

    @Test
    fun aMessageOfARunningWorkOpensTheWork() {
        waitForRows(list(), mine.size)
        tap("task_create")
        var next: android.content.Intent? = null
        // Opening the work is asynchronous, so this polls until an intent has been started.
        waitUntil { next = started(activity); next != null }
        assertEquals(TaskWebViewActivity::class.java.name, next!!.component!!.className)
        // The started work screen receives the message's work id through workKey.
        assertEquals("w-001", next!!.getStringExtra(TaskWebViewActivity.workKey))
    }

    @Test
    fun aWorkThatIsGoneShowsTheMessage() {
        waitForRows(list(), mine.size)
        tap("readCompleted_create") // its work is completed
        waitForToast("工作对象已失效")
        // Cleared so the second wait cannot be satisfied by the first toast.
        ShadowToast.reset()
        tap("work_create") // its work does not exist
        waitForToast("工作对象已失效")
        assertNull(started(activity))
    }

    @Test
    fun aWorkMessageWithAnEmptyBodyDoesNothingOnTap() {
        waitForRows(list(), mine.size)
        // The empty-body message is the newest task_create, so the tap below hits it and not the
        // seeded one.
        withNewestTask("msg-empty", "待办提醒:无正文", "") {
            tap("task_create")
            settle()
            assertNull(started(activity))
        }
    }

    @Test
    fun anOpenedWorkIsNotOpenedAgainAfterARotation() {
        // Built through a controller, not open, so the same activity can be recreated below.
        val controller = Robolectric.buildActivity(FTMessageActivity::class.java).setup()
        activity = controller.get()
        waitForRows(list(), mine.size)
        tap("task_create")
        waitUntil { started(activity) != null }
        // recreate stands in for a rotation; the new instance must not start the work a second
        // time.
        activity = controller.recreate().get()
        settle()
        assertNull(started(activity))
    }

    @Test
    fun meetingAndCalendarMessagesOpenTheirScreens() {
        waitForRows(list(), mine.size)
        tap("meeting_invite")
        assertEquals(FTMeetingActivity::class.java.name, started(activity)!!.component!!.className)
        tap("calendar_alarm")
        assertEquals(FTScheduleActivity::class.java.name, started(activity)!!.component!!.className)
        // Task deletion and CMS publish messages open nothing.
        tap("task_delete")
        tap("cms_publish")
        settle()
        assertNull(started(activity))
    }

    @Test
    fun aFailedLoadEndsTheRefreshWithAnEmptyList() {
        // Without a session the first load fails.
        loseSession()
        val failed = open(FTMessageActivity::class.java)
        // The failed load leaves one row, the empty view.
        waitUntil { settle(); failed.requireViewById<RecyclerView>(R.id.rv_message).adapter!!.itemCount == 1 }
        // the refresh is over: a pull loads again
        val settled = System.currentTimeMillis() + 1000
        // Lets a second of wall-clock time pass with the main looper driven, so the later
        // autoRefresh is not issued while the failed refresh is still winding down.
        waitUntil { settle(); System.currentTimeMillis() > settled }
        // Restores the session so the next load succeeds.
        logIn("p-zhangsan")
        failed.requireViewById<SmartRefreshLayout>(R.id.rl_message).autoRefresh()
        // The reload fills the list with all of 张三's messages again.
        waitForRows(failed.requireViewById(R.id.rv_message), mine.size)
    }
}
