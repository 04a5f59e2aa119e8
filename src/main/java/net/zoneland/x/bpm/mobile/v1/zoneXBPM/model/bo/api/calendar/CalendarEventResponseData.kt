package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar

/**
 * Events of a filter: the whole-day events, and the events within a day grouped by day, each list
 * by start time.
 */
class CalendarEventResponseData {
    var wholeDayEvents: List<CalendarEventInfoData> = ArrayList()
    var inOneDayEvents: List<CalendarEventOneDayData> = ArrayList()
}

/**
 * The events within one day ("yyyy-MM-dd").
 */
class CalendarEventOneDayData {
    var eventDate: String = ""
    var inOneDayEvents: List<CalendarEventInfoData> = ArrayList()
}
