package com.obsabex.oa.app.main.home

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.main.home.HomeTestSupport.logIn
import com.obsabex.oa.app.main.home.HomeTestSupport.open
import com.obsabex.oa.app.main.home.HomeTestSupport.row
import com.obsabex.oa.app.main.home.HomeTestSupport.server
import com.obsabex.oa.app.main.home.HomeTestSupport.started
import com.obsabex.oa.app.main.home.HomeTestSupport.waitForRows
import com.obsabex.oa.app.main.home.HomeTestSupport.waitForToast
import com.obsabex.oa.app.main.home.start.FTStartProcess2Activity
import com.obsabex.oa.app.main.home.start.FTStartProcessActivity
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ApplicationWithProcessData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessDraftWorkData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessInfoData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FTStartProcessActivityTest {

    private lateinit var activity: FTStartProcessActivity

    /** Opens the screen as the home grid does: the application (as seeded) as the extra. */
    private fun openApplication(applicationId: String, vararg extraProcesses: ProcessInfoData) {
        val seeded = server().data().applications.first { it.id == applicationId }
        val processes = seeded.processList.map {
            ProcessInfoData(it.id, it.name, it.icon, it.defaultStartMode, it.startableTerminal)
        } + extraProcesses
        val application = ApplicationWithProcessData(seeded.id, seeded.name, seeded.icon, processes)
        val intent = Intent().putExtras(Bundle().apply {
            putParcelable(FTStartProcessActivity.getApplicationKey(), application)
        })
        activity = open(FTStartProcessActivity::class.java, intent)
    }

    private fun list() = activity.requireViewById<RecyclerView>(R.id.rv_start_process)

    private fun start(index: Int) = row(list(), index).requireViewById<TextView>(R.id.btn_start_process).performClick()

    @Test
    fun oneIdentityStartsTheWorkAtOnce() {
        logIn("p-zhangsan")
        openApplication("app-oa")
        waitForRows(list(), 3)
        assertEquals("行政办公", activity.requireViewById<TextView>(R.id.tv_start_process_app).text)
        assertEquals("请假申请", row(list(), 0).requireViewById<TextView>(R.id.tv_start_process).text)

        start(0)
        waitUntil { activity.isFinishing }
        val intent = started(activity)!!
        assertEquals(TaskWebViewActivity::class.java.name, intent.component!!.className)
        val workId = intent.getStringExtra(TaskWebViewActivity.workKey)
        val work = server().data().works.first { it.id == workId }
        assertEquals("请假申请", intent.getStringExtra(TaskWebViewActivity.titleKey))
        assertEquals(listOf("proc-leave", "张三@i-zhangsan-office@I", "张三@zhangsan@P"),
            listOf(work.process, work.creatorIdentity, work.taskList.single().person))
    }

    @Test
    fun draftModeMakesADraft() {
        logIn("p-zhangsan")
        openApplication("app-oa")
        waitForRows(list(), 3)
        start(1)
        waitUntil { activity.isFinishing }
        val draft = started(activity)!!.getSerializableExtra(TaskWebViewActivity.draftKey) as ProcessDraftWorkData
        assertEquals("用章申请", draft.title)
        assertTrue(server().data().drafts.any { it.id == draft.id && it.identity == "张三@i-zhangsan-office@I" })
    }

    @Test
    fun startedWithoutATaskShowsTheMessage() {
        logIn("p-zhangsan")
        openApplication("app-oa")
        waitForRows(list(), 3)
        start(2)
        waitForToast("流程启动成功")
        assertTrue(activity.isFinishing)
        assertNull(started(activity))
    }

    @Test
    fun severalIdentitiesOpenTheChoice() {
        logIn("p-wangwu")
        openApplication("app-oa")
        waitForRows(list(), 3)
        start(0)
        var next: Intent? = null
        waitUntil { next = started(activity); next != null }
        val intent = next!!
        assertEquals(FTStartProcess2Activity::class.java.name, intent.component!!.className)
        assertEquals(listOf("proc-leave", "请假申请", ""), listOf(
            intent.getStringExtra(FTStartProcess2Activity.PROCESS_ID_KEY),
            intent.getStringExtra(FTStartProcess2Activity.PROCESS_NAME_KEY),
            intent.getStringExtra(FTStartProcess2Activity.PROCESS_START_MODE_KEY)))
    }

    @Test
    fun noIdentityShowsTheMessage() {
        logIn("p-zhangsan")
        openApplication("app-fin")
        waitForRows(list(), 2)
        start(1)
        waitForToast("获取当前用户身份失败")
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun failedIdentityRequestClosesTheScreen() {
        logIn("p-zhangsan")
        openApplication("app-fin", ProcessInfoData("proc-removed", "已删除的流程"))
        waitForRows(list(), 3)
        start(2)
        waitForToast("获取当前用户身份失败")
        assertTrue(activity.isFinishing)
    }
}
