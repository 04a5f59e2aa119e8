package com.obsabex.oa.app.utils

import android.app.Activity
import com.obsabex.base.util.ScreenUtils

/**
 * Window size and dimming, for popups.
 */
object WindowUtils {

    @JvmStatic
    fun getScreenWidth(activity: Activity): Int = ScreenUtils.getScreenWidth(activity)

    @JvmStatic
    fun getScreenHeight(activity: Activity): Int = ScreenUtils.getScreenHeight(activity)

    /**
     * Sets the alpha of the activity's window: below 1 dims it behind a popup, 1 restores it.
     */
    @JvmStatic
    fun setBackgroundAlpha(activity: Activity, alpha: Float) {
        val attributes = activity.window.attributes
        attributes.alpha = alpha
        activity.window.attributes = attributes
    }
}
