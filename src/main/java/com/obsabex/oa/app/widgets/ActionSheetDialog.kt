package com.obsabex.oa.app.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

/**
 * A sheet of choices at the bottom of the screen; a tap reports the choice's index and closes it.
 */
class ActionSheetDialog(context: Context) {

    private val dialog = Dialog(context, R.style.ActionSheetDialogStyle)
    private val itemContainer: LinearLayout

    init {
        itemContainer = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null) as LinearLayout
        dialog.setContentView(itemContainer)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setItems(items: List<String>, @ColorInt textColor: Int, onClick: (which: Int) -> Unit) {
        itemContainer.removeAllViews()
        val inflater = LayoutInflater.from(dialog.context)
        items.forEachIndexed { index, item ->
            if (index > 0) {
                inflater.inflate(R.layout.item_action_sheet_divider, itemContainer, true)
            }
            val itemView = inflater.inflate(R.layout.item_action_sheet, itemContainer, false) as TextView
            itemView.text = item
            itemView.setTextColor(textColor)
            itemView.setOnClickListener {
                dialog.dismiss()
                onClick(index)
            }
            itemContainer.addView(itemView)
        }
    }

    fun show() {
        dialog.show()
    }
}
