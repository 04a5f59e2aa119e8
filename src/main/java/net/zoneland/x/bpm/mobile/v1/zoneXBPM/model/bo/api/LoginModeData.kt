package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api

/**
 * Which logins the server offers: password login asks for a captcha, SMS-code login, fingerprint login.
 */
data class LoginModeData(
    var captchaLogin: Boolean = false,
    var codeLogin: Boolean = false,
    var bioAuth: Boolean = false
)
