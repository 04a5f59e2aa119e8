package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity

/**
 * An identity of the current person that may start a process; major marks the main identity.
 */
data class ProcessWOIdentityJson(
    var id: String = "",
    var name: String = "",
    var distinguishedName: String = "",
    var unitName: String = "",
    var unitLevelName: String = "",
    var major: Boolean = false
)
