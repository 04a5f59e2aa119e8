/*
 * Calls the workbench view model directly and reads each result from the LiveData it posts,
 * through answer(). Tests switch between seeded persons with TaskTestSupport.logIn. Starting a
 * process is checked against the task count before and after and against the first page of tasks
 * fetched through TaskService. One model instance serves a whole test, so the same LiveData is
 * observed many times in a row.
 */
package com.obsabex.oa.app.main.task

import androidx.lifecycle.LiveData
import org.robolectric.RuntimeEnvironment
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.main.bench.FTBenchViewModel
import com.obsabex.oa.app.main.task.TaskTestSupport.logIn
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.RetrofitClient
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.TaskService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 7: the workbench's view model against the seeded applications, identities and works. */
@RunWith(RobolectricTestRunner::class)
class FTBenchViewModelTest {

    private val model = FTBenchViewModel(RuntimeEnvironment.getApplication())

    /** Runs the call and waits for the value it posts. */
    private fun <T> answer(data: LiveData<T>, call: () -> Unit): T {
        var value: T? = null
        val observer = androidx.lifecycle.Observer<T> { value = it }
        // observeForever needs no lifecycle owner; the observer is removed afterwards so later
        // posts stop writing into this closure.
        data.observeForever(observer)
        // Only the value this call posts counts, not the one the data already held.
        value = null
        call()
        // The wait ends only on a non-null value, so each LiveData read this way must post
        // non-null results.
        waitUntil { value != null }
        data.removeObserver(observer)
        return value!!
    }

    @Test
    fun applicationsCountsAndIdentities() {
        logIn()
        val applications = answer(model.applicationList) { model.fetchApplicationListWithProcess() }
        // Processes that start only on the desktop client are left out, with an application left empty.
        assertEquals(listOf("公文管理" to listOf("发文", "收文"), "行政事务" to listOf("请假", "用车")),
            applications.map { it.name to it.processList!!.map { p -> p.name } })
        // Both counts are 17 in the seeded data for the default login.
        assertEquals(17, answer(model.taskNumber) { model.fetchTaskNumber() })
        assertEquals(17, answer(model.readNumber) { model.fetchReadNumber() })
        assertEquals(listOf("张三@i-zhangsan-office@I"),
            answer(model.identityList) { model.loadCurrentPersonIdentity("proc-fawen") }.map { it.distinguishedName })

        logIn("p-wangwu")
        // This person holds two identities that may start proc-fawen.
        assertEquals(2, answer(model.identityList) { model.loadCurrentPersonIdentity("proc-fawen") }.size)
        // An unknown process id is reported on the failure data instead of identityList.
        assertTrue(answer(model.loadCurrentPersonIdentityFail) { model.loadCurrentPersonIdentity("no-such-process") })
    }

    @Test
    fun startingAProcessMakesATaskAndADraftOpens() {
        logIn("p-lisi")
        val before = answer(model.taskNumber) { model.fetchTaskNumber() }
        // The posted value is the new work, which must match the work of the first task on page
        // one.
        val work = answer(model.startProcessSuccess) { model.startProcess("李四@i-lisi-office@I", "proc-leave") }
        assertEquals(before + 1, answer(model.taskNumber) { model.fetchTaskNumber() })
        val tasks = RetrofitClient.instance().createService(TaskService::class.java)!!
            .getTaskListByPage("(0)", 1).toBlocking().first().data!!
        assertEquals(work, tasks[0].work)

        // proc-car starts without making a work, so the task count stays at before + 1.
        assertTrue(answer(model.startProcessSuccessNoWork) { model.startProcess("李四@i-lisi-office@I", "proc-car") })
        assertEquals(before + 1, answer(model.taskNumber) { model.fetchTaskNumber() })

        // For proc-shouwen a draft is started; its title and process come back in the posted
        // value.
        val draft = answer(model.startDraftSuccess) { model.startDraft("李四@i-lisi-office@I", "proc-shouwen") }
        assertEquals("收文" to "proc-shouwen", draft.title to draft.process)
    }

    @Test
    fun startFailuresAreReported() {
        logIn("p-lisi")
        // An empty identity is refused with the message posted to startProcessFail.
        assertEquals("传入参数为空，无法启动流程", answer(model.startProcessFail) { model.startProcess("", "proc-leave") })
        // Another person's identity is refused both when starting a process and when starting a
        // draft.
        assertEquals("身份不属于当前用户：张三@i-zhangsan-office@I",
            answer(model.startProcessFail) { model.startProcess("张三@i-zhangsan-office@I", "proc-leave") })
        assertEquals("身份不属于当前用户：张三@i-zhangsan-office@I",
            answer(model.startDraftFail) { model.startDraft("张三@i-zhangsan-office@I", "proc-shouwen") })
    }
}
