package com.obsabex.oa.app.utils

import android.content.Context

object DisplayUtils {

    /**
     * A text size in pixels as sp (the unit TextView.textSize takes), e.g. 48px at scaled density 3
     * is 16sp.
     */
    fun scaledSize(context: Context, px: Float): Float = px / context.resources.displayMetrics.scaledDensity
}
