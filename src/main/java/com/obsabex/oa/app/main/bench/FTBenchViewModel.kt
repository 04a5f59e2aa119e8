/*
 * Each fetch calls a process or task service on an IO thread and posts its outcome, on the main
 * thread, to a private MutableLiveData that the screen sees read-only. The screen loads the
 * applications and the counts first. For a chosen process it then loads the person's identities
 * and starts the process or its draft with one of them, and each outcome has its own success or
 * failure stream. When the base class returns no service, the call does nothing and no LiveData
 * changes.
 */
package com.obsabex.oa.app.main.bench

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.ProcessWOIdentityJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ApplicationWithProcessData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.CountProcessNumberData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessDraftData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessDraftWorkData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessStartBo
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessWorkData
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The workbench: the applications with the processes that start on the phone, the counts of the
 * current person's pending tasks and reads, and starting a process (or a draft of it) with one of
 * the person's identities.
 */
class FTBenchViewModel(app: Application) : BaseFTViewModel(app) {

    /**
     * Private mutable holders; only the LiveData getters below are exposed, so all writes come
     * from this class.
     */
    private val identities = MutableLiveData<List<ProcessWOIdentityJson>>()
    private val identityFail = MutableLiveData<Boolean>()
    private val startSuccess = MutableLiveData<String>()
    private val startSuccessNoWork = MutableLiveData<Boolean>()
    private val startFail = MutableLiveData<String>()
    private val draftSuccess = MutableLiveData<ProcessDraftWorkData>()
    private val draftFail = MutableLiveData<String>()
    private val taskCount = MutableLiveData<Int>()
    private val readCount = MutableLiveData<Int>()
    private val applications = MutableLiveData<List<ApplicationWithProcessData>>()

    val identityList: LiveData<List<ProcessWOIdentityJson>> get() = identities
    val loadCurrentPersonIdentityFail: LiveData<Boolean> get() = identityFail
    /** The id of the work the started process waits on the person for. */
    val startProcessSuccess: LiveData<String> get() = startSuccess
    val startProcessSuccessNoWork: LiveData<Boolean> get() = startSuccessNoWork
    val startProcessFail: LiveData<String> get() = startFail
    val startDraftSuccess: LiveData<ProcessDraftWorkData> get() = draftSuccess
    val startDraftFail: LiveData<String> get() = draftFail
    val taskNumber: LiveData<Int> get() = taskCount
    val readNumber: LiveData<Int> get() = readCount
    val applicationList: LiveData<List<ApplicationWithProcessData>> get() = applications

    /**
     * Processes that start only on the desktop client are left out, and so are applications left
     * with no process.
     */
    fun fetchApplicationListWithProcess() {
        getProcessService()?.applicationWithProcessList()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ResponseHandler { list: List<ApplicationWithProcessData> ->
                val result = ArrayList<ApplicationWithProcessData>()
                // Example: an application whose processes have startableTerminal "client",
                // "mobile" and null keeps the last two. An application with only "client"
                // processes, or with a null list, is dropped.
                list.forEach { application ->
                    val processes = application.processList?.filter { "client" != it.startableTerminal }
                    if (!processes.isNullOrEmpty()) {
                        // The application object from the response is changed in place so that it
                        // carries only the kept processes.
                        application.processList = processes
                        result.add(application)
                    }
                }
                // Set even when the list is empty, so observers also hear that nothing can be
                // started.
                applications.value = result
            }, ExceptionHandler(getContext()) { e -> LogUtils.error("获取应用列表错误：", e) })
    }

    /**
     * Loads the identities the current person may use to start the given process; a failure only
     * sets loadCurrentPersonIdentityFail.
     */
    fun loadCurrentPersonIdentity(processId: String) {
        getProcessService()?.getIdentitiesWithProcess(processId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ResponseHandler { list: List<ProcessWOIdentityJson> ->
                identities.value = list
            }, ExceptionHandler(getContext()) { identityFail.value = true })
    }

    /**
     * A failed request reports the exception message on startProcessFail, or an empty string when
     * there is no message.
     */
    fun startProcess(identity: String?, processId: String) {
        // An empty identity or process id fails at once, without a request.
        if (TextUtils.isEmpty(identity) || TextUtils.isEmpty(processId)) {
            startFail.value = "传入参数为空，无法启动流程"
            return
        }
        // The !! holds because the check above rejects a null identity.
        getProcessService()?.startProcess(processId, ProcessStartBo("", identity!!))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ResponseHandler { works: List<ProcessWorkData> ->
                // A process that went on without a task for the person has no work to open.
                val work = works.firstOrNull()?.taskList?.firstOrNull()?.work
                // A missing first entry, a missing task and an empty work id all give the no-work
                // case.
                if (work.isNullOrEmpty()) {
                    startSuccessNoWork.value = true
                } else {
                    // Example: works [{taskList:[{work:"W1"}]}] posts "W1".
                    startSuccess.value = work
                }
            }, ExceptionHandler(getContext()) { e -> startFail.value = e.message ?: "" })
    }

    fun startDraft(identity: String?, processId: String) {
        if (TextUtils.isEmpty(identity) || TextUtils.isEmpty(processId)) {
            startFail.value = "传入参数为空，无法启动流程"
            return
        }
        getProcessService()?.startDraft(processId, ProcessStartBo("", identity!!))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ResponseHandler { data: ProcessDraftData ->
                val draft = data.work
                // A successful response that carries no work is still reported as a draft failure.
                if (draft != null) {
                    draftSuccess.value = draft
                } else {
                    draftFail.value = "打开草稿异常！"
                }
            }, ExceptionHandler(getContext()) { e -> draftFail.value = e.message ?: "" })
    }

    fun fetchTaskNumber() {
        // The task and read badges each send their own count request; a null count shows as 0.
        fetchCounts { taskCount.value = it.task ?: 0 }
    }

    fun fetchReadNumber() {
        fetchCounts { readCount.value = it.read ?: 0 }
    }

    /**
     * Failures are only logged; the badges keep their last count.
     */
    private fun fetchCounts(action: (CountProcessNumberData) -> Unit) {
        // Counts are asked for the current person id held by the SDK.
        getTaskService()?.countProcessNumber(O2SDKManager.instance().currentPersonId())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ResponseHandler { data: CountProcessNumberData ->
                action(data)
            }, ExceptionHandler(null) { e -> LogUtils.error("获取待办待阅数量错误：", e) })
    }
}
