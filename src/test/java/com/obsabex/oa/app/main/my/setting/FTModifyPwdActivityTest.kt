/*
 * Tests the password change screen as p-sunqi against the seeded server. Setup logs in, builds the
 * activity and waits until its view model holds the server's RSA public key, read by reflection,
 * so that no submit runs before the key has arrived. submit() fills the three fields and taps the
 * toolbar's right text, and the server's stored password is compared afterwards. The @After step
 * resets that password to sq123456 for the next test.
 */
package com.obsabex.oa.app.main.my.setting

import android.widget.EditText
import com.obsabex.oa.app.AppTestSupport.server
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.login.FTLoginActivity
import com.obsabex.oa.app.main.my.MyTestSupport
import com.obsabex.oa.app.main.my.MyTestSupport.toast
import com.obsabex.oa.app.main.my.MyTestSupport.toolbarRight
import com.obsabex.oa.app.main.my.setting.modifypwd.FTModifyPwdActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import org.junit.After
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

@RunWith(RobolectricTestRunner::class)
class FTModifyPwdActivityTest {

    private val sunqi = server.data().person("p-sunqi")
    private lateinit var activity: FTModifyPwdActivity

    @Before
    fun open() {
        MyTestSupport.logInAs("p-sunqi", "sunqi")
        activity = Robolectric.buildActivity(FTModifyPwdActivity::class.java).setup().get()
        // the server's RSA key has come
        waitUntil { rsaKey().isNotEmpty() }
    }

    @After
    fun restorePassword() {
        sunqi.password = "sq123456"
    }

    /**
     * rsaPublicKey is private to the view model and read by reflection, so renaming that field
     * breaks every test here.
     */
    private fun rsaKey(): String =
        activity.viewModel.javaClass.getDeclaredField("rsaPublicKey").apply { isAccessible = true }.get(activity.viewModel) as String

    private fun submit(old: String, new: String, confirm: String) {
        activity.requireViewById<EditText>(R.id.te_pwd_old).setText(old)
        activity.requireViewById<EditText>(R.id.te_pwd_new).setText(new)
        activity.requireViewById<EditText>(R.id.te_pwd_new_confirm).setText(confirm)
        toolbarRight(activity).performClick()
    }

    @Test
    fun theChangedPasswordLogsOutToTheLoginScreen() {
        submit("sq123456", "sq654321", "sq654321")

        waitUntil { activity.isFinishing }
        assertEquals("sq654321", sunqi.password)
        assertEquals(activity.getString(R.string.message_setting_update_password_success), toast())
        // A successful change logs out: the token is emptied and the login screen is started.
        assertTrue(O2SDKManager.instance().token().isEmpty())
        assertEquals(FTLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aWrongOldPasswordShowsTheServersMessage() {
        submit("wrong", "sq654321", "sq654321")

        // The server's error text is shown as the toast unchanged, the stored password stays and
        // the screen stays open.
        waitUntil { toast() == "原密码错误" }
        assertEquals("sq123456", sunqi.password)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theAppsOwnChecksComeFirst() {
        // These checks run in the app before any request, so each toast is read at once without
        // waiting.
        submit("", "a1", "a1")
        assertEquals(activity.getString(R.string.message_old_password_can_not_empty), toast())
        submit("sq123456", "", "")
        assertEquals(activity.getString(R.string.message_new_password_can_not_empty), toast())
        // Differing new and confirm values, "a1" and "a2", are refused before anything is sent.
        submit("sq123456", "a1", "a2")
        assertEquals(activity.getString(R.string.message_new_old_password_not_same), toast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("sq123456", sunqi.password)
    }
}
