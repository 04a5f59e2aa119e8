/*
 * Tests of the department and organisation unit browsers. They walk levels with tapRow and check
 * the unit rows, member rows and breadcrumb texts after each step, going back both with the back
 * key and through a breadcrumb. slowly replaces RxJava's IO scheduler with one that runs each task
 * 1.2 s late on its own thread. This shows that answers arriving after the user has gone back
 * leave the level on screen untouched. A separate test calls the view model directly with the root
 * key.
 */
package com.obsabex.oa.app.main.contact

import android.view.KeyEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obsabex.oa.app.main.contact.ContactsTestSupport.logIn
import com.obsabex.oa.app.main.contact.ContactsTestSupport.open
import com.obsabex.oa.app.main.contact.ContactsTestSupport.rowTexts
import com.obsabex.oa.app.main.contact.ContactsTestSupport.tapRow
import com.obsabex.oa.app.main.contact.ContactsTestSupport.texts
import com.obsabex.oa.app.main.contact.ContactsTestSupport.waitFor
import com.obsabex.oa.app.main.contact.depart.FTContactDepartActivity
import com.obsabex.oa.app.main.contact.depart.FTContactDepartViewModel
import com.obsabex.oa.app.main.contact.info.FTContactInfoActivity
import com.obsabex.oa.app.main.contact.organization.FTContactOrganizationActivity
import com.obsabex.oa.app.main.contact.organization.ContactSelectionManager
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.OrganizationPermissionData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.unit.UnitJson
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import java.util.concurrent.CountDownLatch

/**
 * The two unit browsers: my department (from my identities' units) and the organisation (from my
 * top unit), as 王五 (identities in 研发部 and 应用开发组).
 */
@RunWith(RobolectricTestRunner::class)
class FTContactDepartActivityTest {

    /**
     * Logs in as the person whose identities sit in two units, which is what the department
     * browser starts from.
     */
    @Before
    fun setUp() = logIn("p-wangwu")

    @Test
    fun browsesMyDepartmentsWithBreadcrumbsAndBackUpALevel() {
        val depart = open(FTContactDepartActivity::class.java)
        val units = depart.requireViewById<RecyclerView>(R.id.rv_contact_header)
        val members = depart.requireViewById<RecyclerView>(R.id.rv_contact)
        val crumbs = depart.requireViewById<LinearLayout>(R.id.ll_organization_breadcrumb_bar)
        // The department browser starts at the units of my identities; tapping one shows its
        // members and its sub-units.
        tapRow(units, R.id.tv_contact_depart, listOf("研发部", "应用开发组"), "研发部")
        waitFor { rowTexts(members, R.id.tv_contact_name) == listOf("王五") }
        tapRow(units, R.id.tv_contact_depart, listOf("应用开发组", "测试组"), "测试组")
        tapRow(members, R.id.tv_contact_name, listOf("赵六"), "赵六")
        // The detail intent names the person by distinguished name, not by person id.
        assertEquals("赵六@zhaoliu@P", shadowOf(depart).nextStartedActivity.getStringExtra(FTContactInfoActivity.getNameExtraKey()))
        // One crumb for the root label and one for each level entered.
        assertEquals(listOf("我的部门", "研发部", "测试组"), texts(crumbs))
        assertEquals("测试组", depart.requireViewById<TextView>(R.id.tvTitle).text.toString())

        back(depart)
        waitFor { rowTexts(units, R.id.tv_contact_depart) == listOf("应用开发组", "测试组") }
        assertEquals(listOf("我的部门", "研发部"), texts(crumbs))
        (crumbs.getChildAt(0) as TextView).performClick()
        waitFor { rowTexts(units, R.id.tv_contact_depart) == listOf("研发部", "应用开发组") }
    }

    /**
     * Runs [tap] with the two requests of the level it opens answered 1.2 s late; the latch opens
     * when both were due (answered, or dropped unasked).
     */
    private fun slowly(tap: () -> Unit): CountDownLatch {
        val due = CountDownLatch(2)
        // Only the IO scheduler is swapped. Each task scheduled on it sleeps on a new thread, so
        // the main looper keeps running while the answers are held back, and each finished task
        // counts the latch down.
        RxJavaHooks.setOnIOScheduler { Schedulers.from { task -> Thread { Thread.sleep(1200); task.run(); due.countDown() }.start() } }
        try {
            tap()
        } finally {
            // Reset in finally so that requests made later, in this test or others, use the normal
            // scheduler even if tap throws; tasks already handed over still run late.
            RxJavaHooks.setOnIOScheduler(null)
        }
        return due
    }

    /**
     * Delivers the back key straight to the activity's onKeyDown, which is where the browser goes
     * up a level.
     */
    private fun back(activity: android.app.Activity) =
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @Test
    fun theRootKeyGivesMyTopUnit() {
        // Built directly on the application, with no activity involved.
        val model = FTContactDepartViewModel(RuntimeEnvironment.getApplication())
        var top: List<UnitJson>? = null
        // observeForever needs no lifecycle owner; top stays null until the first emission.
        model.topUnitListData.observeForever { top = it }
        model.fetchChildrenWithParent(FTContactDepartActivity.ROOT_UNIT_KEY)
        waitFor { top != null }
        assertEquals(listOf("示例公司"), top!!.map { it.name })
    }

    @Test
    fun lateAnswersOfALevelLeftDoNotOverwriteTheLevelBackOnScreen() {
        val depart = open(FTContactDepartActivity::class.java)
        val units = depart.requireViewById<RecyclerView>(R.id.rv_contact_header)
        val members = depart.requireViewById<RecyclerView>(R.id.rv_contact)
        tapRow(units, R.id.tv_contact_depart, listOf("研发部", "应用开发组"), "研发部")
        // The second level is entered with both of its answers held back, and the back key follows
        // before they arrive.
        val late = slowly { tapRow(units, R.id.tv_contact_depart, listOf("应用开发组", "测试组"), "测试组") }
        back(depart)
        // waitFor idles the looper on each poll, so late answers posted to the main thread are
        // handled before the check.
        waitFor { late.count == 0L }
        // Even after the late answers have landed, the screen must still show the level that back
        // returned to.
        waitFor { rowTexts(members, R.id.tv_contact_name) == listOf("王五") && rowTexts(units, R.id.tv_contact_depart) == listOf("应用开发组", "测试组") }
        assertEquals(listOf("我的部门", "研发部"), texts(depart.requireViewById<LinearLayout>(R.id.ll_organization_breadcrumb_bar)))

        val org = open(FTContactOrganizationActivity::class.java)
        val orgUnits = org.requireViewById<RecyclerView>(R.id.rv_unit_header)
        val top = listOf("办公室", "研发部", "市场部")
        waitFor { rowTexts(orgUnits, R.id.tv_contact_depart) == top }
        // The same race in the organisation browser, starting from the top unit's children.
        val lateOrg = slowly { tapRow(orgUnits, R.id.tv_contact_depart, top, "市场部") }
        back(org)
        waitFor { lateOrg.count == 0L }
        waitFor { rowTexts(orgUnits, R.id.tv_contact_depart) == top }
    }

    @Test
    fun browsesTheOrganisationFromMyTopUnitWithoutThePersonsLeftOut() {
        // The person is excluded both by person name and by identity name; the unit's member list
        // must then hold only the one remaining person.
        ContactSelectionManager.instance.applyPermission(OrganizationPermissionData(excludePerson = listOf("周八@zhouba@P", "周八@i-zhouba-market@I")))
        val org = open(FTContactOrganizationActivity::class.java)
        val units = org.requireViewById<RecyclerView>(R.id.rv_unit_header)
        val members = org.requireViewById<RecyclerView>(R.id.rv_contact)
        val crumbs = org.requireViewById<LinearLayout>(R.id.ll_breadcrumb)
        tapRow(units, R.id.tv_contact_depart, listOf("办公室", "研发部", "市场部"), "市场部")
        tapRow(members, R.id.tv_contact_name, listOf("孙七"), "孙七")
        assertEquals("孙七@sunqi@P", shadowOf(org).nextStartedActivity.getStringExtra(FTContactInfoActivity.getNameExtraKey()))
        // Organisation crumbs start at my top unit rather than at a fixed label.
        assertEquals(listOf("示例公司", "市场部"), texts(crumbs))

        back(org)
        waitFor { rowTexts(units, R.id.tv_contact_depart) == listOf("办公室", "研发部", "市场部") }
        assertEquals(listOf("示例公司"), texts(crumbs))
    }
}
