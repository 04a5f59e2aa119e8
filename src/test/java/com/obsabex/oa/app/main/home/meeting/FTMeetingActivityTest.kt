/*
 * Tests the meeting screen FTMeetingActivity: its bottom bar pages (calendar, invitations, rooms)
 * and the detail, modify and room-detail screens it starts. open logs in and builds the activity.
 * Helpers from MeetingTestSupport read row texts, tap rows and calendar days, and take started
 * intents. meetings(day) asks the server for one day, to check what an answer or a save wrote.
 * Many steps remember a ViewModel LiveData value before acting and wait for a different,
 * non-identical one, so an earlier answer cannot pass for the one the step asked for. Two tests
 * point the app at an address where requests fail, to reach the error messages.
 */
package com.obsabex.oa.app.main.home.meeting

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.obsabex.base.widget.CustomViewPager
import com.obsabex.oa.app.AppTestSupport
import com.obsabex.oa.app.main.home.meeting.MeetingTestSupport.descendants
import com.obsabex.oa.app.main.home.meeting.MeetingTestSupport.logIn
import com.obsabex.oa.app.main.home.meeting.MeetingTestSupport.row
import com.obsabex.oa.app.main.home.meeting.MeetingTestSupport.rows
import com.obsabex.oa.app.main.home.meeting.MeetingTestSupport.startedBy
import com.obsabex.oa.app.main.home.meeting.MeetingTestSupport.tapDay
import com.obsabex.oa.app.main.home.meeting.MeetingTestSupport.tapRow
import com.obsabex.oa.app.main.home.meeting.invite.FTMeetingInviteFragment
import com.obsabex.oa.app.main.home.meeting.room.FTMeetingRoomFragment
import com.obsabex.oa.app.main.home.meeting.room.FTMeetingRoomViewModel
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessInfoData
import org.robolectric.RuntimeEnvironment
import com.obsabex.oa.app.main.home.meeting.MeetingTestSupport.texts
import com.obsabex.oa.app.main.home.meeting.MeetingTestSupport.waitUntil
import com.obsabex.oa.app.main.home.meeting.detail.FTMeetingDetailActivity
import com.obsabex.oa.app.main.home.meeting.detail.FTMeetingModifyActivity
import com.obsabex.oa.app.main.home.meeting.detail.FTMeetingRoomDetailActivity
import com.obsabex.oa.app.main.home.meeting.home.FTMeetingHomeFragment
import com.obsabex.oa.app.main.home.meeting.home.FTMeetingHomeViewModel
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.RetrofitClient
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.MeetingService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingInfoJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.vo.ContactPickerResult
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.vo.PickedPerson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FTMeetingActivityTest {

    /**
     * The controller is kept for recreate(). The activity getter reads it each time, so it follows
     * the current instance.
     */
    private lateinit var controller: ActivityController<FTMeetingActivity>
    private val activity get() = controller.get()

    private fun open(personId: String) {
        logIn(personId)
        controller = Robolectric.buildActivity(FTMeetingActivity::class.java).setup()
    }

    private fun <T : View> view(id: Int): T = activity.requireViewById(id)

    /**
     * Row texts are joined by "|", as the room rows below show. The subject is the part before the
     * first "|".
     */
    private fun subjects(list: RecyclerView) = list.rows().map { it.substringBefore("|") }

    /**
     * Splits "yyyy-MM-dd" into year, month and day; "2026-12-18" gives "2026", "12" and "18".
     */
    private fun meetings(day: String): List<MeetingInfoJson> =
        RetrofitClient.instance().createService(MeetingService::class.java)!!
            .listAllMeetingsByDay(day.substring(0, 4), day.substring(5, 7), day.substring(8, 10))
            .toBlocking().first().data!!

    /** Taps the entry of the row's swipe menu ("同意" or "拒绝"). */
    private fun tapMenu(list: RecyclerView, rowText: String, menu: String) {
        // Searches the row's descendants for the swipe-menu entry whose tag is a SwipeMenuBridge
        // and whose texts include the label. first throws if no such entry exists.
        val entry = list.row(rowText).descendants()
            .first { it.tag is SwipeMenuBridge && it.texts().contains(menu) }
        entry.performClick()
    }

    /**
     * Opens the screen as the person and switches to the invitations page. Returns that page's
     * list of received invitations.
     */
    private fun invitations(personId: String): RecyclerView {
        open(personId)
        view<View>(R.id.rl_meeting_bottom_invite).performClick()
        return view(R.id.receive_invite_list)
    }

    @Test
    fun bottomBarSwitchesThePagesAndTheChoiceSurvivesARestart() {
        open("p-zhangsan")
        assertEquals(0, view<CustomViewPager>(R.id.content_fragmentView_id).currentItem)
        view<View>(R.id.rl_meeting_bottom_room).performClick()
        // The room button selects page 2 of the pager, and its label takes the selected colour.
        assertEquals(2, view<CustomViewPager>(R.id.content_fragmentView_id).currentItem)
        assertEquals(ContextCompat.getColor(activity, R.color.ft_main_bottom_bar_txt_sel_color),
            view<TextView>(R.id.tv_meeting_bottom_room).currentTextColor)

        // After recreation, both the page and the selected colour must come back.
        controller.recreate()
        assertEquals(2, view<CustomViewPager>(R.id.content_fragmentView_id).currentItem)
        assertEquals(ContextCompat.getColor(activity, R.color.ft_main_bottom_bar_txt_sel_color),
            view<TextView>(R.id.tv_meeting_bottom_room).currentTextColor)
    }

    @Test
    fun meetingCalendarShowsTheChosenDaysMeetingsAndTheMarksOfTheMonthOrWeek() {
        open("p-zhangsan")
        val list = view<RecyclerView>(R.id.meeting_recycler_view)
        val fragment = activity.supportFragmentManager.fragments.first { it is FTMeetingHomeFragment }
        val model = ViewModelProvider(fragment)[FTMeetingHomeViewModel::class.java]
        // Both LiveData come from the calendar fragment's own ViewModel, so the test sees the
        // answers the calendar shows.
        val day = model.getDayMeetings()
        val marks = model.getMonthMeetings()
        // Each step waits for its own answers: today's (the screen's first queries) and my
        // meetings' (whose marks are alike) are not taken for the chosen day's or everyone's.
        waitUntil { day.value != null && marks.value != null }
        var shownDay = day.value
        // The day is passed with a 1-based month, so 12 is December.
        view<MaterialCalendarView>(R.id.calendarView_meeting_date).tapDay(2026, 12, 16)
        waitUntil { day.value !== shownDay && subjects(list) == listOf("产品评审会") }
        // The month's marks must all lie in December 2026 once the chosen day's month has been
        // answered.
        waitUntil { marks.value!!.isNotEmpty() && marks.value!!.all { it.startTime.startsWith("2026-12") } }

        shownDay = day.value
        var shownMarks = marks.value
        // After this toggle the chosen day lists two meetings, and the marks span four December
        // days.
        view<View>(R.id.tv_meeting_choose_day).performClick()
        waitUntil { day.value !== shownDay && subjects(list) == listOf("年度预算讨论", "产品评审会") }
        waitUntil { marks.value !== shownMarks && marks.value!!.map { it.startTime.substring(0, 10) }.toSet() ==
                setOf("2026-12-14", "2026-12-16", "2026-12-18", "2026-12-30") }

        // the week of 30 December reaches into January
        view<MaterialCalendarView>(R.id.calendarView_meeting_date).tapDay(2026, 12, 30)
        // 30 December 2026 is a Wednesday. Its week, whether it starts on Sunday or Monday, holds
        // 2 January 2027, so a mark on that day proves the week view reaches into the next month.
        shownMarks = marks.value
        view<View>(R.id.ll_meeting_main_month_chang).performClick()
        waitUntil { marks.value !== shownMarks && marks.value!!.any { it.startTime.startsWith("2027-01-02") } }
    }

    /** The meeting screen opened with a process to apply for meetings (as the home tab opens it). */
    private fun openWithProcess(process: ProcessInfoData) {
        // Built as the home tab builds it: the arguments carry the process used for applications.
        val intent = Intent(RuntimeEnvironment.getApplication(), FTMeetingActivity::class.java)
            .putExtras(FTMeetingActivity.buildArguments(false, process))
        // No fresh login here; the login from the test's earlier open or logIn call still applies.
        controller = Robolectric.buildActivity(FTMeetingActivity::class.java, intent).setup()
    }

    @Test
    fun aMeetingIsAppliedForThroughTheProcessTheScreenWasGiven() {
        open("p-zhangsan")
        view<View>(R.id.fab_meeting_create).performClick()
        // Without a process, the create button only shows a message and starts nothing.
        assertEquals("没有配置会议申请流程", ShadowToast.getTextOfLatestToast())

        // An empty fourth argument starts a work. The later "draft" value starts a draft instead,
        // which the intent then carries under draftKey.
        openWithProcess(ProcessInfoData("proc-leave", "请假", "", "", "all"))
        view<View>(R.id.fab_meeting_create).performClick()
        // peek leaves the intent queued, and startedBy then reads it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val work = startedBy(activity)
        assertEquals(TaskWebViewActivity::class.java.name, work.component?.className)
        assertEquals("请假", work.getStringExtra(TaskWebViewActivity.titleKey))
        assertTrue(!work.getStringExtra(TaskWebViewActivity.workKey).isNullOrEmpty())

        openWithProcess(ProcessInfoData("proc-shouwen", "收文", "", "draft", "all"))
        view<View>(R.id.fab_meeting_create).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(startedBy(activity).hasExtra(TaskWebViewActivity.draftKey))
    }

    @Test
    fun anAppliedMeetingIsNotAppliedForAgainAfterARotation() {
        logIn("p-zhangsan")
        openWithProcess(ProcessInfoData("proc-leave", "请假", "", "", "all"))
        view<View>(R.id.fab_meeting_create).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // Reads the first start here, so the check after recreation sees only what the new
        // instance starts.
        startedBy(activity)
        controller.recreate()
        // Polls through one second of wall-clock time, which gives a replayed application the
        // chance to start a second work.
        val settled = System.currentTimeMillis() + 1000
        waitUntil { System.currentTimeMillis() > settled }
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun acceptingAnInvitationTakesItOffTheReceivedList() {
        val list = invitations("p-zhaoliu")
        waitUntil { subjects(list) == listOf("新员工培训") }
        tapMenu(list, "新员工培训", "同意")

        // The list empties once the accepted invitation is taken off it, and the empty view shows.
        waitUntil { view<View>(R.id.ll_empty_meeting).visibility == View.VISIBLE }
        // Checks the server side as well: the person is now on the meeting's accept list.
        assertTrue(meetings("2026-12-18").first { it.id == "m-training" }.acceptPersonList.contains("赵六@zhaoliu@P"))
    }

    @Test
    fun rejectingAnInvitationTakesItOffTheReceivedList() {
        val list = invitations("p-wangwu")
        waitUntil { subjects(list) == listOf("部门周例会") }
        tapMenu(list, "部门周例会", "拒绝")

        waitUntil { view<View>(R.id.ll_empty_meeting).visibility == View.VISIBLE }
        assertTrue(meetings("2026-12-14").first { it.id == "m-weekly" }.rejectPersonList.contains("王五@wangwu@P"))
    }

    @Test
    fun aReceivedInvitationOpensTheMeetingsDetail() {
        val list = invitations("p-zhangsan")
        waitUntil { subjects(list) == listOf("产品评审会", "新员工培训") }
        list.tapRow("产品评审会")

        val intent = startedBy(activity)
        assertEquals(FTMeetingDetailActivity::class.java.name, intent.component?.className)
        val detail = Robolectric.buildActivity(FTMeetingDetailActivity::class.java, intent).setup().get()
        // Gathers every text under the detail's decor view, so the assertion does not depend on
        // which view holds each line.
        val texts = detail.window.decorView.texts()
        assertTrue(texts.containsAll(listOf("产品评审会", "2026-12-16 14:00-15:30", "会议室：研发会议室", "申请人：李四")))
        assertEquals(listOf("张三", "王五"), detail.requireViewById<RecyclerView>(R.id.rv_meeting_detail_persons).rows())
        assertEquals(listOf("需求说明.docx", "原型.pdf"), detail.requireViewById<RecyclerView>(R.id.rv_meeting_detail_files).rows())
    }

    @Test
    fun myMeetingIsEditedWithAPersonInvitedThroughTheContactPicker() {
        open("p-zhangsan")
        view<View>(R.id.rl_meeting_bottom_invite).performClick()
        view<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val list = view<RecyclerView>(R.id.originator_invite_list)
        waitUntil { subjects(list).contains("部门周例会") }
        list.tapRow("部门周例会")

        // The modify screen is built from the intent the row tap started.
        val modify = Robolectric.buildActivity(FTMeetingModifyActivity::class.java, startedBy(activity)).setup().get()
        modify.requireViewById<TextView>(R.id.et_meeting_modify_subject).text = "部门周例会（改）"
        val persons = modify.requireViewById<RecyclerView>(R.id.rv_meeting_modify_persons)
        persons.tapRow("添加")
        // Lets the main looper run, so that the start for result from the add tile is recorded
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val picker = shadowOf(modify).nextStartedActivityForResult.intent
        val picked = ContactPickerResult(persons = arrayListOf(PickedPerson("p-zhouba", "周八", "周八@zhouba@P", "zhouba", "")))
        // Delivers a picker result with RESULT_OK under "CONTACT_PICKED_RESULT", as the contact
        // picker would.
        shadowOf(modify).receiveResult(picker, android.app.Activity.RESULT_OK, Intent().putExtra("CONTACT_PICKED_RESULT", picked))
        // The picked person is appended after the existing invitees and before the add tile, which
        // stays last.
        waitUntil { persons.rows() == listOf("李四", "王五", "周八", "添加") }
        modify.requireViewById<View>(R.id.btn_meeting_modify_save).performClick()

        // The screen closes after a successful save. The server must then hold the new subject and
        // all three invitees in order.
        waitUntil { modify.isFinishing }
        val saved = meetings("2026-12-14").first { it.id == "m-weekly" }
        assertEquals("部门周例会（改）", saved.subject)
        assertEquals(listOf("李四@lisi@P", "王五@wangwu@P", "周八@zhouba@P"), saved.inviteMemberList)
    }

    @Test
    fun aMeetingWithoutSubjectIsNotSaved() {
        open("p-zhangsan")
        val meeting = RetrofitClient.instance().createService(MeetingService::class.java)!!
            .originatorMeetingList().toBlocking().first().data!!.first { it.id == "m-plan" }
        val intent = Intent(activity, FTMeetingModifyActivity::class.java)
            .putExtras(FTMeetingModifyActivity.createBundle(meeting, meeting.woRoom.name)!!)
        val modify = Robolectric.buildActivity(FTMeetingModifyActivity::class.java, intent).setup().get()
        assertEquals("会议室：小会议室", modify.requireViewById<TextView>(R.id.tv_meeting_modify_room).text.toString())
        // A subject of one space counts as empty. The save shows the message, and the screen stays
        // open.
        modify.requireViewById<TextView>(R.id.et_meeting_modify_subject).text = " "
        modify.requireViewById<View>(R.id.btn_meeting_modify_save).performClick()

        assertEquals("会议主题不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(!modify.isFinishing)
    }

    @Test
    fun failedRequestsOnTheInvitationsStopTheSpinnerAndTellTheUser() {
        val list = invitations("p-zhangsan")
        waitUntil { subjects(list).isNotEmpty() }
        // From here on every request goes to an address where it fails.
        AppTestSupport.pointAppAtServer("http://localhost:9/")

        val invite = activity.supportFragmentManager.fragments.first { it is FTMeetingInviteFragment }
        val refresh = invite.requireView().requireViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refresh.isRefreshing = true
        // Reaches SwipeRefreshLayout's private mListener by reflection and calls onRefresh, just
        // as a pull would. If the library renames that field, this test breaks.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The spinner must stop even though the request failed.
        waitUntil { !refresh.isRefreshing }

        tapMenu(list, "产品评审会", "同意")
        waitUntil { ShadowToast.getTextOfLatestToast() == "操作失败，请稍后再试!" }
    }

    @Test
    fun roomsOfADateAndTimeRangeAndARoomsDetail() {
        open("p-zhangsan")
        view<View>(R.id.rl_meeting_bottom_room).performClick()
        // The screen's queries run side by side: each step waits for its own answer, so that no
        // earlier query's answer (today's) can come after the chosen date's.
        val roomFragment = activity.supportFragmentManager.fragments.first { it is FTMeetingRoomFragment }
        val answer = ViewModelProvider(roomFragment)[FTMeetingRoomViewModel::class.java].buildingListData
        // Runs one step, then waits for a non-null buildingListData value that is not the one
        // shown before it.
        fun answered(step: () -> Unit) {
            val shown = answer.value
            step()
            waitUntil { answer.value != null && answer.value !== shown }
        }
        waitUntil { answer.value != null }
        answered {
            view<View>(R.id.time_layout).performClick()
            // The time picker is a platform DialogFragment. Running the pending transactions makes
            // it findable by tag at once.
            activity.fragmentManager.executePendingTransactions()
            val timeDialog = (activity.fragmentManager.findFragmentByTag("TimePickerDialog") as android.app.DialogFragment).dialog as AlertDialog
            // Sets a range from 14:00 to 15:00, which the room detail later shows.
            timeDialog.findViewById<TimePicker>(R.id.stubs_range_time_start)!!.apply { hour = 14; minute = 0 }
            timeDialog.findViewById<TimePicker>(R.id.stubs_range_time_end)!!.apply { hour = 15; minute = 0 }
            timeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        answered {
            view<View>(R.id.date_layout).performClick()
            val dateDialog = ShadowDialog.getLatestDialog() as DatePickerDialog
            // DatePickerDialog months are 0-based, so 11 is December and the screen shows
            // "2026-12-16".
            dateDialog.updateDate(2026, 11, 16)
            dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }

        val rooms = view<RecyclerView>(R.id.rv_meeting_room)
        assertEquals("2026-12-16", view<TextView>(R.id.tv_meeting_room_date).text.toString())
        // Rows mix building headers, such as "行政楼(03)", with room rows whose texts are joined by
        // "|".
        val rows = rooms.rows()
        assertEquals("行政楼(03)", rows[0])
        assertTrue(rows[1].startsWith("第一会议室|空闲|"))
        assertTrue(rows[3].startsWith("贵宾室|关闭|"))
        assertEquals("研发楼(02)", rows[4])
        // The row text is passed as the failure message, so a mismatch shows what the row held.
        assertTrue(rows[5], rows[5].startsWith("研发会议室|已预约|楼层：2| 房间：201|容纳人数：30人|1 个"))

        rooms.tapRow("研发会议室")
        val detail = Robolectric.buildActivity(FTMeetingRoomDetailActivity::class.java, startedBy(activity)).setup().get()
        assertEquals("已预约", detail.requireViewById<TextView>(R.id.tv_room_detail_status).text.toString())
        assertEquals("2026-12-16 14:00-15:00", detail.requireViewById<TextView>(R.id.tv_room_detail_range).text.toString())
        // Five device views are expected in the detail's device row.
        assertEquals(5, detail.requireViewById<android.widget.LinearLayout>(R.id.ll_room_detail_devices).childCount)
        assertEquals(listOf("产品评审会"), subjects(detail.requireViewById(R.id.rv_room_detail_meetings)))
    }

    @Test
    fun roomsThatCannotBeLoadedAreToldToTheUser() {
        logIn("p-zhangsan")
        AppTestSupport.pointAppAtServer("http://localhost:9/")
        // The failing address is set before the screen is built, so the room page's first request
        // already fails.
        controller = Robolectric.buildActivity(FTMeetingActivity::class.java).setup()
        view<View>(R.id.rl_meeting_bottom_room).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "获取会议室信息失败，请检查网络情况是否正常！" }
    }
}
