package com.obsabex.oa.app.main.home.meeting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obsabex.oa.app.AppTestSupport
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.RetrofitClient
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.AuthenticationService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.CryptUtils
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Test support of the meeting and schedule screens: a login through the app's single sign-on
 * against the in-process stand-in, and finding and tapping what the screens show.
 */
object MeetingTestSupport {

    /** Points the app at the stand-in and logs the person (id) in. */
    fun logIn(personId: String) {
        AppTestSupport.pointAppAtServer()
        val login = RetrofitClient.instance().createService(AuthenticationService::class.java)!!
            .sso(hashMapOf("client" to ConfigKeys.getClient(), "token" to CryptUtils.encrypt(personId)))
            .toBlocking().first().data!!
        O2SDKManager.instance().setCurrentPersonData(login)
    }

    /** Runs the main looper (and layout) until the condition holds. */
    fun waitUntil(condition: () -> Boolean) = AppTestSupport.waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        condition()
    }

    fun View.descendants(): List<View> {
        val all = arrayListOf(this)
        if (this is ViewGroup) {
            for (i in 0 until childCount) all.addAll(getChildAt(i).descendants())
        }
        return all
    }

    /** The texts shown under the view, in layout order. */
    fun View.texts(): List<String> =
        descendants().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** The rows a list shows (each row's texts joined by "|"), for the rows laid out. */
    fun RecyclerView.rows(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until (adapter?.itemCount ?: 0)).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
            .map { row -> row.texts().joinToString("|") }
    }

    /** The row of the list whose texts contain the text. */
    fun RecyclerView.row(text: String): View {
        rows()
        return (0 until (adapter?.itemCount ?: 0)).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
            .first { row -> row.texts().any { it.contains(text) } }
    }

    /** Taps the row whose texts contain the text (in a swipe list the row's content, not its menu). */
    fun RecyclerView.tapRow(text: String) {
        val row = row(text)
        (row.descendants().firstOrNull { it.hasOnClickListeners() && it.tag !is SwipeMenuBridge } ?: row).performClick()
    }

    /** Shows the month of the day on the calendar and taps the day (month is 1..12). */
    fun MaterialCalendarView.tapDay(year: Int, month: Int, day: Int) {
        val date = CalendarDay.from(year, month - 1, day)
        setCurrentDate(date)
        waitUntil { dayView(date) != null }
        dayView(date)!!.performClick()
    }

    /** The day's cell shown on the calendar (the library's DayView, a package-private class). */
    private fun MaterialCalendarView.dayView(date: CalendarDay): View? = descendants().firstOrNull {
        it.javaClass.simpleName == "DayView" && it.isShown &&
                it.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(it) == date
    }

    /** The activity the screen started last, with the intent it was started with. */
    fun startedBy(activity: Activity): Intent = shadowOf(activity).nextStartedActivity
}
