package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api

/**
 * A captcha: its id (sent back with the answer) and the image as Base64 PNG.
 */
data class CaptchaImgData(
    var id: String = "",
    var image: String = ""
)
