// Stand-in for Anko commons' intent helpers (org.jetbrains.anko, no longer served by any registry):
// opens the messaging app with a new SMS to the number.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.sendSMS(number: String, text: String = ""): Boolean {
    return try {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number"))
        intent.putExtra("sms_body", text)
        startActivity(intent)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
