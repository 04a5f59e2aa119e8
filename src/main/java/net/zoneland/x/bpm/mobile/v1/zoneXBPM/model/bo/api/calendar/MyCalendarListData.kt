package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar

/**
 * The current person's calendars: the ones created, and the public ones followed.
 */
class MyCalendarListData {
    var myCalendars: List<CalendarPostData> = ArrayList()
    var followCalendars: List<CalendarPostData> = ArrayList()
}
