/*
 * Opens the work web view for a work, a completed work and a draft, and checks its title and page.
 * The shadow WebView only records what it was told to load, so show fetches the last loaded URL
 * itself with OkHttp, sending the same extra headers, and gives back the title bar text with the
 * page body. The session token must reach the server in those headers for the protected page to
 * load.
 */
package com.obsabex.oa.app.main.task

import android.webkit.WebView
import android.widget.TextView
import com.obsabex.oa.app.main.task.TaskTestSupport.idle
import com.obsabex.oa.app.main.task.TaskTestSupport.logIn
import com.obsabex.oa.app.main.task.TaskTestSupport.start
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessDraftWorkData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessStartBo
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.RetrofitClient
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.ProcessService
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 6: the work web view shows the server's page of a work, a completed work or a draft. */
@RunWith(RobolectricTestRunner::class)
class TaskWebViewActivityTest {

    @Before
    fun setUp() = logIn()

    /** Opens the screen; answers its title and the page it loaded, fetched as the web view asked for it. */
    private fun show(extras: android.os.Bundle): Pair<String, String> {
        // Idling lets the screen issue its load before the shadow is read.
        val activity = start(TaskWebViewActivity::class.java, extras)
        idle()
        val web = shadowOf(activity.requireViewById<WebView>(R.id.web_view))
        val request = Request.Builder().url(web.lastLoadedUrl)
        // Copies the web view's extra headers, the token among them, onto the request.
        web.lastAdditionalHttpHeaders.forEach { (name, value) -> request.header(name, value) }
        // use closes the response after the body is read.
        val page = OkHttpClient().newCall(request.build()).execute().use { it.body()!!.string() }
        return activity.requireViewById<TextView>(R.id.tvTitle).text.toString() to page
    }

    @Test
    fun showsTheWorkTheCompletedWorkOrTheDraftItIsGiven() {
        // An empty completed id opens the running work; its page must show the title as a heading
        // with the step and state texts.
        val (title, page) = show(TaskWebViewActivity.createBundle("w-001", "", "关于年度预算编制的通知"))
        assertEquals("关于年度预算编制的通知", title)
        assertTrue(page, page.contains("<h1>关于年度预算编制的通知</h1>") && page.contains("部门审核") && page.contains("流转中"))

        // With a completed id, the page is that of the completed work, showing its end state.
        val (_, completed) = show(TaskWebViewActivity.createBundle("w-018", "wc-018", "已办的工作"))
        assertTrue(completed, completed.contains("已结束") && completed.contains("结束"))

        // Starts a real draft on the server for a process and an identity, then opens the screen
        // through createArguments with the draft's id, title and process.
        val draft = RetrofitClient.instance().createService(ProcessService::class.java)!!
            .startDraft("proc-shouwen", ProcessStartBo("", "张三@i-zhangsan-office@I")).toBlocking().first().data!!.work!!
        val (draftTitle, draftPage) = show(TaskWebViewActivity.createArguments(ProcessDraftWorkData(draft.id, draft.title, draft.process)))
        // The title comes from the draft the server made, not from the caller.
        assertEquals("收文", draftTitle)
        assertTrue(draftPage, draftPage.contains("<h1>收文</h1>") && draftPage.contains("草稿") && draftPage.contains("张三@i-zhangsan-office@I"))
    }

    @Test
    fun thePageIsAskedForWithTheSessionsToken() {
        val activity = start(TaskWebViewActivity::class.java, TaskWebViewActivity.createBundle("w-002", null, "t"))
        val web = shadowOf(activity.requireViewById<WebView>(R.id.web_view))
        // Read without idling: the URL must end in the page path of the work, and the x-token
        // header must equal the current session token.
        assertTrue(web.lastLoadedUrl.endsWith("process/work/w-002/page"))
        assertEquals(O2SDKManager.instance().token(), web.lastAdditionalHttpHeaders["x-token"])
    }
}
