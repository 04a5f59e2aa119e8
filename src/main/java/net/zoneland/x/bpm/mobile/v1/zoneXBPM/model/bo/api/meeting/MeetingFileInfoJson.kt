package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting

import java.io.Serializable

/**
 * An attachment of a meeting; extension is the file type ("pdf", "docx", ...).
 */
class MeetingFileInfoJson : Serializable {
    var id: String = ""
    var name: String = ""
    var extension: String = ""
}
