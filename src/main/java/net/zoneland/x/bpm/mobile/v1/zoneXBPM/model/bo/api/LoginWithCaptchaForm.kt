package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api

/**
 * Password login: captcha is the captcha id, encrypted is "y" when password holds the RSA ciphertext.
 */
data class LoginWithCaptchaForm(
    var credential: String = "",
    var password: String = "",
    var captcha: String = "",
    var captchaAnswer: String = "",
    var encrypted: String = ""
)
