package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * Starts a process or a draft: the work's title and the distinguishedName of the starting identity.
 */
class ProcessStartBo {
    var title: String = ""
    var identity: String = ""
}
