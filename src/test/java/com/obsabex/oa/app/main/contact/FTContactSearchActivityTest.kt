/*
 * Robolectric tests for the contact search screen, which searches as the box text changes and
 * needs no search key. Results are read from the name views of the recycler's rows, and tapping a
 * row starts the contact detail screen. setUp logs in and excludes 周八 through
 * ContactSelectionManager before opening the screen, so the exclusion is in force for every
 * search.
 */
package com.obsabex.oa.app.main.contact

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obsabex.oa.app.main.contact.ContactsTestSupport.logIn
import com.obsabex.oa.app.main.contact.ContactsTestSupport.open
import com.obsabex.oa.app.main.contact.ContactsTestSupport.rowTexts
import com.obsabex.oa.app.main.contact.ContactsTestSupport.tapRow
import com.obsabex.oa.app.main.contact.ContactsTestSupport.waitFor
import com.obsabex.oa.app.main.contact.info.FTContactInfoActivity
import com.obsabex.oa.app.main.contact.organization.ContactSelectionManager
import com.obsabex.oa.app.main.contact.search.FTContactSearchActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.OrganizationPermissionData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FTContactSearchActivityTest {

    private lateinit var search: FTContactSearchActivity

    @Before
    fun setUp() {
        logIn()
        // Applied before open so the screen starts with the exclusion; the "zb" search later is
        // aimed at this excluded person.
        ContactSelectionManager.instance.applyPermission(OrganizationPermissionData(excludePerson = listOf("周八@zhouba@P")))
        search = open(FTContactSearchActivity::class.java)
    }

    /**
     * Setting the text is enough to search; no editor action is sent.
     */
    private fun type(text: String) = search.requireViewById<EditText>(R.id.cteSearchAll).setText(text)

    private fun list() = search.requireViewById<RecyclerView>(R.id.rv_contact_search)

    @Test
    fun findsPersonsByNameOrPinyinOnEachKeystrokeAndOpensOne() {
        type("l")
        // "l" matches by pinyin, lisi and zhaoliu, and not wangwu or zhangsan.
        waitFor { rowTexts(list(), R.id.tv_contact_name) == listOf("李四", "赵六") }
        type("ww")
        // tapRow waits until the rows equal ["王五"], then taps the row named 王五.
        tapRow(list(), R.id.tv_contact_name, listOf("王五"), "王五")
        // The detail screen receives the "@P" form of the person, not an id.
        assertEquals("王五@wangwu@P", shadowOf(search).nextStartedActivity.getStringExtra(FTContactInfoActivity.getNameExtraKey()))
        type("张")
        waitFor { rowTexts(list(), R.id.tv_contact_name) == listOf("张三") }

        // The right-hand title button closes the search.
        search.requireViewById<TextView>(R.id.tvRight).performClick()
        assertTrue(search.isFinishing)
    }

    @Test
    fun anEmptyBoxOrNoMatchOrAPersonLeftOutShowsNothing() {
        type("ww")
        waitFor { rowTexts(list(), R.id.tv_contact_name) == listOf("王五") }
        type("")
        // Clearing the box empties the list instead of listing everyone.
        waitFor { list().adapter!!.itemCount == 0 }
        type("xyz")
        // Typed straight after "xyz", so the wait below covers both: no match, then only the
        // excluded person.
        type("zb")
        waitFor { list().adapter!!.itemCount == 0 }
        assertEquals(0, list().adapter!!.itemCount)
    }
}
