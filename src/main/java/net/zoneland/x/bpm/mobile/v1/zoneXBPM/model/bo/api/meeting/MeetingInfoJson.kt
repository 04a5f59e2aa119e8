package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting

import java.io.Serializable

/**
 * A meeting: times are "yyyy-MM-dd HH:mm:ss"; applicant and the person lists hold distinguishedNames;
 * status is "wait", "processing" or "completed"; woRoom is the room booked.
 */
class MeetingInfoJson : Serializable {
    var id: String = ""
    var subject: String = ""
    var summary: String = ""
    var room: String = ""
    var woRoom: RoomInfoJson = RoomInfoJson()
    var startTime: String = ""
    var completedTime: String = ""
    var applicant: String = ""
    var inviteMemberList: List<String> = ArrayList()
    var acceptPersonList: List<String> = ArrayList()
    var rejectPersonList: List<String> = ArrayList()
    var status: String = ""
    var attachmentList: List<MeetingFileInfoJson> = ArrayList()
}
