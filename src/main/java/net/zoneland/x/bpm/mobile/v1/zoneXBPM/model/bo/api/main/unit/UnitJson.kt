package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.unit

/**
 * A unit of the organisation; superior is the distinguishedName of the parent unit ("" at the top).
 */
data class UnitJson(
    var id: String = "",
    var name: String = "",
    var unique: String = "",
    var distinguishedName: String = "",
    var superior: String = "",
    var level: Int = 0,
    var levelName: String = ""
)
