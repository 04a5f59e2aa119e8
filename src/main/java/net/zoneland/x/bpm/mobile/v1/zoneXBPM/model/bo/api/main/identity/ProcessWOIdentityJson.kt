package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity

/**
 * An identity of the current person that may start a process.
 */
data class ProcessWOIdentityJson(
    var distinguishedName: String = "",
    var name: String = "",
    var unitName: String = ""
)
