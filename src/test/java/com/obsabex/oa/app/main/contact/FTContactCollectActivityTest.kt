/*
 * Robolectric tests of the frequent-contacts list. Persons are starred through their detail screen
 * first, and then the list is opened and read. One test follows a row into the detail screen,
 * unstars the person there and hands the detail's result back to the list with receiveResult,
 * after which the list must reload. The login in setUp deletes stored frequent contacts, so each
 * test starts from an empty list.
 */
package com.obsabex.oa.app.main.contact

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obsabex.oa.app.main.contact.ContactsTestSupport.logIn
import com.obsabex.oa.app.main.contact.ContactsTestSupport.open
import com.obsabex.oa.app.main.contact.ContactsTestSupport.rowTexts
import com.obsabex.oa.app.main.contact.ContactsTestSupport.starred
import com.obsabex.oa.app.main.contact.ContactsTestSupport.tapRow
import com.obsabex.oa.app.main.contact.ContactsTestSupport.texts
import com.obsabex.oa.app.main.contact.ContactsTestSupport.waitFor
import com.obsabex.oa.app.main.contact.collect.FTContactCollectActivity
import com.obsabex.oa.app.main.contact.info.FTContactInfoActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FTContactCollectActivityTest {

    @Before
    fun setUp() = logIn()

    /**
     * Waits for the detail to show the name so the collect tap acts on a loaded person, then waits
     * until the repository reports the person starred.
     */
    private fun star(person: String, name: String) {
        val info = open(FTContactInfoActivity::class.java, FTContactInfoActivity.createArgs(person))
        waitFor { info.requireViewById<TextView>(R.id.tv_contact_name).text.toString() == name }
        info.requireViewById<View>(R.id.rl_contact_collect).performClick()
        waitFor { starred(person) }
    }

    @Test
    fun listsTheStarredPersonsAndReloadsWhenTheDetailUnstarsOne() {
        star("李四@lisi@P", "李四")
        star("孙七@sunqi@P", "孙七")
        val collect = open(FTContactCollectActivity::class.java)
        val list = collect.requireViewById<RecyclerView>(R.id.rv_contact_collect)
        // The expected rows follow the order in which the persons were starred above.
        tapRow(list, R.id.tv_contact_name, listOf("李四", "孙七"), "李四")

        // The detail is started for a result, and that result has to be returned to the list by
        // the test.
        val opened = shadowOf(collect).nextStartedActivityForResult
        assertEquals("李四@lisi@P", opened.intent.getStringExtra(FTContactInfoActivity.getNameExtraKey()))
        val info = open(FTContactInfoActivity::class.java, opened.intent)
        waitFor { info.hasCollection }
        info.requireViewById<View>(R.id.rl_contact_collect).performClick()
        waitFor { !starred("李四@lisi@P") }
        info.requireViewById<View>(R.id.rl_contact_back).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(info).resultCode)
        // The detail was built on its own and not from the list, so its result code and intent are
        // fed back by hand; the list reacts by reloading.
        shadowOf(collect).receiveResult(opened.intent, shadowOf(info).resultCode, shadowOf(info).resultIntent)
        waitFor { rowTexts(list, R.id.tv_contact_name) == listOf("孙七") }
    }

    @Test
    fun showsTheEmptyViewWithoutFrequentContacts() {
        val collect = open(FTContactCollectActivity::class.java)
        val list = collect.requireViewById<RecyclerView>(R.id.rv_contact_collect)
        // Waits for any child because, with no contacts, the empty text is shown inside the list
        // itself.
        waitFor { list.childCount > 0 }
        assertTrue(texts(list).contains("还没有常用联系人"))
    }
}
