package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api

import android.content.Context
import com.google.gson.Gson
import com.obsabex.base.util.ToastHelper
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.exception.O2ResponseException
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import retrofit2.HttpException
import rx.functions.Action1

/**
 * Error action: shows the server's message (an answer of type "error", or the body of a refused
 * request such as 401), otherwise a network error, then hands the error on.
 */
class ExceptionHandler(private val context: Context?, private val action: (Throwable) -> Unit) : Action1<Throwable> {

    override fun call(e: Throwable) {
        context?.let { ToastHelper.showToast(it, message(it, e)) }
        action(e)
    }

    private fun message(context: Context, e: Throwable): String {
        val serverMessage = when (e) {
            is O2ResponseException -> e.message
            is HttpException -> e.response()?.errorBody()?.string()?.let {
                Gson().fromJson(it, ApiResponse::class.java)?.message
            }
            else -> null
        }
        return if (serverMessage.isNullOrEmpty()) context.getString(R.string.str_network_error) else serverMessage
    }
}
