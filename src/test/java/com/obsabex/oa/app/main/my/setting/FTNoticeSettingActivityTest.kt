/*
 * Tests the notification settings screen and its help page, pointing the app at the server without
 * logging in. Each switch tap writes a Boolean to the SDK's prefs, read back with the default
 * opposite to the expected value so that a missing key fails the check. The push switch also stops
 * and resumes JPush and hides or shows the other rows. The help page, opened for one maker's
 * section, must load the bundled asset with that anchor.
 */
package com.obsabex.oa.app.main.my.setting

import android.provider.Settings
import android.view.View
import android.webkit.WebView
import cn.jpush.android.api.JPushInterface
import com.obsabex.oa.app.AppTestSupport
import com.obsabex.oa.app.main.my.MyTestSupport.title
import com.obsabex.oa.app.main.my.setting.notice.FTNoticeSettingActivity
import com.obsabex.oa.app.main.my.setting.notice.FTNoticeSettingHelpActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FTNoticeSettingActivityTest {

    /**
     * A getter, so each read uses the prefs of the SDK instance current at that moment.
     */
    private val prefs get() = O2SDKManager.instance().prefs()

    @Test
    fun switchesAreKeptInPrefsAndPushStopsAndResumes() {
        AppTestSupport.pointAppAtServer()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FTNoticeSettingActivity::class.java).setup().get()
        val otherRows = activity.requireViewById<View>(R.id.ll_msg_other_settting)

        activity.requireViewById<View>(R.id.iv_msg_sound_switch).performClick()
        assertFalse(prefs.getBoolean(ConfigKeys.soundEnabledKey(), true))
        activity.requireViewById<View>(R.id.iv_msg_vibrate_switch).performClick()
        assertFalse(prefs.getBoolean(ConfigKeys.vibrateEnabledKey(), true))

        activity.requireViewById<View>(R.id.iv_msg_push_switch).performClick()
        assertFalse(prefs.getBoolean(ConfigKeys.pushEnabledKey(), true))
        assertTrue(JPushInterface.isPushStopped(app))
        // With push off the other setting rows are hidden; they come back when push is turned on.
        assertEquals(View.GONE, otherRows.visibility)

        activity.requireViewById<View>(R.id.iv_msg_push_switch).performClick()
        assertTrue(prefs.getBoolean(ConfigKeys.pushEnabledKey(), false))
        assertFalse(JPushInterface.isPushStopped(app))
        assertEquals(View.VISIBLE, otherRows.visibility)

        activity.requireViewById<View>(R.id.ll_msg_system_settting).performClick()
        // The system row opens the platform's per-app notification settings for this package.
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun theHelpPageOpensAtTheMakersSection() {
        AppTestSupport.pointAppAtServer()
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), FTNoticeSettingHelpActivity::class.java)
            .putExtras(FTNoticeSettingHelpActivity.createBundle("xiaomi")!!)
        val help = Robolectric.buildActivity(FTNoticeSettingHelpActivity::class.java, intent).setup().get()

        assertEquals(help.getString(R.string.notice_setting_message_receive_help), title(help))
        val page = shadowOf(help.requireViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertEquals("file:///android_asset/notice_help.html#xiaomi", page)
        // The asset must hold an element with that id for the anchor to land on the section.
        assertTrue(help.assets.open("notice_help.html").bufferedReader().readText().contains("id=\"xiaomi\""))
    }
}
