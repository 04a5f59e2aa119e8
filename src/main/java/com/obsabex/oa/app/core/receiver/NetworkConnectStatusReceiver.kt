package com.obsabex.oa.app.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Tells its owner whether the device is connected, on every connectivity change.
 */
class NetworkConnectStatusReceiver(private val onChanged: (Boolean) -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        onChanged(manager.activeNetworkInfo?.isConnected == true)
    }
}
