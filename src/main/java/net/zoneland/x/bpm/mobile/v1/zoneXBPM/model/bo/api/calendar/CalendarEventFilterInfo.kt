package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar

/**
 * Which events to list: those of these calendars that overlap the range ("yyyy-MM-dd HH:mm:ss"),
 * asked for by createPerson (the current person's distinguishedName).
 */
data class CalendarEventFilterInfo(
    var calendarIds: List<String> = ArrayList(),
    var createPerson: String = "",
    var startTime: String = "",
    var endTime: String = ""
)
