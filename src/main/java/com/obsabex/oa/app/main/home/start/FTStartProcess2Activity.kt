/*
 * Screen that starts a process, either directly or as a draft. It reads the process id, name and
 * start mode from the intent extras, asks the view model for the current user's identities for
 * that process, and shows them as radio buttons. The start button passes the selected identity's
 * distinguished name to either startProcess or startDraft. Results come back through LiveData
 * observers registered before the identity load is requested. A successful start opens
 * TaskWebViewActivity or shows a toast and closes the screen, while start or draft failures show a
 * toast and leave it open.
 */
package com.obsabex.oa.app.main.home.start

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.lifecycle.Observer

import com.obsabex.base.util.ToastHelper
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.ActivityStartProcess2Binding
import com.obsabex.oa.app.webview.task.TaskWebViewActivity

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.ProcessWOIdentityJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessDraftWorkData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper

import org.jetbrains.anko.dip

class FTStartProcess2Activity : BaseFTViewBindActivity<FTStartProcess2ViewModel, ActivityStartProcess2Binding>(FTStartProcess2ViewModel::class.java, ActivityStartProcess2Binding::inflate) {

    companion object {
        const val PROCESS_ID_KEY = "processId"
        const val PROCESS_NAME_KEY = "processName"
        const val PROCESS_START_MODE_KEY = "startMode"
        /**
         * Builds the extras that afterSetContentView reads back under the same three keys.
         */
        fun createArguments(processId: String, processName: String, defaultStartMode: String): Bundle{
            return Bundle().apply {
                putString(PROCESS_ID_KEY, processId)
                putString(PROCESS_NAME_KEY, processName)
                putString(PROCESS_START_MODE_KEY,defaultStartMode)
            }
        }
    }

    override fun initToolbarOptions(options: ToolbarOptions?) {
        super.initToolbarOptions(options)
        options?.run{
            titleString = "启动流程"
        }
    }

    private val identityList = arrayListOf<ProcessWOIdentityJson>()
    private var processId = ""
    private var processName = ""
    private var startMode = ""
    /**
     * Stays empty until identities load, so pressing start earlier sends an empty name.
     */
    private var selectedDistinguishedName = ""

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        viewModel.run {
            // All observers are attached before loadCurrentPersonIdentityWithProcess is called at
            // the end of this method, so no result is missed.
            identityListLiveData.observe(this@FTStartProcess2Activity, Observer(::onIdentitiesLoaded))
            loadFailLiveData.observe(this@FTStartProcess2Activity, Observer(::onCurrentIdentityFailed))
            startProcessSuccessLiveData.observe(this@FTStartProcess2Activity, Observer(::openTaskWebView))
            startProcessSuccessNoWorkLiveData.observe(this@FTStartProcess2Activity, Observer(::onProcessStarted))
            startProcessFailLiveData.observe(this@FTStartProcess2Activity, Observer(::onProcessStartFailed))
            startDraftSuccessLiveData.observe(this@FTStartProcess2Activity, Observer(::onDraftCreated))
            startDraftFailLiveData.observe(this@FTStartProcess2Activity, Observer(::onErrorMessage))
        }
        // Without extras the three fields stay empty strings.
        intent.extras?.let{
            processId = it.getString(PROCESS_ID_KEY,"")
            processName = it.getString(PROCESS_NAME_KEY,"")
            startMode = it.getString(PROCESS_START_MODE_KEY,"")
        }
        binding.tvProcessTitle.text = "启动流程-${processName}"
        binding.tvStartTime.text = DateHelper.nowByFormat("yyyy-MM-dd HH:mm")
        binding.btnStart.setOnClickListener {
            // Only the exact mode "draft" saves a draft; any other value, including an empty one,
            // starts the process.
            if(startMode == "draft"){
                saveDraft()
            }else{
                startProcess()
            }
        }
        binding.btnCancel.setOnClickListener {
            finish()
        }
        viewModel.loadCurrentPersonIdentityWithProcess(processId)
    }

    private fun onIdentitiesLoaded(identities: List<ProcessWOIdentityJson>){
        binding.rgIdentity.removeAllViews()
        identityList.clear()
        // Identities are sorted by major descending, so major identities come first and one of
        // them becomes the preselected entry at index 0.
        identityList.addAll(identities.sortedByDescending { it.major })
        if(identityList.size > 0 ){
            identityList.forEachIndexed { index, identity ->
                val rb = layoutInflater.inflate(R.layout.snippet_radio_button,null) as RadioButton
                rb.text = if(TextUtils.isEmpty(identity.unitLevelName)) identity.unitName else identity.unitLevelName
                if(index == 0){
                    // The first button is checked before it is added to the group and before the
                    // listener is set, so the selection is copied here by hand.
                    rb.isChecked = true
                    binding.tvIdentity.text = "${identity.name}(${identity.unitName})"
                    selectedDistinguishedName = identity.distinguishedName
                }
                // radio button ids are offset by 100 from the list index
                rb.id = index + 100
                val rp = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT)
                rp.setMargins(0,dip(10f),0,0)
                binding.rgIdentity.addView(rb, rp)
            }
        }
        // The listener is installed even when the list is empty. It updates both the visible label
        // and the name sent on start.
        binding.rgIdentity.setOnCheckedChangeListener { group, checkedId ->
            val i = checkedId - 100
            binding.tvIdentity.text = "${identityList[i].name}(${identityList[i].unitName})"
            selectedDistinguishedName = identityList[i].distinguishedName
        }
    }

    /**
     * Any identity load failure shows a toast and closes the screen; the flag's value is not
     * inspected.
     */
    private fun onCurrentIdentityFailed(getIdentityError: Boolean){
        val msg = this@FTStartProcess2Activity.getString(R.string.message_get_current_identity_fail)
        ToastHelper.showToast(this@FTStartProcess2Activity, msg)
        finish()
    }

    private fun openTaskWebView(workId: String){
        hideLoadingDialog()
        // Falls back to a string resource when the process name is empty.
        val title = if(!TextUtils.isEmpty(processName)){
            processName
        }else {
            getString(R.string.create_manuscript)
        }
        val arguments = TaskWebViewActivity.createBundle(workId,"",title)
        val intent = Intent(this@FTStartProcess2Activity, TaskWebViewActivity::class.java)
        // Extras are added only when createBundle returns a bundle.
        arguments?.let{ intent.putExtras(it) }
        startActivity(intent)
        finish()
    }

    /**
     * The result flag is ignored; this observer always shows the success toast and closes the
     * screen.
     */
    private fun onProcessStarted(result: Boolean){
        hideLoadingDialog()
        val msg = this@FTStartProcess2Activity.getString(R.string.message_start_process_success)
        ToastHelper.showToast(this@FTStartProcess2Activity, msg)
        finish()
    }

    /**
     * The screen stays open after a failure, so the user can press start again.
     */
    private fun onProcessStartFailed(errorMsg: String){
        hideLoadingDialog()
        val msg = this@FTStartProcess2Activity.getString(R.string.message_start_process_fail_with_error,errorMsg)
        ToastHelper.showToast(this@FTStartProcess2Activity, msg)
    }

    private fun onDraftCreated(draftData: ProcessDraftWorkData){
        hideLoadingDialog()
        val arguments = TaskWebViewActivity.createArguments(draftData)
        val intent = Intent(this@FTStartProcess2Activity, TaskWebViewActivity::class.java)
        arguments?.let { intent.putExtras(it) }
        startActivity(intent)
        finish()
    }

    /**
     * Draft failures show the view model's message unchanged.
     */
    private fun onErrorMessage(errorMsg: String){
        hideLoadingDialog()
        ToastHelper.showToast(this@FTStartProcess2Activity, errorMsg)
    }

    private fun startProcess(){
        showLoadingDialog()
        // The loading dialog is hidden by whichever result observer fires next.
        viewModel.startProcess("",selectedDistinguishedName,processId)
    }

    private fun saveDraft(){
        showLoadingDialog()
        viewModel.startDraft("",selectedDistinguishedName,processId)
    }
}
