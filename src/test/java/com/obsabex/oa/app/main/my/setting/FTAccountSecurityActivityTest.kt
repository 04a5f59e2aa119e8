/*
 * Checks the account security screen while logged in as p-wangwu: the account name, the links to
 * my info and to the password screen, and the fingerprint switch. fingerprint() sets what the
 * shadowed BiometricManager reports, and each test calls it before open() builds the activity. The
 * binding test drives the biometric prompt through its shadow and reads the outcome from the SDK's
 * prefs under bioKey.
 */
package com.obsabex.oa.app.main.my.setting

import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.obsabex.oa.app.main.my.MyTestSupport
import com.obsabex.oa.app.main.my.MyTestSupport.toast
import com.obsabex.oa.app.main.my.info.FTMyInfoActivity
import com.obsabex.oa.app.main.my.setting.modifypwd.FTModifyPwdActivity
import com.obsabex.oa.app.main.my.setting.security.FTAccountSecurityActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class FTAccountSecurityActivityTest {

    /**
     * The prefs key under which the bound login is stored; the test reads it directly.
     */
    private val bioKey = "O2_bio_auth_user_id_prefs_key"

    @Before
    fun logIn() = MyTestSupport.logInAs("p-wangwu", "wangwu")

    private fun fingerprint(available: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        // Shadow.extract reaches the Robolectric shadow behind the system BiometricManager
        // service.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(available)
    }

    private fun open() = Robolectric.buildActivity(FTAccountSecurityActivity::class.java).setup().get()

    @Test
    fun showsTheAccountAndOpensMyInfoAndThePassword() {
        val activity = open()
        assertEquals("王五", activity.requireViewById<TextView>(R.id.tv_account_safe_name).text.toString())
        activity.requireViewById<View>(R.id.rl_account_safe_current).performClick()
        assertEquals(FTMyInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.requireViewById<View>(R.id.rl_account_safe_pwd).performClick()
        assertEquals(FTModifyPwdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFingerprintBindsAndUnbindsTheLogin() {
        fingerprint(true)
        val activity = open()
        val icon = activity.requireViewById<View>(R.id.iv_account_safe_auth)

        icon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The first idle lets the prompt show; the shadow then reports success for the current
        // session, and the next idle runs the callback.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        shadowOf(Looper.getMainLooper()).idle()
        // A bound login is stored as user name and person id joined by "^^".
        assertEquals("wangwu^^p-wangwu", O2SDKManager.instance().prefs().getString(bioKey, null))

        icon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        shadowOf(Looper.getMainLooper()).idle()
        // Authenticating again on a bound login unbinds it, leaving an empty string rather than
        // removing the key.
        assertEquals("", O2SDKManager.instance().prefs().getString(bioKey, null))
    }

    @Test
    fun withoutFingerprintTheSwitchSaysItIsUnavailable() {
        fingerprint(false)
        val activity = open()
        assertEquals("指纹识别登录不可用", activity.requireViewById<TextView>(R.id.tv_account_safe_auth).text.toString())
        activity.requireViewById<View>(R.id.iv_account_safe_auth).performClick()
        // Tapping the switch while it is unavailable shows the same text as a toast.
        assertEquals("指纹识别登录不可用", toast())
    }
}
