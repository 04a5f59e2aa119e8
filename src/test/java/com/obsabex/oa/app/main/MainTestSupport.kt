package com.obsabex.oa.app.main

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.obsabex.oa.app.AppTestSupport.waitUntil
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.RetrofitClient
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.TaskService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Helpers of the main screen's tests: the main screen opened after a login, taps, the dialogs it
 * shows and the screens it starts.
 */
object MainTestSupport {

    fun openMain(): ActivityController<FTMainActivity> =
        Robolectric.buildActivity(FTMainActivity::class.java).setup()

    fun click(activity: Activity, id: Int) {
        activity.requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The screen the activity started last, waiting for it to be started. */
    fun started(activity: Activity): Intent {
        var next: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** The person's pending-task count as the server stand-in answers it now. */
    fun serverTaskCount(): String = RetrofitClient.instance().createService(TaskService::class.java)!!
        .countProcessNumber(O2SDKManager.instance().currentPersonId()).toBlocking().first().data!!.task.toString()

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    fun answerLatestDialog(button: Int = DialogInterface.BUTTON_POSITIVE) {
        (latestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
