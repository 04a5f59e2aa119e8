package com.obsabex.base.util

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics

/**
 * Screen size and shape. A null activity falls back to the system display metrics.
 */
object ScreenUtils {

    /**
     * A large or extra-large screen counts as a tablet.
     */
    fun isPad(activity: Activity?): Boolean {
        val screenLayout = (activity?.resources ?: Resources.getSystem()).configuration.screenLayout
        return (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Width of the app's display area in pixels.
     */
    fun getScreenWidth(activity: Activity?): Int {
        return (activity?.resources ?: Resources.getSystem()).displayMetrics.widthPixels
    }

    /**
     * Height of the app's display area in pixels, without the navigation bar.
     */
    fun getScreenHeight(activity: Activity?): Int {
        return (activity?.resources ?: Resources.getSystem()).displayMetrics.heightPixels
    }

    /**
     * Height of the whole display in pixels, navigation bar included.
     */
    fun getRealScreenHeight(activity: Activity?): Int {
        if (activity == null) {
            return getScreenHeight(null)
        }
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    /**
     * True when the window reports a display cutout (API 28 and up).
     */
    fun hasNotchScreen(activity: Activity?): Boolean {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false
        }
        return activity.window.decorView.rootWindowInsets?.displayCutout != null
    }

    fun isLandscape(activity: Activity): Boolean {
        return activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun screenWidth(activity: Activity): Int = getScreenWidth(activity)

    fun screenHeight(activity: Activity): Int = getScreenHeight(activity)
}
