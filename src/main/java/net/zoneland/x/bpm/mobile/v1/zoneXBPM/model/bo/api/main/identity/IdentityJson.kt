package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity

/**
 * A person's place in a unit: person and unit are distinguishedNames.
 */
data class IdentityJson(
    var id: String = "",
    var name: String = "",
    var distinguishedName: String = "",
    var person: String = "",
    var unit: String = "",
    var unitName: String = "",
    var unitLevelName: String = ""
)
