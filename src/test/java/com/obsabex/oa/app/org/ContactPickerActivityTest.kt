/*
 * Drives ContactPickerActivity as a calling screen would use it. A login activity acts as host and
 * calls contactPicker with a bundle and a callback; the test takes the intent started for a
 * result, builds the picker from it, taps rows, confirms, then hands the picker's result back to
 * the host. The fields carry state from openPicker to answer, so each test runs openPicker, the
 * taps, confirm and answer in that order.
 */
package com.obsabex.oa.app.org

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obsabex.oa.app.AppTestSupport
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.login.FTLoginActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.IdentityJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.unit.UnitJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.vo.ContactPickerResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ContactPickerActivityTest {

    private lateinit var host: FTLoginActivity
    /**
     * Needed twice: to build the picker and to match the result to the host's request.
     */
    private lateinit var started: Intent
    private lateinit var picker: ContactPickerActivity
    /**
     * Set by the callback, so a callback given a null result still counts as answered.
     */
    private var answered = false
    private var picked: ContactPickerResult? = null

    @Before
    fun logIn() = AppTestSupport.logIn()

    /** A screen asks for contacts through its contactPicker; the picker it starts comes up. */
    private fun openPicker(bundle: Bundle) {
        // Any activity that offers contactPicker can be the host.
        host = Robolectric.buildActivity(FTLoginActivity::class.java).setup().get()
        host.contactPicker(bundle) {
            answered = true
            picked = it
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the intent off the host's queue of activities started for a result.
        started = shadowOf(host).nextStartedActivityForResult.intent
        picker = Robolectric.buildActivity(ContactPickerActivity::class.java, started).setup().get()
    }

    /** The picker finishes; its answer goes back to the screen that asked. */
    private fun answer() {
        assertTrue(picker.isFinishing)
        // Routes the picker's result code and intent to the host's pending request, which runs the
        // callback.
        shadowOf(host).receiveResult(started, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(answered)
    }

    private fun list(id: Int) = picker.requireViewById<RecyclerView>(id)

    /**
     * Rows are units, identities or persons; any other type counts as an empty name.
     */
    private fun names(list: RecyclerView) = (list.adapter as ContactPickerAdapter).data.map {
        when (it) {
            is UnitJson -> it.name
            is IdentityJson -> it.name
            is PersonJson -> it.name
            else -> ""
        }
    }

    /** Waits for the list to show exactly these rows, then taps the row named name. */
    private fun tap(list: RecyclerView, rows: List<String>, name: String) {
        var row: View? = null
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // A row is taken only once the whole list equals rows, so a tap never lands on the
            // list of the previous level or an earlier search.
            row = if (names(list) == rows) list.findViewHolderForAdapterPosition(rows.indexOf(name))?.itemView else null
            row != null
        }
        row!!.performClick()
    }

    private fun confirm() = picker.requireViewById<TextView>(R.id.tvRight).performClick()

    @Test
    fun pickedPersonsGoBackToTheScreenThatAsked() {
        // MODE_PERSON with true allows several persons at once.
        openPicker(ContactPickerActivity.pickerBundle(arrayListOf(ContactPickerActivity.MODE_PERSON), true))
        val persons = list(R.id.rv_contact_person_group_picker_main)
        tap(persons, listOf("张三", "李四", "王五", "赵六", "孙七", "周八"), "王五")

        // Opens the search field; the keyword leaves a single person row.
        picker.requireViewById<View>(R.id.iv_contact_search).performClick()
        picker.requireViewById<EditText>(R.id.cteSearchAll).setText("ls")
        tap(persons, listOf("李四"), "李四")
        confirm()
        answer()

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = picked!!.persons.map { listOf(it.id, it.name, it.distinguishedName) }
        // The result keeps picking order, and the person picked before the search is kept.
        assertEquals(listOf(listOf("p-wangwu", "王五", "王五@wangwu@P"), listOf("p-lisi", "李四", "李四@lisi@P")), result)
        assertTrue(picked!!.identities.isEmpty() && picked!!.units.isEmpty())
    }

    @Test
    fun singleChoiceKeepsOnlyTheLastIdentityPicked() {
        // MODE_IDENTITY with false allows one identity only.
        openPicker(ContactPickerActivity.pickerBundle(arrayListOf(ContactPickerActivity.MODE_IDENTITY), false))
        val rows = list(R.id.rv_contact_complex_picker_main)
        // The taps walk down from the top unit to a unit and then to its identities.
        tap(rows, listOf("示例公司"), "示例公司")
        tap(rows, listOf("办公室", "研发部", "市场部"), "办公室")
        tap(rows, listOf("张三", "李四"), "张三")
        tap(rows, listOf("张三", "李四"), "李四")
        confirm()
        answer()

        // The second identity tap replaces the first, and the identity carries the unit it was
        // picked under.
        assertEquals(listOf("李四@i-lisi-office@I"), picked!!.identities.map { it.distinguishedName })
        assertEquals("办公室@office@U", picked!!.identities[0].unit)
        assertTrue(picked!!.persons.isEmpty())
    }
}
