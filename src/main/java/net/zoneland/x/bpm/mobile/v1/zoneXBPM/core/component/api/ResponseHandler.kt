package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.exception.O2ResponseException
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import rx.functions.Action1

/**
 * Success action: hands the answer's data on. An answer of type "error" throws
 * O2ResponseException, which RxJava passes to the error action.
 */
class ResponseHandler<T>(private val action: (T) -> Unit) : Action1<ApiResponse<T>> {

    override fun call(response: ApiResponse<T>) {
        if (response.type == "error") {
            throw O2ResponseException(response.message)
        }
        @Suppress("UNCHECKED_CAST")
        action(response.data as T)
    }
}
