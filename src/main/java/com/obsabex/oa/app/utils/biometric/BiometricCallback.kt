package com.obsabex.oa.app.utils.biometric

/**
 * Outcome of one fingerprint check started by BiometricHelper.authenticate.
 */
interface BiometricCallback {
    fun onFailed()
    fun onSucceeded()
    fun onUseOtherWay()
    fun onError(code: Int, reason: String)
    fun onCancel()
}
