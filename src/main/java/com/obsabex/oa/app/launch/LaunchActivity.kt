/*
 * Decides where the app goes at start-up. When the consent flag is stored it goes straight on;
 * otherwise a non-cancelable dialog waits for agree or refuse. Agreeing then requires a stored
 * server URL and picks the main or login screen depending on whether a token is held.
 */
package com.obsabex.oa.app.launch

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.obsabex.base.util.ToastHelper
import com.obsabex.oa.app.FTOAApp
import com.obsabex.oa.app.binding.LaunchActivityBinding
import com.obsabex.oa.app.login.FTLoginActivity
import com.obsabex.oa.app.main.FTMainActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager

/**
 * The launcher: asks for the privacy consent once (refusing leaves the app), checks that the
 * server address is known, then opens the main screen when a login is stored, else the login
 * screen.
 */
class LaunchActivity : AppCompatActivity() {

    private lateinit var binding: LaunchActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LaunchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The consent flag is read from the SDK preferences and is false when it was never stored.
        if (O2SDKManager.instance().prefs().getBoolean(ConfigKeys.privacyAgreeKey(), false)) {
            agreed()
        } else {
            // Not cancelable, so back or an outside tap cannot skip the choice.
            AlertDialog.Builder(this)
                .setTitle(R.string.launch_privacy_title)
                .setMessage(R.string.launch_privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.launch_privacy_agree) { _, _ -> agreed() }
                .setNegativeButton(R.string.launch_privacy_refuse) { _, _ -> finish() }
                .show()
        }
    }

    private fun agreed() {
        FTOAApp.instance.setPrivacyAgreed(true)
        binding.circleProgressBar.progress = 50
        // Without a server URL no request can be made, so the app exits after a toast.
        if (TextUtils.isEmpty(O2SDKManager.instance().prefs().getString(ConfigKeys.serverUrlKey(), ""))) {
            ToastHelper.showToast(this, R.string.dialog_msg_need_server_json)
            finish()
            return
        }
        binding.circleProgressBar.progress = 100
        // A non-empty token counts as a stored login; it is not checked with the server here.
        val next = if (O2SDKManager.instance().token().isNotEmpty()) FTMainActivity::class.java else FTLoginActivity::class.java
        startActivity(Intent(this, next))
        // Finishing keeps the launcher out of the back stack.
        finish()
    }
}
