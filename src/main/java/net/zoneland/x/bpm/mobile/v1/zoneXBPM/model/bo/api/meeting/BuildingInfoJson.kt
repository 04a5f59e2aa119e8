/*
 * Holds a building as the server sends it; copyToVO reduces it to its name and room count for
 * display.
 */
package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.vo.MeetingRoom

/**
 * A building with its meeting rooms.
 */
class BuildingInfoJson {
    var id: String = ""
    var name: String = ""
    var address: String = ""
    var roomList: List<RoomInfoJson> = ArrayList()

    fun copyToVO(): MeetingRoom.Building = MeetingRoom.Building(name, roomList.size)
}
