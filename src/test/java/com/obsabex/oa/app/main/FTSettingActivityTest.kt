/*
 * Robolectric tests of the settings screen and the text-size screen, each run after a login made
 * in @Before. Each test taps a row or button and answers any confirmation dialog with its positive
 * button. It then checks the intent of the screen started last, together with the preference or
 * session state the action left behind. assertRestartsOn treats a start as a restart only when it
 * names the target class and carries FLAG_ACTIVITY_CLEAR_TASK. A settings screen opened afterwards
 * shows whether the stored font scale or orientation took effect.
 */
package com.obsabex.oa.app.main

import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.appcompat.app.AlertDialog
import com.obsabex.oa.app.AppTestSupport
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.login.FTLoginActivity
import com.obsabex.oa.app.main.MainTestSupport.answerLatestDialog
import com.obsabex.oa.app.main.MainTestSupport.click
import com.obsabex.oa.app.main.MainTestSupport.started
import com.obsabex.oa.app.main.my.setting.FTSettingActivity
import com.obsabex.oa.app.main.my.setting.adjustsize.FTTextSizeActivity
import com.obsabex.oa.app.main.my.setting.notice.FTNoticeSettingActivity
import com.obsabex.oa.app.main.my.setting.security.FTAccountSecurityActivity
import com.obsabex.oa.app.webview.O2WebViewActivity
import com.obsabex.oa.app.widgets.FontSizeView
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.RetrofitClient
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.AuthenticationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FTSettingActivityTest {

    /**
     * Runs before every test, so each one starts from a live session; the logout test reads the
     * token this login produced.
     */
    @Before
    fun logIn() = AppTestSupport.logIn("p-zhangsan", "zhangsan")

    /**
     * setup() drives create, start and resume, so the returned activity has inflated views that
     * accept taps.
     */
    private fun openSettings() = Robolectric.buildActivity(FTSettingActivity::class.java).setup().get()

    private fun assertRestartsOn(intent: Intent, screen: Class<*>) {
        assertEquals(screen.name, intent.component!!.className)
        // A bit test rather than equality, because other flags may be set alongside; only the
        // clear-task bit shows the old back stack is dropped.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun rowsOpenTheirScreens() {
        val settings = openSettings()
        // click idles the main looper, so work posted by the tap runs before started() polls. Each
        // started() call takes one intent off the queue, so the three rows must be checked in this
        // order.
        click(settings, R.id.rl_setting_msg_push)
        assertEquals(FTNoticeSettingActivity::class.java.name, started(settings).component!!.className)
        click(settings, R.id.rl_setting_account_safe)
        assertEquals(FTAccountSecurityActivity::class.java.name, started(settings).component!!.className)
        click(settings, R.id.rl_setting_user_agreement)
        val page = started(settings)
        assertEquals(O2WebViewActivity::class.java.name, page.component!!.className)
        // The extra's key is not pinned; the check passes if any extra's string form ends with the
        // agreement page name.
        assertTrue(page.extras!!.keySet().any { page.extras!!.get(it).toString().endsWith("user_agreement.html") })
    }

    @Test
    fun chosenTextSizeIsWhatTheScreensUseAfterTheRestart() {
        val screen = Robolectric.buildActivity(FTTextSizeActivity::class.java).setup().get()
        // Picks position 2 on the size bar; the test expects it to be saved as a scale of 1.125
        // once the right-hand toolbar button confirms it.
        screen.requireViewById<FontSizeView>(R.id.fsv_font_size).setDefaultPosition(2)
        click(screen, R.id.tvRight)
        // The 0f default makes a missing key fail instead of matching.
        assertEquals(1.125f, O2SDKManager.instance().prefs().getFloat(ConfigKeys.fontScaleKey(), 0f))
        assertRestartsOn(started(screen), FTMainActivity::class.java)
        // A settings activity built after the save carries the scale in its resources'
        // configuration, showing that the value applies to screens made after the restart.
        assertEquals(1.125f, openSettings().resources.configuration.fontScale)
    }

    @Test
    fun turningAutoRotateOffLocksPortraitAfterTheRestart() {
        val settings = openSettings()
        click(settings, R.id.iv_lock_toggle)
        // The toggle first asks for confirmation; only the positive answer writes the preference
        // and starts the restart.
        answerLatestDialog()
        // The default of true makes an unwritten key fail, so only a stored false passes.
        assertFalse(O2SDKManager.instance().prefs().getBoolean(ConfigKeys.screenAutoRotateKey(), true))
        assertRestartsOn(started(settings), FTMainActivity::class.java)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, openSettings().requestedOrientation)
    }

    @Test
    fun logoutEndsTheSessionAndShowsLogin() {
        // Kept from before logout, so it can be tried against the server once the app has dropped
        // it.
        val token = O2SDKManager.instance().token()
        val settings = openSettings()
        click(settings, R.id.tv_setting_logout)
        answerLatestDialog()
        assertRestartsOn(started(settings), FTLoginActivity::class.java)
        assertEquals("", O2SDKManager.instance().token())
        // Puts the old token back as the current person's data so the next request carries it. The
        // who() call failing then shows the server no longer accepts that token, not merely that
        // the app forgot it.
        O2SDKManager.instance().setCurrentPersonData(O2SDKManager.instance().let {
            net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.AuthenticationInfoJson(token = token)
        })
        val who = RetrofitClient.instance().createService(AuthenticationService::class.java)!!.who()
        // runCatching turns the error that the blocking Observable throws into a failure result.
        assertTrue(runCatching { who.toBlocking().first() }.isFailure)
    }

    @Test
    fun clearCacheEmptiesItAndDeepClearRestartsToLogin() {
        val settings = openSettings()
        // A file written into the cache directory marks whether the short-tap clear empties it.
        val cached = File(settings.cacheDir, "picked.png").apply { writeText("x") }
        click(settings, R.id.rl_setting_clear_cache)
        answerLatestDialog()
        assertFalse(cached.exists())

        // The long press is the deep clear. Its dialog may appear only after later work, so
        // waitUntil polls until it shows before it is answered.
        settings.requireViewById<android.view.View>(R.id.rl_setting_clear_cache).performLongClick()
        waitUntil { (MainTestSupport.latestDialog() as AlertDialog).isShowing }
        answerLatestDialog()
        assertRestartsOn(started(settings), FTLoginActivity::class.java)
    }
}
