package com.obsabex.oa.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.AbsoluteLayout
import android.widget.ProgressBar
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

/**
 * A WebView with a thin progress bar along its top edge, shown while a page loads; it takes part
 * in nested scrolling (e.g. under a CoordinatorLayout).
 * A WebChromeClient set by the screen replaces the one that moves the bar.
 */
class NestedProgressWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        progressBar.layoutParams = AbsoluteLayout.LayoutParams(
            AbsoluteLayout.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.web_view_progress_height), 0, 0
        )
        progressBar.max = 100
        addView(progressBar)
        isNestedScrollingEnabled = true
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                showProgress(newProgress)
            }
        }
    }

    private fun showProgress(progress: Int) {
        progressBar.progress = progress
        progressBar.visibility = if (progress >= 100) View.GONE else View.VISIBLE
    }
}
