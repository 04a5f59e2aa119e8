/*
 * Robolectric test for the document web view screen. The bundle from createBundle carries a
 * document id and title; the title goes to the toolbar, and the web view loads the document page
 * from the configured server with the session token as an extra header. The test then requests the
 * same URL itself with that header to check that HTML for the document comes back.
 */
package com.obsabex.oa.app.main.home

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.obsabex.oa.app.main.home.HomeTestSupport.logIn
import com.obsabex.oa.app.main.home.HomeTestSupport.open
import com.obsabex.oa.app.webview.cms.CMSWebViewActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CMSWebViewActivityTest {

    @Test
    fun showsTheDocumentsPageFromTheServerUnderItsTitle() {
        logIn("p-zhangsan")
        val intent = Intent().putExtras(CMSWebViewActivity.createBundle("doc-news-03", "新一代办公平台正式上线"))
        val activity = open(CMSWebViewActivity::class.java, intent)
        assertEquals("新一代办公平台正式上线", activity.requireViewById<TextView>(R.id.tvTitle).text)

        val web = shadowOf(activity.requireViewById<WebView>(R.id.web_view_cms_document_content))
        // The server URL is read from the SDK preferences with an empty default, and the page URL
        // is built by plain concatenation, so the stored value must end with "/".
        val server = O2SDKManager.instance().prefs().getString(ConfigKeys.serverUrlKey(), "")
        assertEquals(server + "cms/document/doc-news-03/page", web.lastLoadedUrl)
        // The header name comes from tokenName(), and its value must equal the current session
        // token.
        val token = web.lastAdditionalHttpHeaders[O2SDKManager.instance().tokenName()]
        assertEquals(O2SDKManager.instance().token(), token)

        // what the web view is served for that request
        val connection = URL(web.lastLoadedUrl).openConnection() as HttpURLConnection
        // Sends the same token header the web view was given, so the server answers as it would
        // for the page load.
        connection.setRequestProperty(O2SDKManager.instance().tokenName(), token)
        // HttpURLConnection returns null for a missing Content-Type header, so the startsWith
        // check fails the test in that case as well.
        assertTrue(connection.contentType.startsWith("text/html"))
        val page = connection.inputStream.bufferedReader().readText()
        assertTrue(page.contains("<h2>新一代办公平台正式上线</h2>"))
        assertTrue(page.contains("会议（活动）总结了前一阶段的工作"))
    }
}
