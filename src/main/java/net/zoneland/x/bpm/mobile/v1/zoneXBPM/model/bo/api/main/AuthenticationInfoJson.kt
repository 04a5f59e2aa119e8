package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main

/**
 * The person logged in, with the token of the session.
 */
data class AuthenticationInfoJson(
    var id: String = "",
    var name: String = "",
    var distinguishedName: String = "",
    var employee: String = "",
    var unique: String = "",
    var mobile: String = "",
    var mail: String = "",
    var genderType: String = "",
    var signature: String = "",
    var officePhone: String = "",
    var qq: String = "",
    var weixin: String = "",
    var token: String = ""
)
