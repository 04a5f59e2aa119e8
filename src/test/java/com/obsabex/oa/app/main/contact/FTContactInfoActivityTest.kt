/*
 * Robolectric tests for the contact detail screen, run against a session that logIn opens before
 * each test. Each test opens the screen for one person key, waits for the asynchronous load to
 * fill the views, then taps controls. It checks what the screen hands on: started intents,
 * clipboard contents, toasts and starred contacts. A person can be keyed by an id such as "p-lisi"
 * or by the form "王五@wangwu@P", and the starring test expects both keys to reach one frequent
 * contact. Permissions applied through the ContactSelectionManager singleton before opening change
 * what the screen shows.
 */
package com.obsabex.oa.app.main.contact

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.TextView
import com.obsabex.oa.app.data.local.realm.UsuallyPersonRepository
import com.obsabex.oa.app.main.contact.ContactsTestSupport.chooseAction
import com.obsabex.oa.app.main.contact.ContactsTestSupport.logIn
import com.obsabex.oa.app.main.contact.ContactsTestSupport.open
import com.obsabex.oa.app.main.contact.ContactsTestSupport.starred
import com.obsabex.oa.app.main.contact.ContactsTestSupport.waitFor
import com.obsabex.oa.app.main.contact.info.FTContactInfoActivity
import com.obsabex.oa.app.main.contact.organization.ContactSelectionManager
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.OrganizationPermissionData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FTContactInfoActivityTest {

    /**
     * Set by openPerson, or directly in noPersonGivenClosesTheScreen; text and click read it, so
     * they work only after a screen has been opened.
     */
    private lateinit var activity: FTContactInfoActivity

    @Before
    fun setUp() = logIn()

    private fun openPerson(person: String) {
        // createArgs builds the intent that carries the person key, in whichever of the two forms
        // the caller passes.
        activity = open(FTContactInfoActivity::class.java, FTContactInfoActivity.createArgs(person))
    }

    /**
     * requireViewById throws for an id the layout lacks, so a missing view fails the test instead
     * of yielding null.
     */
    private fun text(id: Int) = activity.requireViewById<TextView>(id).text.toString()

    private fun click(id: Int) = activity.requireViewById<View>(id).performClick()

    @Test
    fun showsThePersonAndHandsTheActionsToTheSystem() {
        openPerson("p-lisi")
        // Polls until the superior's name appears; the remaining fields are then read in one pass.
        waitFor { text(R.id.tv_contact_superior) == "张三" }
        // Expected values pair with view ids by position: the title and the name view both show
        // 李四, then mobile, office phone, email, gender, unit and employee number.
        assertEquals(listOf("李四", "李四", "13800000002", "010-80000002", "lisi@example.com", "女", "办公室", "1002"),
            listOf(R.id.tv_contact_title_name, R.id.tv_contact_name, R.id.tv_contact_mobile, R.id.tv_contact_office_phone,
                R.id.tv_contact_email, R.id.tv_contact_gender, R.id.tv_contact_unit, R.id.tv_contact_employee).map(::text))
        // The loading dialog has been created by this point and must be closed once the data is
        // shown.
        assertFalse(activity.loadingDialog!!.isShowing)

        click(R.id.rl_contact_bottom_tel)
        // chooseAction picks the menu entry by its label; the call dials the office phone
        // 010-80000002, not the mobile.
        chooseAction("拨打电话")
        assertEquals("tel:010-80000002", shadowOf(activity).nextStartedActivity.data.toString())
        click(R.id.rl_contact_bottom_sms)
        chooseAction("发送短信")
        // The SMS goes to the mobile number, unlike the call above.
        assertEquals("smsto:13800000002", shadowOf(activity).nextStartedActivity.data.toString())
        click(R.id.rl_contact_bottom_copy)
        chooseAction("复制邮箱")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("lisi@example.com", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("邮箱地址复制成功", ShadowToast.getTextOfLatestToast())

        val mail = Intent(Intent.ACTION_SEND).setType("text/plain")
        // Registers a handler for ACTION_SEND with text/plain in the shadow package manager, so
        // the email action has an app to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(mail,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" } })
        click(R.id.rl_contact_bottom_email)
        chooseAction("发送邮件")
        val chooser = shadowOf(activity).nextStartedActivity
        // The send intent arrives wrapped in a chooser, and the actual send intent is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("lisi@example.com"), send.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun masksTheMobileThePermissionHides() {
        // The permission lists the person by the "@P" form and is singleton state, applied before
        // the screen opens.
        ContactSelectionManager.instance.applyPermission(OrganizationPermissionData(hideMobilePerson = listOf("赵六@zhaoliu@P")))
        openPerson("赵六@zhaoliu@P")
        waitFor { text(R.id.tv_contact_name) == "赵六" }
        // The mobile field shows asterisks in place of the number.
        assertEquals("***********", text(R.id.tv_contact_mobile))
    }

    @Test
    fun starsAndUnstarsAFrequentContactWhateverFormOfThePersonOpenedIt() {
        openPerson("王五@wangwu@P")
        waitFor { text(R.id.tv_contact_name) == "王五" }
        click(R.id.rl_contact_collect)
        waitFor { starred("王五@wangwu@P") }

        // opened by id this time: still the same frequent contact
        openPerson("p-wangwu")
        // hasCollection turning true shows that the star made under the "@P" form is recognised
        // when the screen is opened by id.
        waitFor { activity.hasCollection }
        click(R.id.rl_contact_collect)
        waitFor { !starred("王五@wangwu@P") }
        // After unstarring, the repository holds no frequent contacts for ME, so no record is left
        // behind under either form.
        assertTrue(UsuallyPersonRepository().listPersons(ContactsTestSupport.ME).toBlocking().first().isEmpty())
    }

    @Test
    fun refusesToStarMyself() {
        openPerson("p-zhangsan")
        waitFor { text(R.id.tv_contact_name) == "张三" }
        click(R.id.rl_contact_collect)
        assertEquals("不能收藏自己", ShadowToast.getTextOfLatestToast())
        // The refusal toast comes with no stored star for the user.
        assertFalse(starred(ContactsTestSupport.ME))
    }

    @Test
    fun aPersonTheServerDoesNotKnowClosesTheLoadingDialogWithTheServersMessage() {
        openPerson("nobody")
        // On failure no field fills, so the test waits for the dialog to close instead.
        waitFor { !activity.loadingDialog!!.isShowing }
        assertEquals("人员不存在：nobody", ShadowToast.getTextOfLatestToast())
        // The name view stays empty after a failed load.
        assertEquals("", text(R.id.tv_contact_name))
    }

    @Test
    fun noPersonGivenClosesTheScreen() {
        // Opened with no person extra, the screen finishes immediately and reports why in a toast.
        activity = open(FTContactInfoActivity::class.java)
        assertTrue(activity.isFinishing)
        assertEquals("没有要查看的人员", ShadowToast.getTextOfLatestToast())
    }
}
