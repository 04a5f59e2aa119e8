package com.obsabex.oa.app.widgets.dialog

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

/**
 * The app's message dialogs. A dialog shows the title, the content below it when not empty, and
 * the icon when given.
 */
object O2DialogSupport {

    /**
     * One button (confirm). Going back closes the dialog and calls negativeListener.
     */
    fun openAlertDialog(
        activity: Activity?,
        title: String,
        content: String = "",
        positiveListener: (Dialog?) -> Unit = {},
        icon: O2AlertIconEnum? = null,
        negativeListener: (Dialog?) -> Unit = {}
    ) {
        val builder = builder(activity ?: return, title, content, icon)
        lateinit var dialog: AlertDialog
        builder.setPositiveButton(R.string.confirm) { _, _ -> positiveListener(dialog) }
        builder.setOnCancelListener { negativeListener(dialog) }
        dialog = builder.create()
        dialog.show()
    }

    /**
     * Two buttons: confirm calls positiveListener; cancel (or going back) calls negativeListener.
     */
    fun openConfirmDialog(
        activity: Activity?,
        title: String,
        content: String = "",
        positiveListener: (Dialog?) -> Unit = {},
        icon: O2AlertIconEnum? = null,
        negativeListener: (Dialog?) -> Unit = {}
    ) {
        val builder = builder(activity ?: return, title, content, icon)
        lateinit var dialog: AlertDialog
        builder.setPositiveButton(R.string.confirm) { _, _ -> positiveListener(dialog) }
        builder.setNegativeButton(R.string.cancel) { _, _ -> negativeListener(dialog) }
        builder.setOnCancelListener { negativeListener(dialog) }
        dialog = builder.create()
        dialog.show()
    }

    private fun builder(activity: Activity, title: String, content: String, icon: O2AlertIconEnum?): AlertDialog.Builder {
        val builder = AlertDialog.Builder(activity).setTitle(title)
        if (content.isNotEmpty()) {
            builder.setMessage(content)
        }
        if (icon != null) {
            builder.setIcon(icon.iconRes)
        }
        return builder
    }
}
