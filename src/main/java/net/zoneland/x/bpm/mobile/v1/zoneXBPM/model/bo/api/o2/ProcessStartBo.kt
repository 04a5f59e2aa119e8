package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * The form that starts a process or a draft: the title and the identity (distinguishedName) that
 * starts it.
 */
data class ProcessStartBo(
    var title: String = "",
    var identity: String = ""
)
