/*
 * Shows the download progress of an APK in a dialog by observing DownloadAPKService.progress for
 * as long as the dialog's view lives. Each value updates the bar and the percentage text; a
 * negative value shows a failure toast, and 100 or more closes the dialog. Callers find the dialog
 * through fragmentTag.
 */
package com.obsabex.oa.app.main.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.obsabex.base.util.ToastHelper
import com.obsabex.oa.app.core.service.DownloadAPKService
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

/**
 * The progress of the APK that DownloadAPKService downloads; closes itself when the download is
 * over (a failure is told by a toast).
 */
class DownloadAPKFragment : DialogFragment() {

    companion object {
        fun fragmentTag(): String = "DownloadAPKFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_download_apk, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireViewById throws if the layout lacks these ids, so the layout must keep both.
        val bar = ViewCompat.requireViewById<ProgressBar>(view, R.id.pb_download_apk)
        val percent = ViewCompat.requireViewById<TextView>(view, R.id.tv_download_apk_percent)
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed; if progress
        // already holds 100 or a negative value, the dialog closes as soon as it is shown.
        DownloadAPKService.progress.observe(viewLifecycleOwner) { progress ->
            when {
                progress == null -> {}
                progress < 0 -> {
                    ToastHelper.showToast(context, R.string.message_download_apk_fail)
                    // dismissAllowingStateLoss lets the dialog close even when the update arrives
                    // after the activity's state was saved.
                    dismissAllowingStateLoss()
                }
                else -> {
                    bar.progress = progress
                    percent.text = "$progress%"
                    // Values above 100 also close it; e.g. 100 first shows "100%" and then
                    // dismisses.
                    if (progress >= 100) {
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }
}
