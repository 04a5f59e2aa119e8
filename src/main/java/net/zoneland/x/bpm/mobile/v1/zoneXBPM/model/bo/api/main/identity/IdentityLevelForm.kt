package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity

/**
 * Asks for the unit of the given level (1 = top) above the unit of an identity.
 */
data class IdentityLevelForm(var distinguishedName: String = "", var level: Int = 0)
