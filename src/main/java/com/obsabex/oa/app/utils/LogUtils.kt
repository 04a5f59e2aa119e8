package com.obsabex.oa.app.utils

import android.util.Log

/**
 * The app's log: every line goes to logcat under one tag; errors also go to the log files.
 */
object LogUtils {
    private const val TAG = "O2app"

    @JvmStatic
    fun verbose(msg: String) = Log.v(TAG, msg).let { }

    @JvmStatic
    fun d(msg: String) = Log.d(TAG, msg).let { }

    @JvmStatic
    fun debug(msg: String) = d(msg)

    @JvmStatic
    fun log(msg: String) = d(msg)

    @JvmStatic
    fun i(msg: String) = Log.i(TAG, msg).let { }

    @JvmStatic
    fun info(msg: String) = i(msg)

    @JvmStatic
    fun warn(msg: String) = Log.w(TAG, msg).let { }

    @JvmStatic
    @JvmOverloads
    fun e(msg: String, t: Throwable? = null) {
        Log.e(TAG, msg, t)
        LogSingletonService.instance().record("E", if (t == null) msg else "$msg ${Log.getStackTraceString(t)}")
    }

    @JvmStatic
    @JvmOverloads
    fun error(msg: String, t: Throwable? = null) = e(msg, t)
}
