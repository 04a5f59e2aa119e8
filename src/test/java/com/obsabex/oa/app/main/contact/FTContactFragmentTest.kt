/*
 * Tests of the contacts tab fragment, hosted in a bare AppCompatActivity. openTab builds a fresh
 * host each time and adds the fragment with commitNow, so the views exist at once while the person
 * list loads later. persons() stays null until the pinyin adapter is set behind the header
 * wrapper. The tests check the order and sections of the list, the letter bar and the header rows.
 * They also change the permission view in the server's data to check which parts of the tab are
 * hidden.
 */
package com.obsabex.oa.app.main.contact

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.obsabex.oa.app.AppTestSupport.server
import com.obsabex.oa.app.main.contact.ContactsTestSupport.ME
import com.obsabex.oa.app.main.contact.ContactsTestSupport.logIn
import com.obsabex.oa.app.main.contact.ContactsTestSupport.waitFor
import com.obsabex.oa.app.main.contact.collect.FTContactCollectActivity
import com.obsabex.oa.app.main.contact.depart.FTContactDepartActivity
import com.obsabex.oa.app.main.contact.info.FTContactInfoActivity
import com.obsabex.oa.app.main.contact.organization.FTContactOrganizationActivity
import com.obsabex.oa.app.main.contact.search.FTContactSearchActivity
import com.obsabex.oa.app.pinyin.PinyinContactAdapter
import com.obsabex.oa.app.pinyin.PinyinSideBar
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson4Pinyin
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FTContactFragmentTest {

    /**
     * Replaced on every openTab, so each call reads only the newest host.
     */
    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() = logIn()

    private fun openTab() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, FTContactFragment()).commitNow()
    }

    private fun list() = host.requireViewById<ListView>(R.id.lv_contact)

    /**
     * A ListView with header views wraps its adapter in HeaderViewListAdapter, so the pinyin
     * adapter is unwrapped from it.
     */
    private fun persons(): PinyinContactAdapter? = (list().adapter as? HeaderViewListAdapter)?.wrappedAdapter as? PinyinContactAdapter

    /**
     * Takes the next started intent off the queue, so each call reads one start in order.
     */
    private fun startedScreen(): String = shadowOf(host).nextStartedActivity.component!!.className

    @Test
    fun listsThePermittedPersonsByPinyinWithHeaderRowsAndLetterBar() {
        openTab()
        waitFor { persons() != null }
        val adapter = persons()!!
        // 周八 is left out by the seeded permission view
        assertEquals(listOf("李四", "孙七", "王五", "张三", "赵六"), (0 until adapter.count).map { adapter.getItem(it).name })
        // One section per first letter present, so letters with no person have no section.
        assertEquals(listOf("L", "S", "W", "Z"), adapter.sections.map { it.toString() })

        // the letter bar: '#' and A-Z top down; W is the 24th
        val sideBar = host.requireViewById<PinyinSideBar>(R.id.pinyin_sidebar)
        // The bar is split into 27 equal slots, and 23.5/27 is the middle of slot index 23; a 540
        // px bar, for example, gives y = 470.
        val y = sideBar.height * 23.5f / 27
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, y, 0))
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, y, 0))
        // List positions run one ahead of adapter positions here: the W person is adapter item 2
        // and list position 3, and item 3 is list position 4 below.
        waitFor { list().selectedItemPosition == 3 }

        list().performItemClick(null, 4, 0)
        // The detail extra here is the person id, not a distinguished name.
        assertEquals("p-zhangsan", shadowOf(host).nextStartedActivity.getStringExtra(FTContactInfoActivity.getNameExtraKey()))
        host.requireViewById<View>(R.id.rl_contact_depart).performClick()
        assertEquals(FTContactDepartActivity::class.java.name, startedScreen())
        host.requireViewById<View>(R.id.rl_contact_org).performClick()
        assertEquals(FTContactOrganizationActivity::class.java.name, startedScreen())
        host.requireViewById<View>(R.id.rl_contact_collect).performClick()
        assertEquals(FTContactCollectActivity::class.java.name, startedScreen())
        host.requireViewById<View>(R.id.rl_contact_search).performClick()
        assertEquals(FTContactSearchActivity::class.java.name, startedScreen())
    }

    @Test
    fun theHeaderRowsAreNoPersonToPick() {
        openTab()
        waitFor { persons() != null }
        // with the keys, the selection asked for at the header lands on the first person
        list().requestFocus()
        // Asks for position 0, a header row. The test expects the selection to land on the first
        // person instead, shown by the id the center key then opens.
        list().setSelection(0)
        waitFor { list().selectedItemPosition >= 0 }
        list().onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        list().onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        assertEquals("p-lisi", shadowOf(host).nextStartedActivity.getStringExtra(FTContactInfoActivity.getNameExtraKey()))
    }

    @Test
    fun thePermissionHidesTheOrganisationRowOrTheWholeList() {
        // This mutates the shared server data, so finally clears both lists for later tests even
        // if an assertion fails.
        val view = server.data().permissionViews["addressPowerView"]!!
        try {
            // Hiding the organisation row for my distinguished name alone must remove that row and
            // leave the list.
            view["hideOrganizationPerson"] = listOf(ME)
            openTab()
            waitFor { persons() != null }
            assertEquals(View.GONE, host.requireViewById<View>(R.id.rl_contact_org).visibility)

            view["hideContactPerson"] = listOf(ME)
            // A new host is built so the fragment loads the permission afresh.
            openTab()
            // Uses findViewById, because the empty view may not be present until the load
            // finishes.
            waitFor { host.findViewById<View>(R.id.ll_contact_empty)?.visibility == View.VISIBLE }
            assertEquals(View.GONE, host.requireViewById<View>(R.id.rl_contact_list).visibility)
        } finally {
            view["hideOrganizationPerson"] = listOf()
            view["hideContactPerson"] = listOf()
        }
    }
}
