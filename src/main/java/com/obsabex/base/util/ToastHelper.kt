/*
 * Shows Android toasts from a string resource id or a literal string, in long or short duration,
 * and skips the call when the context is null. showToast is the short form. createExitToast builds
 * a toast with a fixed exit prompt but does not show it.
 */
package com.obsabex.base.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.obsabex.base.R

/**
 * 提供对系统Toast的封装
 */
object ToastHelper {

    /**
     * A null context shows nothing and raises no error. All the show methods work this way.
     */
    fun showLongToast(context: Context?, @StringRes message: Int) {
        context?.let {
            Toast.makeText(it, message, Toast.LENGTH_LONG).show()
        }
    }

    fun showLongToast(context: Context?, message: String) {
        context?.let {
            Toast.makeText(it, message, Toast.LENGTH_LONG).show()
        }
    }

    fun showShortToast(context: Context?, @StringRes message: Int) {
        context?.let {
            Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun showShortToast(context: Context?, message: String) {
        context?.let {
            Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToast(context: Context?, @StringRes message: Int) {
        showShortToast(context, message)
    }

    fun showToast(context: Context?, message: String) {
        showShortToast(context, message)
    }

    /**
     * Needs a non-null context and returns the toast unshown, so the caller decides when to call
     * show() and can keep the toast to cancel it.
     */
    fun createExitToast(context: Context): Toast {
        return Toast.makeText(context, R.string.exit_click_double_back_btn, Toast.LENGTH_SHORT);
    }

}
