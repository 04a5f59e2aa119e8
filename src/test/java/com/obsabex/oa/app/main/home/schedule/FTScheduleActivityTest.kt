/*
 * Robolectric tests of the schedule screen, run against the server that AppTestSupport points the
 * app at. Each test logs a person in and builds FTScheduleActivity, then drives the calendar and
 * lists of its my-schedule, management and square fragments. Loads are asynchronous, so every
 * check on what a list shows sits inside waitUntil, which idles the main looper between tries.
 * Screens opened for a result are built from the recorded intent, filled in and confirmed by the
 * helper answer, which hands their result back to the schedule screen. Rows are usually compared
 * by their first shown text alone.
 */
package com.obsabex.oa.app.main.home.schedule

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.obsabex.base.widget.CustomViewPager
import com.obsabex.oa.app.main.home.meeting.MeetingTestSupport.logIn
import com.obsabex.oa.app.main.home.meeting.MeetingTestSupport.row
import com.obsabex.oa.app.main.home.meeting.MeetingTestSupport.rows
import com.obsabex.oa.app.main.home.meeting.MeetingTestSupport.tapDay
import com.obsabex.oa.app.main.home.meeting.MeetingTestSupport.tapRow
import com.obsabex.oa.app.main.home.meeting.MeetingTestSupport.waitUntil
import com.obsabex.oa.app.main.home.schedule.manage.FTCreateScheduleCalendarActivity
import com.obsabex.oa.app.main.home.schedule.manage.FTScheduleManageFragment
import com.obsabex.oa.app.main.home.schedule.my.FTCreateScheduleEventActivity
import com.obsabex.oa.app.main.home.schedule.my.FTScheduleMyFragment
import com.obsabex.oa.app.main.home.schedule.my.FTScheduleMyViewModel
import com.obsabex.oa.app.main.home.schedule.square.FTScheduleSquareFragment
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.RetrofitClient
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.CalendarService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarEventInfoData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FTScheduleActivityTest {

    private lateinit var activity: FTScheduleActivity

    /**
     * The login has to come first, so the activity is set up with that person already current.
     */
    private fun open(personId: String) {
        logIn(personId)
        activity = Robolectric.buildActivity(FTScheduleActivity::class.java).setup().get()
    }

    /**
     * Takes the first attached fragment of type T and returns its view. If no such fragment is
     * attached, first throws; if the fragment has no view yet, requireView throws.
     */
    private inline fun <reified T : Fragment> page(): View =
        activity.supportFragmentManager.fragments.first { it is T }.requireView()

    /**
     * Rows come joined by "|", so this keeps each row's first shown text; for example "A|09:00"
     * gives "A". A row that shows no text gives "".
     */
    private fun RecyclerView.firstTexts() = rows().map { it.substringBefore("|") }

    /** Waits for my schedule's first events (this month's), so that they cannot come after a chosen month's. */
    private fun waitForThisMonthsEvents() {
        // Calls ViewModelProvider with the same fragment as owner and the same class, so it gets
        // the instance the fragment already holds; its events LiveData is the one the fragment
        // fills.
        val my = activity.supportFragmentManager.fragments.first { it is FTScheduleMyFragment }
        val events = ViewModelProvider(my)[FTScheduleMyViewModel::class.java].eventsLiveData()
        // Without this wait, the initial load could land after a tapped month's events and replace
        // them in the list.
        waitUntil { events.value != null }
    }

    /** A screen that the schedule screen started for a result finishes; its answer goes back. */
    private fun <T : Activity> answer(type: Class<T>, fill: (T) -> Unit) {
        // This consumes the start recorded when the schedule screen asked for a result. Its intent
        // both builds the child screen and is passed back to receiveResult below, so the result is
        // matched to that request.
        val started = shadowOf(activity).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(type, started.intent).setup().get()
        fill(screen)
        // tvRight is the confirm button of the child screen. The result exists only once the
        // screen is finishing, hence the wait before reading it.
        screen.requireViewById<View>(R.id.tvRight).performClick()
        waitUntil { screen.isFinishing }
        // Uses the result code and data intent the child set, exactly as the schedule screen would
        // receive them on return.
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun threePagesUnderTheTabsTheCodeGives() {
        open("p-zhangsan")
        val tabs = activity.requireViewById<TabLayout>(R.id.tabLayout)
        // All three tabs are expected to carry an empty text; the pages are identified by their
        // fragment classes instead.
        assertEquals(listOf("", "", ""), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(2)!!.select()
        // Selecting the third tab must move the pager to page index 2.
        assertEquals(2, activity.requireViewById<CustomViewPager>(R.id.content_fragmentView_id).currentItem)
        assertTrue(activity.supportFragmentManager.fragments.map { it.javaClass }.containsAll(listOf<Class<*>>(
            FTScheduleMyFragment::class.java, FTScheduleManageFragment::class.java, FTScheduleSquareFragment::class.java)))
    }

    @Test
    fun myScheduleShowsTheCheckedCalendarsEventsAndAnEventCreatedThere() {
        open("p-zhangsan")
        val my = page<FTScheduleMyFragment>()
        val events = my.requireViewById<RecyclerView>(R.id.schedule_recycler_view)
        // Waits first so that the tapped day's events cannot be overwritten by the first load.
        waitForThisMonthsEvents()
        my.requireViewById<MaterialCalendarView>(R.id.calendarView_schedule_date).tapDay(2026, 12, 16)
        // One of the calendars is expected to be unchecked, so its event must stay out of the
        // list.
        waitUntil { events.firstTexts().containsAll(listOf("办公室值班", "项目周报")) }
        assertFalse(events.firstTexts().contains("私人安排"))

        my.requireViewById<View>(R.id.fab_schedule_create).performClick()
        answer(FTCreateScheduleEventActivity::class.java) {
            // The create screen fills in its calendar field asynchronously. The title is set only
            // after that field is non-empty, so the save carries a calendar.
            waitUntil { it.requireViewById<TextView>(R.id.tv_schedule_calendar).text.isNotEmpty() }
            it.requireViewById<EditText>(R.id.et_schedule_event_title).setText("部门聚餐")
        }
        waitUntil { events.firstTexts().contains("部门聚餐") }
        // After the flow above, the checked-calendar flag in the SDK preferences must be true;
        // false is the default when it is missing.
        assertTrue(O2SDKManager.instance().prefs().getBoolean(ConfigKeys.CHECKED_CAL_MAPPING, false))
    }

    @Test
    fun anEventGivenADateAloneIsListedWithoutATime() {
        open("p-zhangsan")
        val event = CalendarEventInfoData().apply {
            calendarId = "c-zhangsan"; title = "全天培训"; startTime = "2030-05-20"; endTime = "2030-05-20"
        }
        // Saves the event straight through the calendar service and blocks until the reply, before
        // the page is looked at. Its start and end are dates without times.
        RetrofitClient.instance().createService(CalendarService::class.java)!!.saveCalendarEvent(event).toBlocking().first()
        val my = page<FTScheduleMyFragment>()
        val events = my.requireViewById<RecyclerView>(R.id.schedule_recycler_view)
        waitForThisMonthsEvents()
        my.requireViewById<MaterialCalendarView>(R.id.calendarView_schedule_date).tapDay(2030, 5, 20)
        waitUntil { events.firstTexts() == listOf("全天培训") }
        // A date-only event must leave the row's time view empty.
        assertEquals("", events.row("全天培训").requireViewById<TextView>(R.id.tv_home_schedule_time).text.toString())
    }

    @Test
    fun calendarManagementChecksCreatesAndEditsMyCalendars() {
        open("p-wangwu")
        val manage = activity.supportFragmentManager.fragments.first { it is FTScheduleManageFragment } as FTScheduleManageFragment
        val list = manage.requireView().requireViewById<RecyclerView>(R.id.schedule_recycler_view)
        waitUntil { list.firstTexts() == listOf("我的日历", "研发部日历") }
        // One calendar starts checked. Tapping that calendar's row unchecks it, which leaves no
        // checked ids.
        assertEquals(1, manage.getCheckedIds().size)
        list.tapRow("研发部日历")
        assertTrue(manage.getCheckedIds().isEmpty())

        // Creating a calendar goes through answer, and the new calendar is expected at the end of
        // the list.
        manage.requireView().requireViewById<View>(R.id.fab_schedule_create).performClick()
        answer(FTCreateScheduleCalendarActivity::class.java) {
            it.requireViewById<EditText>(R.id.et_schedule_event_title).setText("王五的日历")
        }
        waitUntil { list.firstTexts() == listOf("我的日历", "研发部日历", "王五的日历") }

        // The row's edit icon opens the same create screen for editing.
        list.row("王五的日历").requireViewById<View>(R.id.image_tem_fragment_calendar_dialog_list_body_edit).performClick()
        answer(FTCreateScheduleCalendarActivity::class.java) {
            val name = it.requireViewById<EditText>(R.id.et_schedule_event_title)
            // Waits for the edit screen to prefill the current name, so that loading it cannot
            // overwrite the new one.
            waitUntil { name.text.toString() == "王五的日历" }
            name.setText("王五的工作日历")
        }
        waitUntil { list.firstTexts() == listOf("我的日历", "研发部日历", "王五的工作日历") }
    }

    @Test
    fun aCalendarWithoutNameIsNotSaved() {
        open("p-wangwu")
        // The create screen is built without an intent, and confirming it with an empty name must
        // only toast; it must not finish.
        val create = Robolectric.buildActivity(FTCreateScheduleCalendarActivity::class.java).setup().get()
        create.requireViewById<View>(R.id.tvRight).performClick()
        assertEquals("日历名称不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(create.isFinishing)
    }

    @Test
    fun calendarSquareFollowsAndUnfollowsButNotOnesOwn() {
        open("p-zhangsan")
        val square = page<FTScheduleSquareFragment>().requireViewById<RecyclerView>(R.id.schedule_recycler_view)
        val manage = page<FTScheduleManageFragment>().requireViewById<RecyclerView>(R.id.schedule_recycler_view)
        // Also waits for the management list to load, so that its later contains checks compare
        // against loaded data.
        waitUntil { square.firstTexts() == listOf("张三的日历", "办公室日历", "研发部日历") && manage.rows().isNotEmpty() }
        assertTrue(square.row("研发部日历").requireViewById<TextView>(R.id.tv_item_calendar_store_creator).text == "创建人：王五")

        // Tapping the label of a calendar created by another person follows it. The label must
        // then change, and the calendar must appear on the management page.
        square.row("研发部日历").requireViewById<View>(R.id.tv_item_calendar_store_attention).performClick()
        waitUntil { square.row("研发部日历").requireViewById<TextView>(R.id.tv_item_calendar_store_attention).text == "已关注" }
        waitUntil { manage.firstTexts().contains("研发部日历") }

        // A second tap unfollows, which undoes both changes.
        square.row("研发部日历").requireViewById<View>(R.id.tv_item_calendar_store_attention).performClick()
        waitUntil { square.row("研发部日历").requireViewById<TextView>(R.id.tv_item_calendar_store_attention).text == "关注" }
        waitUntil { !manage.firstTexts().contains("研发部日历") }

        // The person's own calendar cannot be followed; tapping its label only toasts.
        square.row("张三的日历").requireViewById<View>(R.id.tv_item_calendar_store_attention).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "不需要关注自己的日历" }
    }
}
