/*
 * Declares the Retrofit calls for the current person's four work lists: pending tasks, completed
 * tasks, reads and completed reads. Each list comes in three forms: a plain page, a page limited
 * to one application id, and a POST page narrowed by a JSON filter body. The application calls
 * supply the ids that the per-application pages take. When a service is built by RetrofitClient,
 * every call sends the x-token and x-client headers, and ResponseHandler can unpack the answers so
 * that a type "error" answer goes to the error action.
 */
package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.CountProcessNumberData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ReadCompleteData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ReadData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ReadFilterAttributeData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.SearchWorkData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskApplicationData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskCompleteData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

/**
 * The server's task module: the current person's tasks, completed tasks, reads and completed reads,
 * newest first. Lists are paged by the id of the last row held (ConfigKeys.firstPageId() for the
 * first page), the works of all four by page number (from 1). A filter body is
 * {"key": "...", "applicationList": [application ids]}, each optional.
 */
interface TaskService {

    /**
     * Each page holds up to count rows after lastId. For example, with count 20, firstPageId()
     * gives rows 1 to 20, and the id of row 20 then gives rows 21 to 40.
     */
    @GET("task/list/{lastId}/next/{count}")
    fun getTaskListByPage(@Path("lastId") lastId: String, @Path("count") count: Int): Observable<ApiResponse<List<TaskData>>>

    /**
     * The same paging, limited to tasks of one application, such as an id answered by
     * getTaskApplicationList.
     */
    @GET("task/list/{lastId}/next/{count}/application/{applicationId}")
    fun getTaskListByPageAndApplication(@Path("lastId") lastId: String, @Path("count") count: Int,
                                        @Path("applicationId") applicationId: String): Observable<ApiResponse<List<TaskData>>>

    @GET("task/completed/list/{lastId}/next/{count}")
    fun getTaskCompleteDataList(@Path("lastId") lastId: String, @Path("count") count: Int): Observable<ApiResponse<List<TaskCompleteData>>>

    /**
     * Completed tasks of one application, such as an id answered by
     * getTaskCompletedApplicationList.
     */
    @GET("task/completed/list/{lastId}/next/{count}/application/{applicationId}")
    fun getTaskCompleteDataListByApplication(@Path("lastId") lastId: String, @Path("count") count: Int,
                                             @Path("applicationId") applicationId: String): Observable<ApiResponse<List<TaskCompleteData>>>

    @GET("task/read/list/{lastId}/next/{count}")
    fun getReadDataList(@Path("lastId") lastId: String, @Path("count") count: Int): Observable<ApiResponse<List<ReadData>>>

    /**
     * Reads of one application, paged the same way as the plain read list.
     */
    @GET("task/read/list/{lastId}/next/{count}/application/{applicationId}")
    fun getReadDataListByApplication(@Path("lastId") lastId: String, @Path("count") count: Int,
                                     @Path("applicationId") applicationId: String): Observable<ApiResponse<List<ReadData>>>

    @GET("task/readcompleted/list/{lastId}/next/{count}")
    fun getReadCompletedList(@Path("lastId") lastId: String, @Path("count") count: Int): Observable<ApiResponse<List<ReadCompleteData>>>

    /**
     * Completed reads of one application, such as an id answered by
     * getReadCompletedApplicationList.
     */
    @GET("task/readcompleted/list/{lastId}/next/{count}/application/{applicationId}")
    fun getReadCompletedListByApplication(@Path("lastId") lastId: String, @Path("count") count: Int,
                                          @Path("applicationId") applicationId: String): Observable<ApiResponse<List<ReadCompleteData>>>

    /**
     * Filtered rows come back as SearchWorkData, not TaskData, so code that shows both lists has
     * to handle two row types.
     */
    @POST("task/list/{lastId}/next/{count}/filter")
    fun searchTaskList(@Path("lastId") lastId: String, @Path("count") count: Int, @Body body: RequestBody): Observable<ApiResponse<List<SearchWorkData>>>

    @POST("task/completed/list/{lastId}/next/{count}/filter")
    fun searchTaskCompletedList(@Path("lastId") lastId: String, @Path("count") count: Int, @Body body: RequestBody): Observable<ApiResponse<List<SearchWorkData>>>

    /**
     * The read list with the filter body; its rows are also SearchWorkData.
     */
    @POST("task/read/list/{lastId}/next/{count}/filter")
    fun searchReadList(@Path("lastId") lastId: String, @Path("count") count: Int, @Body body: RequestBody): Observable<ApiResponse<List<SearchWorkData>>>

    @POST("task/readcompleted/list/{lastId}/next/{count}/filter")
    fun searchReadCompletedList(@Path("lastId") lastId: String, @Path("count") count: Int, @Body body: RequestBody): Observable<ApiResponse<List<SearchWorkData>>>

    /**
     * The works of all four lists, as search rows with their status.
     */
    @POST("task/work/list/{page}/size/{count}/filter")
    fun searchWorks(@Path("page") page: Int, @Path("count") count: Int, @Body body: RequestBody): Observable<ApiResponse<List<SearchWorkData>>>

    /**
     * The applications of the pending tasks, which supply the ids for
     * getTaskListByPageAndApplication.
     */
    @GET("task/application")
    fun getTaskApplicationList(): Observable<ApiResponse<List<TaskApplicationData>>>

    @GET("task/completed/application")
    fun getTaskCompletedApplicationList(): Observable<ApiResponse<List<TaskApplicationData>>>

    /**
     * Reads answer a ReadFilterAttributeData here, where the other three lists answer a plain list
     * of applications.
     */
    @GET("task/read/filter/attribute")
    fun getReadFilterAttribute(): Observable<ApiResponse<ReadFilterAttributeData>>

    @GET("task/readcompleted/application")
    fun getReadCompletedApplicationList(): Observable<ApiResponse<List<TaskApplicationData>>>

    /**
     * The applications of the works of all four lists.
     */
    @GET("task/work/application")
    fun getAllApplicationList(): Observable<ApiResponse<List<TaskApplicationData>>>

    /**
     * How many pending tasks and reads the person (id, unique name or distinguishedName) has.
     */
    @GET("task/count/{person}")
    fun countProcessNumber(@Path("person") person: String): Observable<ApiResponse<CountProcessNumberData>>
}
