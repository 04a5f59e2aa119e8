package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ValueData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.BuildingInfoJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingInfoJson
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import rx.Observable

/**
 * The server's meeting module: meetings by day and month, invitations, rooms by building.
 * Months and days are two digits ("07"); times are "yyyy-MM-dd HH:mm".
 */
interface MeetingService {

    /**
     * The meetings of a day, everyone's.
     */
    @GET("meeting/list/all/year/{year}/month/{month}/day/{day}")
    fun listAllMeetingsByDay(@Path("year") year: String, @Path("month") month: String,
                             @Path("day") day: String): Observable<ApiResponse<List<MeetingInfoJson>>>

    /**
     * The meetings of a day that the current person applied for or is invited to.
     */
    @GET("meeting/list/my/year/{year}/month/{month}/day/{day}")
    fun listMyMeetingsByDay(@Path("year") year: String, @Path("month") month: String,
                            @Path("day") day: String): Observable<ApiResponse<List<MeetingInfoJson>>>

    /**
     * The meetings of a month, everyone's.
     */
    @GET("meeting/list/all/year/{year}/month/{month}")
    fun listAllMeetingsByMonth(@Path("year") year: String, @Path("month") month: String): Observable<ApiResponse<List<MeetingInfoJson>>>

    /**
     * The current person's meetings of a month.
     */
    @GET("meeting/list/year/{year}/month/{month}")
    fun listMeetingsByMonth(@Path("year") year: String, @Path("month") month: String): Observable<ApiResponse<List<MeetingInfoJson>>>

    /**
     * The buildings with their rooms, each room with its meetings in the range.
     */
    @GET("meeting/building/list/start/{startTime}/end/{endTime}")
    fun listMeetingRooms(@Path("startTime") startTime: String, @Path("endTime") endTime: String): Observable<ApiResponse<List<BuildingInfoJson>>>

    /**
     * The meetings the current person applied for.
     */
    @GET("meeting/list/applicant")
    fun originatorMeetingList(): Observable<ApiResponse<List<MeetingInfoJson>>>

    /**
     * The meetings the current person is invited to and has not yet accepted or rejected.
     */
    @GET("meeting/list/invited/wait")
    fun receiveInviteMeetingList(): Observable<ApiResponse<List<MeetingInfoJson>>>

    @PUT("meeting/{id}/accept")
    fun acceptMeetingInvite(@Path("id") id: String): Observable<ApiResponse<ValueData>>

    @PUT("meeting/{id}/reject")
    fun rejectMeetingInvite(@Path("id") id: String): Observable<ApiResponse<ValueData>>

    /**
     * Saves a meeting of the current person (subject, times, room, invitees); answers the meeting saved.
     */
    @PUT("meeting/{id}")
    fun saveMeeting(@Path("id") id: String, @Body meeting: MeetingInfoJson): Observable<ApiResponse<MeetingInfoJson>>
}
