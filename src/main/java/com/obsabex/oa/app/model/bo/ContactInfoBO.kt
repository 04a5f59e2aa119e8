package com.obsabex.oa.app.model.bo

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson

/**
 * The answer of a person lookup on the contact detail screen: whether it succeeded, whether it was
 * the lookup of the superior, and the person.
 */
class ContactInfoBO {
    var success: Boolean = false
    var superior: Boolean = false
    var personJson: PersonJson = PersonJson()
}
