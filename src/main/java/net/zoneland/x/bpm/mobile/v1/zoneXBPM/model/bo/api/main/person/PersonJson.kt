package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.IdentityJson

/**
 * A person of the organisation; genderType is "m", "f" or "d".
 */
data class PersonJson(
    var id: String = "",
    var name: String = "",
    var distinguishedName: String = "",
    var unique: String = "",
    var employee: String = "",
    var genderType: String = "",
    var mobile: String = "",
    var mail: String = "",
    var signature: String = "",
    var officePhone: String = "",
    var boardDate: String = "",
    var description: String = "",
    var superior: String = "",
    var woIdentityList: List<IdentityJson> = ArrayList(),
    var woPersonAttributeList: List<PersonAttributeJson> = ArrayList(),
    var qq: String = "",
    var weixin: String = ""
)
