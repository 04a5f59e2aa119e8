/*
 * Robolectric tests of the main screen. The @Before step logs in as p-zhangsan with user name
 * zhangsan through the StubServer, and MainTestSupport opens and drives FTMainActivity. Results
 * that come from the server, such as the task count and the update offer, are awaited with
 * waitUntil. The update tests rely on the server's app version data, which lives for the whole
 * JVM, so a test that changes it restores it in finally.
 */
package com.obsabex.oa.app.main

import android.app.Activity
import android.app.job.JobScheduler
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.obsabex.oa.app.AppTestSupport
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.core.service.DownloadAPKService
import com.obsabex.oa.app.main.MainTestSupport.click
import com.obsabex.oa.app.main.MainTestSupport.latestDialog
import com.obsabex.oa.app.main.MainTestSupport.openMain
import com.obsabex.oa.app.main.my.DownloadAPKFragment
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.AuthenticationInfoJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FTMainActivityTest {

    @Before
    fun logIn() = AppTestSupport.logIn("p-zhangsan", "zhangsan")

    private fun pager(main: FTMainActivity) = main.requireViewById<ViewPager>(R.id.content_fragmentView_id)

    @Test
    fun bottomBarSwitchesTabsAndTheTabSurvivesRecreation() {
        val controller = openMain()
        val main = controller.get()
        assertEquals(0, pager(main).currentItem)
        // The my tab is pager page 4; selecting it must also move the indicator and colour its
        // label.
        click(main, R.id.rl_main_bottom_my)
        assertEquals(4, pager(main).currentItem)
        assertEquals(View.VISIBLE, main.requireViewById<View>(R.id.iv_indicator_my).visibility)
        assertNotEquals(View.VISIBLE, main.requireViewById<View>(R.id.iv_indicator_home).visibility)
        assertEquals(main.getColor(R.color.ft_main_bottom_bar_txt_sel_color),
            main.requireViewById<TextView>(R.id.tv_main_bottom_my).currentTextColor)

        // recreate replaces the activity with a new one, so the selected tab must come back from
        // saved state.
        val again = controller.recreate().get()
        assertEquals(4, pager(again).currentItem)
        assertEquals(View.VISIBLE, again.requireViewById<View>(R.id.iv_indicator_my).visibility)
    }

    @Test
    fun taskBadgeShowsTheServersCount() {
        val main = openMain().get()
        val badge = main.requireViewById<TextView>(R.id.tv_main_badge_task)
        // The badge stays hidden until the count answer arrives.
        waitUntil { badge.visibility == View.VISIBLE }
        assertEquals(MainTestSupport.serverTaskCount(), badge.text.toString())
    }

    @Test
    fun aFailedCountLeavesTheBadgeHidden() {
        // A login holding only an unknown token makes the count request fail.
        O2SDKManager.instance().setCurrentPersonData(AuthenticationInfoJson(token = "expired-token"))
        val main = openMain().get()
        // The time-based condition runs the looper for about 1.5 s, long enough for the failing
        // answer, before the badge is checked.
        val end = System.currentTimeMillis() + 1500
        waitUntil { System.currentTimeMillis() > end }
        assertEquals(View.GONE, main.requireViewById<View>(R.id.tv_main_badge_task).visibility)
    }

    @Test
    fun backTwiceLeaves() {
        val main = openMain().get()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first back press is consumed and only shows a toast; a second one finishes the
        // screen.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertFalse(main.isFinishing)
        assertEquals(main.getString(R.string.exit_click_double_back_btn), ShadowToast.getTextOfLatestToast())
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(main.isFinishing)
    }

    @Test
    fun anOptionalUpdateIsOfferedOnceADay() {
        openMain()
        waitUntil { latestDialog()?.isShowing == true }
        val offer = latestDialog() as AlertDialog
        // Showing the offer records today's date in yyyy-MM-dd form; a second main screen on the
        // same day must not show another.
        assertEquals(DateHelper.nowByFormat("yyyy-MM-dd"),
            O2SDKManager.instance().prefs().getString(ConfigKeys.lastUpdatePromptDateKey(), ""))
        MainTestSupport.answerLatestDialog(AlertDialog.BUTTON_NEGATIVE)

        val second = openMain().get()
        // Waiting for the badge gives the second screen time to reach its update check; the latest
        // dialog must still be the first offer.
        waitUntil { second.requireViewById<View>(R.id.tv_main_badge_task).visibility == View.VISIBLE }
        assertSame(offer, latestDialog())
    }

    @Test
    fun anUpdateAcceptedBeforeInstallsAreAllowedDownloadsOnceTheyAre() = downloadsOnceInstallsAreAllowed(Activity.RESULT_OK)

    /** The unknown-sources settings screen sets no result of its own. */
    @Test
    fun anUpdateDownloadsOnceInstallsAreAllowedThoughTheSettingsAnswerCancelled() =
        downloadsOnceInstallsAreAllowed(Activity.RESULT_CANCELED)

    /**
     * Installs are first disallowed, so accepting sends the user to the unknown-sources settings
     * for a result. Installs are then allowed and the result delivered. Either result code must
     * lead to the download fragment and service.
     */
    private fun downloadsOnceInstallsAreAllowed(settingsResult: Int) {
        val main = openMain().get()
        shadowOf(main.packageManager).setCanRequestPackageInstalls(false)
        waitUntil { latestDialog()?.isShowing == true }
        MainTestSupport.answerLatestDialog(AlertDialog.BUTTON_POSITIVE)
        val allow = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.intent.action)

        shadowOf(main.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(main).receiveResult(allow.intent, settingsResult, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(main.supportFragmentManager.findFragmentByTag(DownloadAPKFragment.fragmentTag()))
        val download = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(DownloadAPKService::class.java.name, download.component!!.className)
        // The version name comes from the StubServer's app version data.
        assertEquals("1.1.0", download.getStringExtra(DownloadAPKService.versionNameKey))
    }

    @Test
    fun decliningAForcedUpdateClosesTheApp() {
        val version = AppTestSupport.server.data().appVersion
        // update_type 0 makes the offer forced, and cancelling it closes the app; the finally
        // block restores 1 because later tests share the server.
        version.update_type = 0
        try {
            val main = openMain().get()
            waitUntil { latestDialog()?.isShowing == true }
            latestDialog()!!.cancel()
            waitUntil { main.isFinishing }
        } finally {
            version.update_type = 1
        }
    }

    @Test
    fun networkLossAndRotationReachTheHomeTab() {
        val controller = openMain()
        val main = controller.get()
        val connectivity = main.getSystemService(ConnectivityManager::class.java)!!
        // With no active network, the connectivity broadcast must bring up the no-network banner.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        main.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitUntil { main.requireViewById<View>(R.id.tv_no_net).visibility == View.VISIBLE }

        val landscape = Configuration(main.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
        // The asserts read the same instance afterwards, so the orientation change must be handled
        // without recreating the activity, switching to the landscape news list.
        controller.configurationChange(landscape)
        assertEquals(View.VISIBLE, main.requireViewById<View>(R.id.ll_home_news_list_landscape).visibility)
        assertEquals(View.GONE, main.requireViewById<View>(R.id.ll_home_news_list).visibility)
    }

    @Test
    fun theTemporaryFilesJobIsScheduled() {
        openMain()
        val scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler::class.java)!!
        // The temporary-files job must be pending under its configured id once the main screen has
        // opened.
        assertNotNull(scheduler.getPendingJob(ConfigKeys.clearTempFileJobId()))
    }
}
