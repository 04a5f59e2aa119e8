package com.obsabex.oa.app.main.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obsabex.oa.app.AppTestSupport
import com.obsabex.oa.app.AppTestSupport.waitUntil
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.AuthenticationInfoJson
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Shared steps of the home screens' tests: log in against the in-process server stand-in, open a
 * screen with the intent the app passes, wait for lists, and read what a screen started or toasted.
 */
object HomeTestSupport {

    /** Points the app at the stand-in and logs in as the person (by single sign-on). */
    fun logIn(personId: String) = AppTestSupport.logIn(personId)

    /** A token the server does not know: every protected request is refused with 401. */
    fun loseSession() {
        AppTestSupport.pointAppAtServer()
        O2SDKManager.instance().setCurrentPersonData(AuthenticationInfoJson(token = "expired-token"))
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Lets the main looper run (answers, layout) for a moment. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

    /** Waits until the list's adapter holds [count] items and their first row is laid out. */
    fun waitForRows(list: RecyclerView, count: Int) = waitUntil {
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        list.scrollToPosition(0)
        settle()
        adapter.data.size == count && (count == 0 || list.findViewHolderForAdapterPosition(adapter.headerLayoutCount) != null)
    }

    /** The row view of the adapter's item at [index] (after any header), scrolled into view. */
    fun row(list: RecyclerView, index: Int): View {
        val position = (list.adapter as BaseQuickAdapter<*, *>).headerLayoutCount + index
        list.scrollToPosition(position)
        var view: View? = null
        waitUntil {
            settle()
            view = list.findViewHolderForAdapterPosition(position)?.itemView
            view != null
        }
        return view!!
    }

    /** The next activity the screen started, or null. */
    fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    fun waitForToast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    fun server() = AppTestSupport.server

    /** A page (HTML) the server serves on the path, asked with the login's token. */
    fun page(path: String): String {
        val url = O2SDKManager.instance().prefs().getString(ConfigKeys.serverUrlKey(), "") + path
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.setRequestProperty(O2SDKManager.instance().tokenName(), O2SDKManager.instance().token())
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}
