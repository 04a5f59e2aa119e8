/*
 * Loads the data a home screen shows (applications with their processes, calendar events, hot
 * pictures, meeting config, monthly meetings, news and whether any instant messages exist) and
 * publishes each result into its own LiveData, which the accessor methods expose read-only. Each
 * fetch method builds an Rx chain that calls a service on the io scheduler, optionally reshapes
 * the response with a private converter in flatMap, and sets the LiveData on the Android main
 * thread. Services are reached null-safely, so a missing service makes the fetch do nothing,
 * except meeting config, which then publishes an empty string. The fetches share no state beyond
 * these LiveData fields, need no call order, and a repeated call overwrites the previous value.
 */
package com.obsabex.oa.app.main.home

import android.app.Application
import android.graphics.Color
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.main.home.start.FTStartProcessViewModel
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.o2.view.CalendarEvent
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.InstantMessage
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarEventFilterInfo
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarEventResponseData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms.CMSDocumentFilter
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms.CMSDocumentInfoJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingInfoJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ApplicationWithProcessData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.HotPictureOutData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessInfoData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber.ActionSubscriber
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTHomeViewModel(app: Application) : FTStartProcessViewModel(app) {

    /**
     * The shown code only ever sets this to false, when the hot-picture request fails; a
     * successful load sets pictureList instead.
     */
    private val isLoadPictureList by lazy { MutableLiveData<Boolean>() }
    private val pictureList: MutableLiveData<List<HotPictureOutData>> by lazy { MutableLiveData<List<HotPictureOutData>>() }

    private val newsList: MutableLiveData<List<CMSDocumentInfoJson>> by lazy { MutableLiveData<List<CMSDocumentInfoJson>>() }

    private val applicationList by lazy { MutableLiveData<List<ApplicationWithProcessData>>() }

    private val meetingListByDay by lazy { MutableLiveData<List<MeetingInfoJson>>() }

    private val meetingListByMonth by lazy { MutableLiveData<List<MeetingInfoJson>>() }

    private val eventList by lazy { MutableLiveData<List<CalendarEvent>>() }

    /**
     * Holds the raw config string; an empty string means the request failed or no public service
     * was available.
     */
    private val meetingConfig by lazy { MutableLiveData<String>() }

    /**
     * True only when the instant-message list has at least one entry; empty, null or failed
     * results give false.
     */
    private val showMsgRedDot by lazy { MutableLiveData<Boolean>() }

    fun meetingConfigLiveData(): LiveData<String> = meetingConfig

    fun meetingListByMonthLiveData(): LiveData<List<MeetingInfoJson>> = meetingListByMonth

    fun newsListLiveData(): LiveData<List<CMSDocumentInfoJson>> = newsList

    fun pictureListLiveData(): LiveData<List<HotPictureOutData>> = pictureList

    fun showMsgRedDotLiveData(): LiveData<Boolean> = showMsgRedDot

    fun applicationListLiveData(): LiveData<List<ApplicationWithProcessData>> = applicationList

    fun eventListLiveData(): LiveData<List<CalendarEvent>> = eventList

    fun isLoadPictureListLiveData(): LiveData<Boolean> = isLoadPictureList


    /**
     * 获取应用列表和应用的流程
     */
    fun fetchApplicationListWithProcess() {
        // The flatMap sits after subscribeOn and before observeOn, so the process filtering runs
        // on the io thread. On error only a log is written and applicationList keeps its previous
        // value.
        getProcessService()?.applicationWithProcessList()
            ?.subscribeOn(Schedulers.io())
            ?.flatMap { toApplicationWithProcessList(it) }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ActionSubscriber<ArrayList<ApplicationWithProcessData>>().apply {
                onSuccess {
                    applicationList.setValue(it)
                }
                onError { e, _ -> LogUtils.error("获取应用列表错误：", e) }
            })
    }

    /**
     * 查询事件月视图数据
     */
    fun fetchEventList(start: String, end: String, calendarIds: List<String>) {
        // Combines the chosen calendar ids, the signed-in user's distinguished name and the
        // start/end strings exactly as passed in.
        val filter = CalendarEventFilterInfo(
            calendarIds,
            O2SDKManager.instance().distinguishedName,
            start,
            end
        )
        LogUtils.debug("filter:" + filter)

        getCalendarService()?.filterCalendarEvents(filter)
            ?.subscribeOn(Schedulers.io())
            ?.flatMap { toCalendarEvents(it) }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ActionSubscriber<ArrayList<CalendarEvent>>().apply {
                onSuccess {
                    eventList.setValue(it)
                }
                // Publishing an empty list on failure clears events that observers are already
                // showing, instead of leaving stale ones.
                onError { e, network ->
                    LogUtils.error("查询月视图数据出错 network:$network", e)
                    eventList.setValue(arrayListOf())
                }
            })
    }

    /**
     * 将返回的 ApiResponse 转换为日历事件列表
     */
    private fun toCalendarEvents(response: ApiResponse<CalendarEventResponseData>): Observable<ArrayList<CalendarEvent>> {
        // Whole-day events are added first, then the in-one-day events day group by day group;
        // null data yields an empty list, not an error.
        val result = arrayListOf<CalendarEvent>()
        if (response.data != null) {

            response.data!!.wholeDayEvents.forEach {
                // Color.parseColor throws on an unknown string, so a value like "#3366FF" parses
                // while an unrecognised name is logged and drawn as Color.RED.
                val color = try {
                    Color.parseColor(it.color)
                } catch (e: Exception) {
                    LogUtils.error("transform color error ", e)
                    Color.RED
                }
                // Both times are parsed with the "yyyy-MM-dd HH:mm:ss" pattern; the true flag
                // marks a whole-day event, and the source item is kept as the event's payload.
                val event = CalendarEvent(
                    DateHelper.parseCalendar(it.startTimeStr, "yyyy-MM-dd HH:mm:ss"),
                    DateHelper.parseCalendar(it.endTimeStr, "yyyy-MM-dd HH:mm:ss"),
                    it.title,
                    color, true, it
                )
                result.add(event)
            }

            // inOneDayEvents is a list of groups, each holding its own inOneDayEvents list, hence
            // the nested loop; these events get the false flag.
            for (oneDayDatas in response.data!!.inOneDayEvents) {
                oneDayDatas.inOneDayEvents.forEach {
                    val color = try {
                        Color.parseColor(it.color)
                    } catch (e: Exception) {
                        LogUtils.error("transform color error ", e)
                        Color.RED
                    }
                    val event = CalendarEvent(
                        DateHelper.parseCalendar(it.startTimeStr, "yyyy-MM-dd HH:mm:ss"),
                        DateHelper.parseCalendar(it.endTimeStr, "yyyy-MM-dd HH:mm:ss"),
                        it.title, color, false, it
                    )
                    result.add(event)
                }
            }
        }
        return Observable.just(result)
    }

    /**
     * 获取热点图
     */
    fun fetchHotPictureList() {
        // An empty JSON object is sent as the body, with page 1 and ConfigKeys.defaultPageSize as
        // the paging arguments.
        val body = RequestBody.create(MediaType.parse("text/json"), "{}")
        hotPictureService?.listHotPictures(1, ConfigKeys.defaultPageSize, body)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ResponseHandler<List<HotPictureOutData>> {
                pictureList.setValue(it)
            }, ExceptionHandler(getContext()) {
                LogUtils.info("获取轮播图错误：$it")
                isLoadPictureList.setValue(false)
            })
    }

    /**
     * 获取会议配置信息
     */
    fun fetchMeetingConfig() {
        // The old public service is preferred; publicService is tried only when it is null, and
        // when both are null "" is published at once, without any request.
        val meetingService = oldPublicService
        if (meetingService != null) {
            meetingService.meetingConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResponseHandler<String> {
                    meetingConfig.setValue(it)
                }, ExceptionHandler(getContext()) {
                    LogUtils.error("获取会议配置错误：", it)
                    meetingConfig.setValue("")
                })
        } else {
            LogUtils.debug("老公共服务器模块已经去掉了！！！")
            val currentService = publicService
            if (currentService != null) {
                currentService.meetingConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResponseHandler<String> { meetingConfig.setValue(it) },
                        ExceptionHandler(getContext()) {
                            LogUtils.error("", it)
                            meetingConfig.setValue("")
                        })
            } else {
                LogUtils.debug("公共服务模块不存在")
                meetingConfig.setValue("")
            }

        }
    }

    /**
     * 获取我的即时消息列表
     */
    fun fetchMyInstantMessageList() {
        // The converter maps null or empty data to an empty list, so onSuccess normally gets a
        // non-null list and the red dot shows only when at least one message came back.
        instantMessageService()?.instantMessageList(100)
            ?.subscribeOn(Schedulers.io())
            ?.flatMap { toInstantMessageList(it) }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ActionSubscriber<List<InstantMessage>?>().apply {
                onSuccess { list ->
                    if (list != null) {
                        showMsgRedDot.setValue(list.isNotEmpty())
                    } else {
                        showMsgRedDot.setValue(false)
                    }
                }
                onError { e, _ ->
                    LogUtils.error("", e)
                    showMsgRedDot.setValue(false)
                }
            })
    }

    /**
     * 查询按月的会议数据
     */
    fun fetchMyMeetingByMonth(year: String, month: String, showMyMeeting: Boolean) {
        // A blank year or month ends the call with no request and no LiveData update.
        if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month)) return

        getMeetingService()?.let {
            // showMyMeeting picks which service call supplies the month: listMeetingsByMonth when
            // true, listAllMeetingsByMonth when false.
            val observable = if (showMyMeeting) {
                it.listMeetingsByMonth(year, month)
            } else {
                it.listAllMeetingsByMonth(year, month)
            }
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResponseHandler<List<MeetingInfoJson>> {
                    meetingListByMonth.setValue(it)
                }, ExceptionHandler(getContext()) {
                    LogUtils.debug("查询月份会议数据失败：" + it)
                })
        }
    }

    /**
     * 获取门户新闻数据
     */
    fun fetchNewsList(lastId: String, period: Int) {
        // The filter restricts documents to status "published" and is serialised with the SDK's
        // Gson into a text/json body; lastId and period are passed through unchanged.
        val statusList = arrayListOf<String>()
        statusList.add("published")
        val filter = CMSDocumentFilter()
        filter.statusList = statusList
        val str = O2SDKManager.instance().gson().toJson(filter)
        val requestBody =
            RequestBody.create(MediaType.parse("text/json"), str)
        cmsService()?.filterDocumentListByPage(requestBody, lastId, period)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ActionSubscriber<ApiResponse<List<CMSDocumentInfoJson>>>().apply {
                onSuccess {
                    // Null data, like an error, leaves newsList unchanged, so observers keep the
                    // last page they received.
                    if (it.data != null) {
                        newsList.setValue(it.data!!)
                    }
                }
                onError { e, network ->
                    LogUtils.error("获取新闻出错，$network", e)
                }
            })
    }

    /**
     * 将返回的 {@link ApiResponse<List<ApplicationWithProcessData>>} 转换为过滤后的应用列表
     */
    private fun toApplicationWithProcessList(response: ApiResponse<List<ApplicationWithProcessData>>): Observable<ArrayList<ApplicationWithProcessData>> {
        // This local name shadows the applicationList LiveData field; the converter only builds a
        // new list and never publishes.
        val applicationList = response.data
        val resultList = arrayListOf<ApplicationWithProcessData>()
        // An application is kept only if at least one of its processes has a startableTerminal
        // other than "client". For processes [client, mobile] it keeps [mobile]; for [client]
        // alone the application is dropped. A null or empty processList drops it as well.
        if (applicationList != null && applicationList.isNotEmpty()) {
            for (application in applicationList) {
                application.processList?.let {
                    if (it.isNotEmpty()) {
                        val processList = arrayListOf<ProcessInfoData>()
                        //过滤客户端的流程
                        it.forEach addFun@{ per ->
                            if ("client" == per.startableTerminal) {
                                // Returning to the addFun label skips only this process, like
                                // continue, rather than leaving the whole loop.
                                return@addFun
                            }
                            processList.add(per)
                        }
                        if (processList.isNotEmpty()) {
                            // This overwrites processList on the response object itself, replacing
                            // the server's list with the filtered copy.
                            application.processList = processList.toList()
                            resultList.add(application)
                        }
                    }
                }

            }

        }
        return Observable.just(resultList)
    }

    /**
     * 将返回的 {@ApiResponse} 转换为  {@List<InstantMessage>}
     */
    private fun toInstantMessageList(response: ApiResponse<List<InstantMessage>>): Observable<List<InstantMessage>> {
        val messages = response.data
        // Null data and an empty list both become an empty list, so the subscriber never has to
        // handle a null list.
        return if (messages != null && messages.isNotEmpty()) {
            Observable.just(messages)
        } else {
            Observable.just(arrayListOf())
        }

    }

}
