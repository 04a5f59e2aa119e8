// Stand-in for Anko commons' dimension helpers (org.jetbrains.anko, no longer served by any
// registry): dp to pixels with the screen density.
package org.jetbrains.anko

import android.content.Context

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
