package net.zoneland.o2.view

import java.util.Calendar

/**
 * An event on a calendar: its start and end, title, colour and whether it lasts the whole day.
 */
class CalendarEvent(
    val start: Calendar,
    val end: Calendar,
    val title: String,
    val color: Int,
    val allDay: Boolean,
    data: Any?
) : ScheduleItem(data)
