package com.obsabex.oa.app.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    /**
     * Shows the soft keyboard for the view (which takes the focus), or hides it.
     */
    fun setSoftInputVisible(view: View, visible: Boolean) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (visible) {
            view.requestFocus()
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
