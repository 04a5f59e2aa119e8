package com.obsabex.oa.app.main.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obsabex.oa.app.AppTestSupport
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.RetrofitClient
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.AuthenticationService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.CryptUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Shared steps of the tasks area's tests: log in against the in-process server stand-in, start a
 * screen, wait for a list, tap a row's button, read the screen a row opened.
 */
object TaskTestSupport {

    /** Logs in as the seeded person (id) through the app's single sign-on. */
    fun logIn(personId: String = "p-zhangsan") = AppTestSupport.logIn(personId)

    /** The session no longer valid on the server: protected paths answer 401. */
    fun loseSession() {
        val person = RetrofitClient.instance().createService(AuthenticationService::class.java)!!
            .sso(hashMapOf("client" to ConfigKeys.getClient(), "token" to CryptUtils.encrypt("p-zhangsan")))
            .toBlocking().first().data!!
        person.token = "expired"
        O2SDKManager.instance().setCurrentPersonData(person)
    }

    fun <T : Activity> start(cls: Class<T>, extras: Bundle? = null): T = launch(cls, extras).get()

    fun <T : Activity> launch(cls: Class<T>, extras: Bundle? = null): ActivityController<T> {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls)
        extras?.let { intent.putExtras(it) }
        return Robolectric.buildActivity(cls, intent).setup()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Suppress("UNCHECKED_CAST")
    fun <T> rows(list: RecyclerView): List<T> = (list.adapter as BaseQuickAdapter<T, *>).data

    /** Waits until the list holds count rows (and is laid out). */
    fun <T> waitForRows(list: RecyclerView, count: Int): List<T> {
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            rows<T>(list).size == count && (count == 0 || list.findViewHolderForAdapterPosition(0) != null)
        }
        return rows(list)
    }

    /**
     * Pulls for more rows and lets the next page's answer come in, then leaves the screen and comes
     * back to it before that answer is read. Gives the rows the list shows once an answer is read.
     */
    fun <T> resumeWhileMoreLoads(screen: ActivityController<*>, list: RecyclerView, refresh: SmartRefreshLayout): List<T> {
        assertTrue(refresh.autoLoadMore())
        // the next page's answer waits on the main looper, unread
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(Looper.getMainLooper()).isIdle) {
            check(System.currentTimeMillis() < end) { "no answer in 10000 ms" }
            Thread.sleep(20)
        }
        var shown = false
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { shown = true }
        })
        screen.pause().resume()
        waitUntil { idle(); shown }
        return rows(list)
    }

    /** Taps the button of the row at position. */
    fun tapDeal(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        var button: View? = null
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            button = list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById(R.id.btn_task_deal)
            button != null
        }
        button!!.performClick()
    }

    /** The text a row at position shows in the view id. */
    fun rowText(list: RecyclerView, position: Int, id: Int): String =
        list.findViewHolderForAdapterPosition(position)!!.itemView.requireViewById<TextView>(id).text.toString()

    /** The work web view that the activity started last: the work, completed work and title it was given. */
    fun openedWork(activity: Activity): List<String?> {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TaskWebViewActivity::class.java.name, intent.component!!.className)
        return listOf(intent.getStringExtra(TaskWebViewActivity.workKey),
            intent.getStringExtra(TaskWebViewActivity.workCompletedKey), intent.getStringExtra(TaskWebViewActivity.titleKey))
    }
}
