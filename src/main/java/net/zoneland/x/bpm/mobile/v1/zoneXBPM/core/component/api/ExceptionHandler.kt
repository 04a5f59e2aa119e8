package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api

import android.content.Context
import android.widget.Toast
import com.google.gson.Gson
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
        context?.let { showToast(it, message(it, e)) }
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

    // TODO(base): ToastHelper.showToast(context, message)
    private fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
