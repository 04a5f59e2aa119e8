/*
 * Robolectric tests of where the launch screen goes next. Each test points the app at the
 * in-process StubServer. It may also store consent, a login or an empty server address in the app
 * preferences. It then builds LaunchActivity through setup and checks which screen it starts, or
 * whether it finishes. Where the consent dialog appears, answerConsent presses one of its buttons
 * and idles the looper before the asserts.
 */
package com.obsabex.oa.app.launch

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.obsabex.oa.app.AppTestSupport
import com.obsabex.oa.app.login.FTLoginActivity
import com.obsabex.oa.app.main.FTMainActivity
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    @Before
    fun pointAtServer() = AppTestSupport.pointAppAtServer()

    /**
     * Fails unless the latest dialog is an AlertDialog still showing; idling the main looper after
     * the click lets the activity save the answer and start or finish before the asserts run.
     */
    private fun answerConsent(button: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstStartAsksForConsentThenOpensLogin() {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        answerConsent(DialogInterface.BUTTON_POSITIVE)

        // Reading with default false means an absent key counts as no consent, so this passes only
        // if agreeing wrote true.
        assertTrue(O2SDKManager.instance().prefs().getBoolean(ConfigKeys.privacyAgreeKey(), false))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FTLoginActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusingConsentLeavesTheApp() {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        answerConsent(DialogInterface.BUTTON_NEGATIVE)

        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(O2SDKManager.instance().prefs().getBoolean(ConfigKeys.privacyAgreeKey(), false))
    }

    @Test
    fun storedConsentGoesOnWithoutAsking() {
        // Consent is stored before the activity is built, so no dialog is expected.
        O2SDKManager.instance().prefs().edit().putBoolean(ConfigKeys.privacyAgreeKey(), true).commit()
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(FTLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aStoredLoginOpensTheMainScreen() {
        // logIn stores a single sign-on login made against the StubServer; with consent stored
        // too, the launch goes straight to the main screen.
        AppTestSupport.logIn()
        O2SDKManager.instance().prefs().edit().putBoolean(ConfigKeys.privacyAgreeKey(), true).commit()
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

        assertEquals(FTMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutServerAddressTheStartStops() {
        AppTestSupport.pointAppAtServer("")
        O2SDKManager.instance().prefs().edit().putBoolean(ConfigKeys.privacyAgreeKey(), true).commit()
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
