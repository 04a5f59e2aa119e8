package com.obsabex.oa.app.webview.cms

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.binding.ActivityCmsWebViewDocumentBinding
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager

/**
 * A CMS document: its page from the server (cms/document/{id}/page, asked with the login's token)
 * under the document's title.
 */
class CMSWebViewActivity : BaseFTViewBindActivity<BaseFTViewModel, ActivityCmsWebViewDocumentBinding>(
    BaseFTViewModel::class.java, ActivityCmsWebViewDocumentBinding::inflate
) {

    companion object {
        const val DOCUMENT_ID_KEY = "documentId"
        const val DOCUMENT_TITLE_KEY = "documentTitle"

        fun createBundle(documentId: String, title: String): Bundle {
            return Bundle().apply {
                putString(DOCUMENT_ID_KEY, documentId)
                putString(DOCUMENT_TITLE_KEY, title)
            }
        }
    }

    override fun initToolbarOptions(options: ToolbarOptions?) {
        super.initToolbarOptions(options)
        options?.titleString = intent.extras?.getString(DOCUMENT_TITLE_KEY) ?: ""
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        val documentId = intent.extras?.getString(DOCUMENT_ID_KEY) ?: ""
        val server = O2SDKManager.instance().prefs().getString(ConfigKeys.serverUrlKey(), "") ?: ""
        binding.webViewCmsDocumentContent.apply {
            // Links of the page open here too; pictures are fitted to the width once it has loaded.
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {
                    imgReset(view)
                }
            }
            settings.javaScriptEnabled = true
            loadUrl(server + "cms/document/" + Uri.encode(documentId) + "/page",
                mapOf(O2SDKManager.instance().tokenName() to O2SDKManager.instance().token()))
        }
    }
}
