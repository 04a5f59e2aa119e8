/*
 * Implements press-back-twice-to-exit. The first back press shows an exit toast and starts a
 * two-second window. A second press inside that window finishes the activity, and otherwise
 * resetExitTask closes the window.
 */
package com.obsabex.oa.app.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.obsabex.base.util.ToastHelper

class BackPressExitHandler(private val activity: Activity) {
    private val handler = Handler(Looper.getMainLooper())
    private var exitPending = false
    private val exitToast = ToastHelper.createExitToast(activity)
    /**
     * Posted to the main looper two seconds after the first press; clearing the flag means the
     * next press starts over.
     */
    private val resetExitTask = Runnable {
        exitPending = false
        exitToast.cancel()
    }

    fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false
        }

        if (exitPending) {
            handler.removeCallbacks(resetExitTask)
            exitToast.cancel()
            activity.finish()
            return true
        }

        exitPending = true
        exitToast.show()
        handler.postDelayed(resetExitTask, 2000L)
        return true
    }
}
