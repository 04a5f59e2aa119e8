package com.obsabex.oa.app.utils.biometric

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

/**
 * Fingerprint check through androidx.biometric. The prompt's negative button is "use password",
 * reported as onUseOtherWay.
 */
class BiometricHelper(private val activity: FragmentActivity) {

    fun isBioEnable(): Boolean =
        BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) ==
                BiometricManager.BIOMETRIC_SUCCESS

    fun authenticate(callback: BiometricCallback) {
        val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    callback.onSucceeded()
                }

                override fun onAuthenticationFailed() {
                    callback.onFailed()
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    when (errorCode) {
                        BiometricPrompt.ERROR_NEGATIVE_BUTTON -> callback.onUseOtherWay()
                        BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_CANCELED -> callback.onCancel()
                        else -> callback.onError(errorCode, errString.toString())
                    }
                }
            })
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.biometric_dialog_title))
            .setSubtitle(activity.getString(R.string.biometric_dialog_subtitle))
            .setNegativeButtonText(activity.getString(R.string.biometric_dialog_use_password))
            .build()
        prompt.authenticate(info)
    }
}
