package net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.exception.O2ResponseException
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import rx.Subscriber
import java.io.IOException

/**
 * A Subscriber set up with a success callback and a failure callback (error, is it a network error).
 * An ApiResponse of type "error" goes to the failure callback as O2ResponseException.
 */
class ActionSubscriber<T> : Subscriber<T>() {

    private var successAction: (T) -> Unit = {}
    private var failureAction: (Throwable, Boolean) -> Unit = { _, _ -> }

    fun onSuccess(action: (T) -> Unit) {
        successAction = action
    }

    fun onError(action: (Throwable, Boolean) -> Unit) {
        failureAction = action
    }

    override fun onNext(t: T) {
        if (t is ApiResponse<*> && t.type == "error") {
            failureAction(O2ResponseException(t.message), false)
        } else {
            successAction(t)
        }
    }

    override fun onError(e: Throwable) {
        failureAction(e, e is IOException)
    }

    override fun onCompleted() {
    }
}
