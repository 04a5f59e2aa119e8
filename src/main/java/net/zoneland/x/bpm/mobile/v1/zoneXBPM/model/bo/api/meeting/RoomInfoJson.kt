package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.vo.MeetingRoom
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper
import java.io.Serializable

/**
 * A meeting room of a building: device holds its facilities' keys joined by "#"; available is false
 * when the room is closed; meetingList holds the room's meetings of the time range asked for.
 */
class RoomInfoJson : Serializable {
    var id: String = ""
    var name: String = ""
    var building: String = ""
    var floor: Int = 0
    var roomNumber: String = ""
    var capacity: Int = 0
    var device: String = ""
    var available: Boolean = true
    var meetingList: List<MeetingInfoJson> = ArrayList()

    /**
     * The room for a range ("yyyy-MM-dd HH:mm"): idle when none of its meetings overlaps the range.
     */
    fun copyToVO(startTime: String, endTime: String): MeetingRoom.Room {
        val start = DateHelper.parseDate("yyyy-MM-dd HH:mm", startTime)
        val end = DateHelper.parseDate("yyyy-MM-dd HH:mm", endTime)
        val idle = meetingList.none {
            val meetingStart = DateHelper.parseDate("yyyy-MM-dd HH:mm:ss", it.startTime)
            val meetingEnd = DateHelper.parseDate("yyyy-MM-dd HH:mm:ss", it.completedTime)
            start != null && end != null && meetingStart != null && meetingEnd != null &&
                    meetingStart.before(end) && meetingEnd.after(start)
        }
        return MeetingRoom.Room(id, name, floor, roomNumber, capacity, available, idle, device, meetingList)
    }
}
