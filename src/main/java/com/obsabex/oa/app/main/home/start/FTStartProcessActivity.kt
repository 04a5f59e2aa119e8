/*
 * Lists the processes of one application passed in through the intent extras, and starts the one
 * the user taps. A tap stores the process in clickProcess and asks the view model for the current
 * person's identities for it. With a single identity the process starts directly, or a draft is
 * created when its defaultStartMode is "draft"; with several identities the choice moves to
 * FTStartProcess2Activity. View model results return through the observers registered in
 * afterSetContentView, which open TaskWebViewActivity or show a toast. clickProcess is saved in
 * onSaveInstanceState and restored on recreation, because every step after a tap reads it.
 */
package com.obsabex.oa.app.main.home.start

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obsabex.base.util.ToastHelper
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.adapter.ProcessInfoAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.ActivityStartProcessBinding
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.ProcessWOIdentityJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ApplicationWithProcessData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessDraftWorkData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessInfoData

class FTStartProcessActivity :
    BaseFTViewBindActivity<FTStartProcessViewModel, ActivityStartProcessBinding>(
        FTStartProcessViewModel::class.java, ActivityStartProcessBinding::inflate
    ) {

    /**
     * Set by loadProcessDetail before each identity request; startDraftProcess and startProcess
     * dereference it with !!, so they may run only after a tap has set it.
     */
    var clickProcess:ProcessInfoData? = null

    override fun initToolbarOptions(options: ToolbarOptions?) {
        super.initToolbarOptions(options)
        options?.titleString = "启动流程"
    }

    /**
     * The loading dialog stays up on the single-identity path, because the start call that follows
     * keeps it showing until its own result arrives. Example: two identities lead to
     * openStartProcess2, where one is chosen. An empty list hides the dialog and leaves this
     * screen open.
     */
    private fun onIdentitiesLoaded(identities:List<ProcessWOIdentityJson>) {
        if (identities.isNotEmpty()) {
            if (identities.size == 1) {
                if (clickProcess?.defaultStartMode == "draft") {
                    startDraftProcess(identities[0].distinguishedName)
                } else {
                    startProcess(identities[0].distinguishedName)
                }
            } else {
                openStartProcess2()
            }
        } else {
            hideLoadingDialog()
            ToastHelper.showToast(this, getString(R.string.message_get_current_identity_fail))
        }
    }

    /**
     * The flag's value is not read; any delivery shows the toast and closes the screen.
     */
    private fun onIdentityError(fail: Boolean) {
        ToastHelper.showToast(this, getString(R.string.message_get_current_identity_fail))
        finish()
    }

    private fun openTaskWebView(url:String) {
        hideLoadingDialog()
        // Falls back to the create_manuscript string when nothing was tapped or the name is empty;
        // a process named "" therefore gets the fallback title.
        val title: String = if (clickProcess != null && !TextUtils.isEmpty(clickProcess?.name)) {
            clickProcess?.name ?: getString(R.string.create_manuscript)
        } else {
            getString(R.string.create_manuscript)
        }
        val args = TaskWebViewActivity.createBundle(url, "", title)
        val intent = Intent(this, TaskWebViewActivity::class.java)
        args?.let {
            intent.putExtras(it)
        }
        startActivity(intent)
        // Closing after the launch means that going back from the web view skips this list.
        finish()
    }

    /**
     * Used when the start succeeded but produced no work to open, so there is nothing to show and
     * the screen closes after the toast.
     */
    private fun onStartSuccess(success: Boolean) {
        hideLoadingDialog()
        ToastHelper.showToast(this, getString(R.string.message_start_process_success))
        finish()
    }

    /**
     * Unlike the success paths, the activity stays open so the user can tap a process again.
     */
    private fun onStartError(message: String) {
        hideLoadingDialog()
        ToastHelper.showToast(this, getString(R.string.message_start_process_fail_with_error, message))
    }

    private fun openDraftWebView(work: ProcessDraftWorkData) {
        hideLoadingDialog()
        val args = TaskWebViewActivity.createArguments(work)
        val intent = Intent(this, TaskWebViewActivity::class.java)
        args?.let {
            intent.putExtras(it)
        }
        startActivity(intent)
        finish()
    }

    private fun onErrorMessage(message: String) {
        hideLoadingDialog()
        ToastHelper.showToast(this, message)
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        // The process tapped before a rotation, whose identities may still be on their way.
        clickProcess = savedInstanceState?.getParcelable(clickProcessKey)
        // Each view model stream maps to one handler: the start-success stream carries a URL
        // string, and the draft stream carries ProcessDraftWorkData.
        viewModel.getIdentityList().observeNext(this) {
            onIdentitiesLoaded(it)
        }
        viewModel.getLoadCurrentPersonIdentityFail().observeNext(this) {
            onIdentityError(it)
        }
        viewModel.getStartProcessSuccess().observeNext(this) {
            openTaskWebView(it)
        }
        viewModel.getStartProcessSuccessNoWork().observeNext(this) {
            onStartSuccess(it)
        }
        viewModel.getStartProcessFail().observeNext(this) {
            onStartError(it)
        }
        viewModel.getStartDraftSuccess().observeNext(this) {
            openDraftWebView(it)
        }
        viewModel.getStartDraftFail().observeNext(this) {
            onErrorMessage(it)
        }
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = linearLayoutManager
        val processes = ArrayList<ProcessInfoData>()
        // Without this extra the list stays empty, and the header shows no application name.
        val appData: ApplicationWithProcessData? =
            intent.extras?.getParcelable(applicationExtraKey)
        if (appData != null) {
            LogUtils.log(appData.name)
            processes.addAll(appData.processList)
        }
        val adapter = ProcessInfoAdapter(R.layout.list_item_start_process, processes)
        binding.recyclerView.adapter = adapter
        adapter.setOnProcessClickListener {
            onProcessClicked(it)
        }
        val layoutInflater = LayoutInflater.from(this)
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // resolve without attaching it there; the adapter places it above the rows.
        val header = layoutInflater.inflate(R.layout.header_view_start_process,
            binding.recyclerView.parent as ViewGroup, false)
        val tvApp: TextView = header.findViewById<TextView>(R.id.tv_start_process_app)!!
        tvApp.text = appData?.name
        adapter.addHeaderView(header)
    }

    /**
     * 点击进入流程
     */
    private fun onProcessClicked(process: ProcessInfoData) {
        loadProcessDetail(process)
    }

    private fun openStartProcess2() {
        hideLoadingDialog()
        // Returns without opening anything when no process has been tapped. Unlike the other
        // launches this one does not finish, so going back returns to this list. A missing
        // defaultStartMode is passed on as "".
        clickProcess ?: return
        val args = FTStartProcess2Activity.createArguments(clickProcess!!.id,
            clickProcess!!.name, clickProcess?.defaultStartMode ?: "")
        val intent = Intent(this, FTStartProcess2Activity::class.java)
        args?.let {
            intent.putExtras(it)
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * 加载当前身份
     */
    private fun loadProcessDetail(process: ProcessInfoData) {
        // Stored before the request so that the identity callbacks, which receive only the
        // identities, know which process they answer.
        clickProcess = process
        showLoadingDialog()
        viewModel.loadCurrentPersonIdentity(process.id)
    }

    /**
     * 启动草稿
     */
    private fun startDraftProcess(identity:String) {
        showLoadingDialog()
        viewModel.startDraft(identity, clickProcess!!.id)
    }

    /**
     * 启动流程
     */
    private fun startProcess(identity:String) {
        showLoadingDialog()
        viewModel.startProcess(identity, clickProcess!!.id)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null clickProcess is saved as well, so a screen with nothing tapped restores as null.
        outState.putParcelable(clickProcessKey, clickProcess)
    }

    companion object {
        private const val applicationExtraKey = "ApplicationWithProcessData"
        private const val clickProcessKey = "clickProcess"

        /**
         * Lets callers put ApplicationWithProcessData into the intent under the same key that
         * afterSetContentView reads.
         */
        fun getApplicationKey(): String {
            return applicationExtraKey
        }
    }
}
