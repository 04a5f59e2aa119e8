package com.obsabex.oa.app.main.my

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obsabex.oa.app.AppTestSupport
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Helpers of the my screens' tests: a login through the app's own service, views found by their
 * text, and plain requests to the server stand-in (as another client would make them).
 */
object MyTestSupport {

    /** Points the app at the stand-in and logs in as the person (single sign-on), as the login screen would. */
    fun logInAs(personId: String, userName: String) = AppTestSupport.logIn(personId, userName)

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun findByText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                findByText(root.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }

    /** Taps the choice with this text in the dialog (or action sheet) shown last. */
    fun tapInLatestDialog(text: String) {
        findByText(ShadowDialog.getLatestDialog().window!!.decorView, text)!!.performClick()
    }

    fun dialogTitle(dialog: androidx.appcompat.app.AlertDialog): String =
        dialog.requireViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString()

    /** The toolbar's right text ("保存", "完成") of a screen. */
    fun toolbarRight(activity: Activity): TextView = activity.requireViewById(R.id.tvRight)

    fun title(activity: Activity): String = activity.requireViewById<TextView>(R.id.tvTitle).text.toString()

    private val http = OkHttpClient()

    /** A request of another client to the stand-in: the answer's body as bytes. */
    fun request(method: String, path: String, token: String? = null): ByteArray {
        val url = O2SDKManager.instance().prefs().getString(ConfigKeys.serverUrlKey(), "") + path
        val body = if (method == "GET") null else RequestBody.create(MediaType.parse("application/json"), "{}")
        val builder = Request.Builder().url(url).method(method, body)
        token?.let { builder.header("x-token", it) }
        return http.newCall(builder.build()).execute().use { it.body()!!.bytes() }
    }
}
