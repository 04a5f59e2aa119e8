/*
 * Robolectric tests for the identity choice screen shown before a process starts. It is opened
 * with a process id, a name and a start mode, and lists the user's identities as radio buttons. On
 * start it creates a work, or a draft in "draft" mode, under the chosen identity, starts
 * TaskWebViewActivity and finishes. Each test logs in as p-wangwu, who has two identities; the
 * created work or draft is checked by fetching its page from the server.
 */
package com.obsabex.oa.app.main.home

import android.content.Intent
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.main.home.HomeTestSupport.logIn
import com.obsabex.oa.app.main.home.HomeTestSupport.open
import com.obsabex.oa.app.main.home.HomeTestSupport.page
import com.obsabex.oa.app.main.home.HomeTestSupport.started
import com.obsabex.oa.app.main.home.HomeTestSupport.waitForToast
import com.obsabex.oa.app.main.home.start.FTStartProcess2Activity
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessDraftWorkData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FTStartProcess2ActivityTest {

    private lateinit var activity: FTStartProcess2Activity

    @Before
    fun logInWithTwoIdentities() = logIn("p-wangwu")

    /** Opens the choice as FTStartProcessActivity does, and waits for the identities. */
    private fun openChoice(processId: String, processName: String, startMode: String) {
        val intent = Intent().putExtras(FTStartProcess2Activity.createArguments(processId, processName, startMode))
        activity = open(FTStartProcess2Activity::class.java, intent)
    }

    private fun identities() = activity.requireViewById<RadioGroup>(R.id.rg_start_process2_identity)

    private fun text(id: Int) = activity.requireViewById<TextView>(id).text.toString()

    private fun waitForStart(): Intent {
        var next: Intent? = null
        // Polls until an intent is started, then requires the choice screen to be finishing as
        // well.
        waitUntil { next = started(activity); next != null }
        assertTrue(activity.isFinishing)
        return next!!
    }

    @Test
    fun chosenIdentityStartsTheWork() {
        // An empty start mode means a normal start, not a draft.
        openChoice("proc-fawen", "发文", "")
        // The identities arrive from an asynchronous request; two radio buttons mean it has
        // finished.
        waitUntil { identities().childCount == 2 }
        // The title is "启动流程-" followed by the process name.
        assertEquals("启动流程-发文", text(R.id.tv_start_process2_title))
        // the main identity comes first and is chosen
        assertEquals("王五(应用开发组)", text(R.id.tv_start_process2_identity))
        // Each button shows the identity's unit path, with the main identity in position 0.
        assertEquals("示例公司/研发部/应用开发组", (identities().getChildAt(0) as RadioButton).text)

        (identities().getChildAt(1) as RadioButton).performClick()
        // Choosing the second button updates the label to that identity's unit.
        assertEquals("王五(研发部)", text(R.id.tv_start_process2_identity))
        activity.requireViewById<TextView>(R.id.btn_start_process2_start).performClick()

        val intent = waitForStart()
        assertEquals(TaskWebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("发文", intent.getStringExtra(TaskWebViewActivity.titleKey))
        // The work page on the server names the chosen identity, i-wangwu-rd, the second button.
        val work = page("process/work/" + intent.getStringExtra(TaskWebViewActivity.workKey) + "/page")
        assertTrue(work.contains("王五@i-wangwu-rd@I"))
    }

    @Test
    fun draftModeMakesADraftWithTheChosenIdentity() {
        openChoice("proc-shouwen", "收文", "draft")
        waitUntil { identities().childCount == 2 }
        activity.requireViewById<TextView>(R.id.btn_start_process2_start).performClick()

        // In draft mode the started intent carries a serialized ProcessDraftWorkData under
        // draftKey instead of a work id.
        val draft = waitForStart().getSerializableExtra(TaskWebViewActivity.draftKey) as ProcessDraftWorkData
        // With no choice made, the draft uses the main identity, i-wangwu-rd-app.
        assertTrue(page("process/draft/" + draft.id + "/page").contains("王五@i-wangwu-rd-app@I"))
    }

    @Test
    fun cancelCloses() {
        openChoice("proc-fawen", "发文", "")
        waitUntil { identities().childCount == 2 }
        activity.requireViewById<TextView>(R.id.btn_start_process2_cancel).performClick()
        assertTrue(activity.isFinishing)
        // Cancel closes the screen without starting anything.
        assertNull(started(activity))
    }

    @Test
    fun failedIdentityRequestClosesTheScreen() {
        // The identity request fails for proc-removed, and the screen shows a toast and closes.
        openChoice("proc-removed", "已删除的流程", "")
        waitForToast("获取当前用户身份失败")
        assertTrue(activity.isFinishing)
    }
}
