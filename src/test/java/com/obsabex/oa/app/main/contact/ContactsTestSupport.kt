package com.obsabex.oa.app.main.contact

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obsabex.oa.app.AppTestSupport
import com.obsabex.oa.app.data.local.realm.UsuallyPersonRepository
import com.obsabex.oa.app.main.contact.organization.ContactSelectionManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.OrganizationPermissionData
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Shared steps of the contacts tests: a login against the in-process server stand-in (with no
 * permission applied and no frequent contacts kept from an earlier test), opening screens, reading
 * and tapping list rows and the rows of an action sheet.
 */
object ContactsTestSupport {

    const val ME = "张三@zhangsan@P"

    fun logIn(personId: String = "p-zhangsan") {
        AppTestSupport.logIn(personId)
        val login = O2SDKManager.instance()
        ContactSelectionManager.instance.applyPermission(OrganizationPermissionData())
        val repository = UsuallyPersonRepository()
        repository.listPersons(login.distinguishedName).toBlocking().first()
            .forEach { repository.deletePerson(it.owner, it.person).toBlocking().first() }
    }

    fun <T : Activity> open(type: Class<T>, extras: Bundle? = null): T =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).apply {
            extras?.let { putExtras(it) }
        }).setup().get()

    fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    /** Runs the looper (and its frames) until the condition holds. */
    fun waitFor(condition: () -> Boolean) = AppTestSupport.waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        condition()
    }

    fun starred(person: String): Boolean = UsuallyPersonRepository().hasPerson(ME, person).toBlocking().first()

    /** The texts the rows of a list show in the view with this id. */
    fun rowTexts(list: RecyclerView, id: Int): List<String> {
        val adapter = list.adapter as? BaseQuickAdapter<*, *> ?: return emptyList()
        return (0 until adapter.data.size).mapNotNull {
            list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.text?.toString()
        }
    }

    /** Waits for the list to show exactly these rows, then taps the one with this text. */
    fun tapRow(list: RecyclerView, id: Int, rows: List<String>, text: String) {
        waitFor { rowTexts(list, id) == rows }
        list.findViewHolderForAdapterPosition(rows.indexOf(text))!!.itemView.performClick()
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the row of the action sheet now showing that has this text. */
    fun chooseAction(text: String) {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        find(dialog.window!!.decorView, text)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
