package com.obsabex.oa.app.webview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.binding.WebViewBinding

/**
 * A web page in the app, under the title it is opened with.
 */
class O2WebViewActivity : BaseFTViewBindActivity<BaseFTViewModel, WebViewBinding>(BaseFTViewModel::class.java, WebViewBinding::inflate) {

    companion object {
        private const val TITLE_KEY = "O2_WEB_VIEW_TITLE"
        private const val URL_KEY = "O2_WEB_VIEW_URL"

        fun openWebView(activity: Activity, title: String, url: String) {
            val intent = Intent(activity, O2WebViewActivity::class.java)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(URL_KEY, url)
            activity.startActivity(intent)
        }
    }

    override fun initToolbarOptions(toolbarOptions: ToolbarOptions?) {
        super.initToolbarOptions(toolbarOptions)
        toolbarOptions?.titleString = intent.getStringExtra(TITLE_KEY) ?: ""
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // Links open here, not in a browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(intent.getStringExtra(URL_KEY) ?: "")
    }
}
