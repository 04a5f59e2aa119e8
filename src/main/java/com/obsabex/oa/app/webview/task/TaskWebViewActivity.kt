package com.obsabex.oa.app.webview.task

import android.net.Uri
import android.os.Bundle
import android.webkit.WebViewClient
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.binding.WorkWebViewBinding
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessDraftWorkData

/**
 * The form of a work, shown as the server's page in a web view under the title it is given: a
 * draft when one is handed over, else the completed work when its id is given, else the work.
 */
class TaskWebViewActivity : BaseFTViewBindActivity<BaseFTViewModel, WorkWebViewBinding>(
    BaseFTViewModel::class.java, WorkWebViewBinding::inflate
) {

    companion object {
        const val workKey = "workKey"
        const val workCompletedKey = "workCompletedKey"
        const val titleKey = "titleKey"
        const val draftKey = "draftKey"

        /**
         * A work (or, with workCompleted, a completed work) and its title.
         */
        fun createBundle(work: String?, workCompleted: String?, title: String?): Bundle = Bundle().apply {
            putString(workKey, work)
            putString(workCompletedKey, workCompleted)
            putString(titleKey, title)
        }

        /**
         * A draft, under its own title.
         */
        fun createArguments(draft: ProcessDraftWorkData): Bundle = Bundle().apply {
            putSerializable(draftKey, draft)
            putString(titleKey, draft.title)
        }
    }

    override fun initToolbarOptions(options: ToolbarOptions?) {
        super.initToolbarOptions(options)
        options?.titleString = intent.getStringExtra(titleKey) ?: ""
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        val draft = intent.getSerializableExtra(draftKey) as? ProcessDraftWorkData
        val workCompleted = intent.getStringExtra(workCompletedKey)
        val page = when {
            draft != null -> "process/draft/" + Uri.encode(draft.id) + "/page"
            !workCompleted.isNullOrEmpty() -> "process/workcompleted/" + Uri.encode(workCompleted) + "/page"
            else -> "process/work/" + Uri.encode(intent.getStringExtra(workKey) ?: "") + "/page"
        }
        val server = O2SDKManager.instance().prefs().getString(ConfigKeys.serverUrlKey(), "") ?: ""
        // Links of the form stay in this web view; the page is a protected path, so the token goes along.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(server + page, mapOf(O2SDKManager.instance().tokenName() to O2SDKManager.instance().token()))
    }
}
