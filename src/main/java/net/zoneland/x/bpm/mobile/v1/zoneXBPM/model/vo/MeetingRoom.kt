package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.vo

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingInfoJson
import java.io.Serializable

/**
 * Meeting rooms as the room screens show them: a building (name and number of rooms) and its rooms
 * with their state for one time range.
 */
class MeetingRoom {

    data class Building(val name: String, val roomNumber: Int)

    /**
     * available: the room is open; idle: no meeting in the range; device: facility keys joined by "#".
     */
    data class Room(
        val id: String,
        val name: String,
        val floor: Int,
        val roomNumber: String,
        val capacity: Int,
        val available: Boolean,
        val idle: Boolean,
        val device: String,
        val meetingList: List<MeetingInfoJson>
    ) : Serializable
}
