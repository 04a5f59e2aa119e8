/*
 * Opens a bundled HTML help page in a WebView, jumping to the section named by the help key that
 * createBundle put in the start bundle. With no key the page opens at its start.
 */
package com.obsabex.oa.app.main.my.setting.notice

import android.os.Bundle
import android.webkit.WebViewClient
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.binding.ActivityMsgNotificationHelpBinding
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

/**
 * How to let the app's notifications through: the help page (an asset) at the section of the help
 * key (a phone maker; none gives the general part).
 */
class FTNoticeSettingHelpActivity : BaseFTViewBindActivity<BaseFTViewModel, ActivityMsgNotificationHelpBinding>(
    BaseFTViewModel::class.java,
    ActivityMsgNotificationHelpBinding::inflate
) {

    companion object {
        private const val HELP_KEY = "NOTICE_HELP_KEY"
        private const val HELP_PAGE = "file:///android_asset/notice_help.html"

        fun createBundle(helpKey: String): Bundle? {
            val bundle = Bundle()
            bundle.putString(HELP_KEY, helpKey)
            return bundle
        }
    }

    override fun initToolbarOptions(toolbarOptions: ToolbarOptions?) {
        super.initToolbarOptions(toolbarOptions)
        toolbarOptions?.titleString = getString(R.string.notice_setting_message_receive_help)
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        // A missing extra is treated like an empty key.
        val helpKey = intent.getStringExtra(HELP_KEY) ?: ""
        // Setting a WebViewClient makes the WebView load followed links itself instead of handing
        // them to another app.
        binding.webView.webViewClient = WebViewClient()
        // The key becomes the URL fragment; e.g. key "xyz" loads notice_help.html#xyz, which
        // scrolls to the anchor of that name.
        binding.webView.loadUrl(if (helpKey.isEmpty()) HELP_PAGE else "$HELP_PAGE#$helpKey")
    }
}
