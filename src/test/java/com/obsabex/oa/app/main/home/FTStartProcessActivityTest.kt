/*
 * Tests the start-process screen under Robolectric, driving it the way the home grid does.
 * openApplication fetches the server's applications through ProcessService, picks one by id, can
 * append processes the server lacks, and launches FTStartProcessActivity with that application
 * parcelled under the activity's own key. Each test logs in first, waits for the rows, and clicks
 * a row's start button. It then checks what the screen started (a work, a draft or the identity
 * choice), what it toasted, and whether it finished. The controller and activity fields are set by
 * openApplication; tests that recreate the screen reassign activity.
 */
package com.obsabex.oa.app.main.home

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.main.home.HomeTestSupport.logIn
import com.obsabex.oa.app.main.home.HomeTestSupport.settle
import com.obsabex.oa.app.main.home.HomeTestSupport.row
import com.obsabex.oa.app.main.home.HomeTestSupport.page
import com.obsabex.oa.app.main.home.HomeTestSupport.started
import com.obsabex.oa.app.main.home.HomeTestSupport.waitForRows
import com.obsabex.oa.app.main.home.HomeTestSupport.waitForToast
import com.obsabex.oa.app.main.home.start.FTStartProcess2Activity
import com.obsabex.oa.app.main.home.start.FTStartProcessActivity
import com.obsabex.oa.app.main.home.start.FTStartProcessViewModel
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.RetrofitClient
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.ProcessService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessDraftWorkData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessInfoData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class FTStartProcessActivityTest {

    /**
     * The controller is kept so that tests can call recreate(). Recreation yields a new instance,
     * which is why activity is a var and is reassigned after each recreate.
     */
    private lateinit var controller: ActivityController<FTStartProcessActivity>
    private lateinit var activity: FTStartProcessActivity

    /** Opens the screen as the home grid does: an application of the server's list as the extra. */
    private fun openApplication(applicationId: String, vararg extraProcesses: ProcessInfoData) {
        // This is a blocking request to the server the login points at. data!! throws on a null
        // body, and first throws NoSuchElementException when no application has the id.
        val application = RetrofitClient.instance().createService(ProcessService::class.java)!!
            .applicationWithProcessList().toBlocking().first().data!!.first { it.id == applicationId }
        // Appending lets a test list a process the server does not know, which is how
        // failedIdentityRequestClosesTheScreen reaches the failing identity request.
        application.processList = application.processList + extraProcesses
        val intent = Intent().putExtras(Bundle().apply {
            putParcelable(FTStartProcessActivity.getApplicationKey(), application)
        })
        // setup() runs the activity through create, start and resume, so the screen starts loading
        // its rows at once.
        controller = Robolectric.buildActivity(FTStartProcessActivity::class.java, intent).setup()
        activity = controller.get()
    }

    private fun list() = activity.requireViewById<RecyclerView>(R.id.rv_start_process)

    /**
     * row scrolls the item into view and waits until it is laid out, so the click lands on a real
     * view.
     */
    private fun start(index: Int) = row(list(), index).requireViewById<TextView>(R.id.btn_start_process).performClick()

    @Test
    fun oneIdentityStartsTheWorkAtOnce() {
        logIn("p-zhangsan")
        openApplication("app-doc")
        waitForRows(list(), 3)
        assertEquals("公文管理", activity.requireViewById<TextView>(R.id.tv_start_process_app).text)
        assertEquals("发文", row(list(), 0).requireViewById<TextView>(R.id.tv_start_process).text)

        start(0)
        // The screen finishes once it has started the work. Waiting for isFinishing guarantees the
        // start intent has been issued before started reads it.
        waitUntil { activity.isFinishing }
        val intent = started(activity)!!
        assertEquals(TaskWebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("发文", intent.getStringExtra(TaskWebViewActivity.titleKey))
        // Fetches the started work's HTML with the login's token. It checks for the process name
        // as a heading, the identity the work was started under, and the activity text.
        val work = page("process/work/" + intent.getStringExtra(TaskWebViewActivity.workKey) + "/page")
        assertTrue(work.contains("<h1>发文</h1>") && work.contains("张三@i-zhangsan-office@I") && work.contains("拟稿"))
    }

    @Test
    fun draftModeMakesADraft() {
        logIn("p-zhangsan")
        openApplication("app-doc")
        waitForRows(list(), 3)
        start(1)
        waitUntil { activity.isFinishing }
        // In draft mode the intent carries a ProcessDraftWorkData under draftKey rather than a
        // work id. The cast fails if that extra is missing.
        val draft = started(activity)!!.getSerializableExtra(TaskWebViewActivity.draftKey) as ProcessDraftWorkData
        assertEquals("收文", draft.title)
        assertTrue(page("process/draft/" + draft.id + "/page").contains("张三@i-zhangsan-office@I"))
    }

    @Test
    fun startedWithoutATaskShowsTheMessage() {
        logIn("p-zhangsan")
        openApplication("app-admin")
        waitForRows(list(), 2)
        start(1)
        waitForToast("流程启动成功")
        // The toast alone is not enough: the screen must also close without starting anything,
        // because there is no task to open.
        assertTrue(activity.isFinishing)
        assertNull(started(activity))
    }

    @Test
    fun severalIdentitiesOpenTheChoice() {
        logIn("p-wangwu")
        openApplication("app-doc")
        waitForRows(list(), 3)
        start(0)
        var next: Intent? = null
        // Nothing finishes on this path, so the test polls until an intent appears. started
        // consumes it, which is why it is kept in next.
        waitUntil { next = started(activity); next != null }
        val intent = next!!
        assertEquals(FTStartProcess2Activity::class.java.name, intent.component!!.className)
        // The start mode is passed as an empty string, not left out.
        assertEquals(listOf("proc-fawen", "发文", ""), listOf(
            intent.getStringExtra(FTStartProcess2Activity.PROCESS_ID_KEY),
            intent.getStringExtra(FTStartProcess2Activity.PROCESS_NAME_KEY),
            intent.getStringExtra(FTStartProcess2Activity.PROCESS_START_MODE_KEY)))
    }

    @Test
    fun aRotationWhileTheWorkStartsOpensItOnce() {
        logIn("p-zhangsan")
        openApplication("app-doc")
        waitForRows(list(), 3)
        start(0)
        // The ViewModel outlives recreation, so the new activity observes this same LiveData.
        // Waiting for a value puts the rotation after the identities arrived.
        val identities = ViewModelProvider(activity)[FTStartProcessViewModel::class.java].getIdentityList()
        waitUntil { identities.value != null }
        activity = controller.recreate().get()
        waitUntil { activity.isFinishing }
        assertEquals(TaskWebViewActivity::class.java.name, started(activity)!!.component!!.className)
        // After the main looper has run its pending work, no second start may appear; a replayed
        // identity list must not open the work again.
        settle()
        assertNull(started(activity))
    }

    @Test
    fun aRotationBeforeTheIdentitiesArriveStillStartsTheWork() {
        logIn("p-zhangsan")
        openApplication("app-doc")
        waitForRows(list(), 3)
        start(0)
        // Recreates straight after the click, so the identity answer can arrive only at the new
        // instance, and that instance must still start the work.
        activity = controller.recreate().get()
        waitUntil { activity.isFinishing }
        assertEquals("发文", started(activity)!!.getStringExtra(TaskWebViewActivity.titleKey))
    }

    @Test
    fun noIdentityShowsTheMessage() {
        logIn("p-zhangsan")
        openApplication("app-archive")
        waitForRows(list(), 1)
        start(0)
        waitForToast("获取当前用户身份失败")
        // An empty identity list shows the message but keeps the screen open, unlike a failed
        // request.
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun failedIdentityRequestClosesTheScreen() {
        logIn("p-zhangsan")
        // The server lists one process here, plus this one it does not know, which gives the two
        // rows. Row 1 is the unknown process; asking for its identities fails, so the screen
        // closes.
        openApplication("app-archive", ProcessInfoData("proc-removed", "已删除的流程"))
        waitForRows(list(), 2)
        start(1)
        waitForToast("获取当前用户身份失败")
        assertTrue(activity.isFinishing)
    }
}
