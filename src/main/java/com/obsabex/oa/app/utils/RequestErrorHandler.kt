package com.obsabex.oa.app.utils

import android.content.Context
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import rx.functions.Action1

/**
 * Error action: when showMessage, shows the error as ExceptionHandler does; then hands the error on.
 */
class RequestErrorHandler(context: Context?, private val showMessage: Boolean, private val action: (Throwable) -> Unit) :
    Action1<Throwable> {

    private val handler = ExceptionHandler(context, action)

    override fun call(e: Throwable) {
        if (showMessage) handler.call(e) else action(e)
    }
}
