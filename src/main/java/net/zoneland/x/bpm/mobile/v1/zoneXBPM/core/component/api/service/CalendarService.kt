package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ValueData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarEventFilterInfo
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarEventInfoData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarEventResponseData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarPostData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.MyCalendarListData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

/**
 * The server's calendar module: the current person's calendars, the public ones (follow, unfollow),
 * calendars and events saved, events filtered by calendars and time range.
 */
interface CalendarService {

    @GET("calendar/list/my")
    fun myCalendarList(): Observable<ApiResponse<MyCalendarListData>>

    /**
     * The public calendars, each with followed set for the current person.
     */
    @GET("calendar/list/public")
    fun publicCalendarList(): Observable<ApiResponse<List<CalendarPostData>>>

    /**
     * Follows a public calendar; a calendar of the current person's own is refused with an error.
     */
    @GET("calendar/{id}/follow")
    fun followCalendar(@Path("id") id: String): Observable<ApiResponse<ValueData>>

    @GET("calendar/{id}/follow/cancel")
    fun unfollowCalendar(@Path("id") id: String): Observable<ApiResponse<ValueData>>

    @GET("calendar/{id}")
    fun getCalendar(@Path("id") id: String): Observable<ApiResponse<CalendarPostData>>

    /**
     * Creates a calendar (no id) or saves one of the current person's; answers the calendar saved.
     */
    @POST("calendar")
    fun saveCalendar(@Body calendar: CalendarPostData): Observable<ApiResponse<CalendarPostData>>

    @POST("calendar/event/filter")
    fun filterCalendarEvents(@Body filter: CalendarEventFilterInfo): Observable<ApiResponse<CalendarEventResponseData>>

    /**
     * Creates an event in one of the current person's calendars; answers the event saved.
     */
    @POST("calendar/event")
    fun saveCalendarEvent(@Body event: CalendarEventInfoData): Observable<ApiResponse<CalendarEventInfoData>>
}
