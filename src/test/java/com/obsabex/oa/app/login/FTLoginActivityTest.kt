/*
 * Robolectric tests of the login screen against the in-process StubServer. Each test opens
 * FTLoginActivity, fills fields and clicks by view id, and uses waitUntil to run the main looper
 * while server answers arrive. Captcha and SMS codes are read back from the server's last issued
 * values, so they are read only after the screen has fetched them.
 */
package com.obsabex.oa.app.login

import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.obsabex.oa.app.AppTestSupport
import com.obsabex.oa.app.AppTestSupport.server
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.main.FTMainActivity
import com.obsabex.oa.app.webview.O2WebViewActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FTLoginActivityTest {

    private lateinit var activity: FTLoginActivity

    @Before
    fun pointAtServer() = AppTestSupport.pointAppAtServer()

    private fun open() {
        activity = Robolectric.buildActivity(FTLoginActivity::class.java).setup().get()
    }

    private fun edit(id: Int) = activity.requireViewById<EditText>(id)

    private fun click(id: Int) = activity.requireViewById<View>(id).performClick()

    /**
     * Both the visible row and a loaded image are needed: the server's captcha answer only matches
     * once an image has been served.
     */
    private fun waitForCaptcha() = waitUntil {
        activity.requireViewById<View>(R.id.ll_login_captcha).visibility == View.VISIBLE &&
                activity.requireViewById<ImageView>(R.id.iv_login_captcha).drawable != null
    }

    private fun fillPasswordForm(user: String, password: String) {
        click(R.id.iv_agree_on)
        edit(R.id.et_login_username_id).setText(user)
        edit(R.id.et_login_password_id).setText(password)
        // The answer is read when the form is filled, so fillPasswordForm must follow
        // waitForCaptcha.
        edit(R.id.et_login_captcha).setText(server.lastCaptchaAnswer())
    }

    /**
     * An empty token means no stored login; the distinguished name then comes from the
     * StubServer's data, e.g. "张三@zhangsan@P".
     */
    private fun loggedInAs(): String {
        waitUntil { O2SDKManager.instance().token().isNotEmpty() }
        return O2SDKManager.instance().distinguishedName
    }

    @Test
    fun passwordAndCaptchaLoginStoresTheLogin() {
        open()
        waitForCaptcha()
        fillPasswordForm("zhangsan", "zs123456")
        click(R.id.btn_login_submit)

        assertEquals("张三@zhangsan@P", loggedInAs())
        assertEquals(FTMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun policyLinksOpenTheirPages() {
        open()
        for ((id, page) in listOf(R.id.tv_privacy_policy to "privacy_policy.html", R.id.tv_user_agreement to "user_agreement.html")) {
            click(id)
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(O2WebViewActivity::class.java.name, opened.component!!.className)
            // The extra's key is not fixed: the test accepts any extra whose string form ends with
            // the page file name.
            assertTrue(opened.extras!!.keySet().any { opened.extras!!.get(it).toString().endsWith(page) })
        }
    }

    @Test
    fun wrongPasswordShowsTheErrorAndANewCaptcha() {
        open()
        waitForCaptcha()
        // The first image object is kept so the wait below can tell, by identity, when a new
        // captcha has replaced it.
        val firstCaptcha = activity.requireViewById<ImageView>(R.id.iv_login_captcha).drawable
        fillPasswordForm("zhangsan", "wrong")
        click(R.id.btn_login_submit)

        waitUntil { activity.requireViewById<ImageView>(R.id.iv_login_captcha).drawable !== firstCaptcha }
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(O2SDKManager.instance().token().isEmpty())
    }

    @Test
    fun emptyFieldsAreRefusedWithTheAppsMessages() {
        open()
        waitForCaptcha()
        // The field checks run in a fixed order: username, then password, then captcha; each toast
        // names the first empty field.
        click(R.id.iv_agree_on)
        click(R.id.btn_login_submit)
        assertEquals(activity.getString(R.string.message_login_input_username), ShadowToast.getTextOfLatestToast())

        edit(R.id.et_login_username_id).setText("zhangsan")
        click(R.id.btn_login_submit)
        assertEquals(activity.getString(R.string.message_login_something_can_not_empty), ShadowToast.getTextOfLatestToast())

        edit(R.id.et_login_password_id).setText("zs123456")
        click(R.id.btn_login_submit)
        assertEquals(activity.getString(R.string.message_login_image_code_can_not_empty), ShadowToast.getTextOfLatestToast())
        assertTrue(O2SDKManager.instance().token().isEmpty())
    }

    @Test
    fun smsCodeLogin() {
        open()
        // The switch button is not visible at once, so the test waits for it before switching to
        // the SMS code form.
        waitUntil { activity.requireViewById<View>(R.id.btn_login_change).visibility == View.VISIBLE }
        click(R.id.btn_login_change)
        edit(R.id.et_login_username_id).setText("lisi")
        click(R.id.btn_login_phone_code)
        // The disabled code button is taken as the sign that the code request went out, so
        // lastSmsCode then holds the code for lisi.
        waitUntil { !activity.requireViewById<Button>(R.id.btn_login_phone_code).isEnabled }
        click(R.id.iv_agree_on)
        // In the SMS form the code is typed into the password field.
        edit(R.id.et_login_password_id).setText(server.lastSmsCode())
        click(R.id.btn_login_submit)

        assertEquals("李四@lisi@P", loggedInAs())
    }

    @Test
    fun boundFingerprintLogsInBySingleSignOn() {
        val app = RuntimeEnvironment.getApplication()
        // Biometrics are reported as available and a bound user is stored before the screen opens,
        // so the biometric row shows on create.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        O2SDKManager.instance().prefs().edit().putString("O2_bio_auth_user_id_prefs_key", "wangwu^^p-wangwu").commit()
        open()
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.rl_login_biometry).visibility)
        click(R.id.btn_bio_auth_login)
        // Idling first lets the click show the prompt, which the shadow then completes as a
        // successful authentication.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()

        assertEquals("王五@wangwu@P", loggedInAs())
    }
}
