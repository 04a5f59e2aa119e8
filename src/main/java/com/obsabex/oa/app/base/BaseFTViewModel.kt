/*
 * Base for view models. It gives them the application context and the server's service interfaces,
 * each obtained from RetrofitClient on every call rather than stored here. Any getter may return
 * null, so each caller has to handle that before making a request. It also wraps three
 * push-library calls: resume, stop and badge reset, all made with the application context.
 */
package com.obsabex.oa.app.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import cn.jpush.android.api.JPushInterface
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.RetrofitClient
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.AuthenticationService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.CalendarService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.MeetingService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.OrganizationService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.ProcessService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.TaskService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.PersonalService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.CmsService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.InstantMessageService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.SearchService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.WorkInfoService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.HotPictureService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.PublicService

/**
 * The view models' base: the application context and the server's services (null when no server
 * URL is set).
 */
open class BaseFTViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * The application context, not an activity's, so the view model can keep using it while
     * screens are recreated.
     */
    fun getContext(): Context = getApplication<Application>().applicationContext

    /**
     * Every call asks RetrofitClient again; nothing is cached on the view model, so callers making
     * several requests can keep the result in a local value.
     */
    fun getAuthenticationService(): AuthenticationService? =
        RetrofitClient.instance().createService(AuthenticationService::class.java)

    fun personApiService(): OrganizationService? =
        RetrofitClient.instance().createService(OrganizationService::class.java)

    // tasks
    fun getTaskService(): TaskService? =
        RetrofitClient.instance().createService(TaskService::class.java)

    /**
     * Nullable like every getter here, so a caller should return early or chain with ?. when it is
     * null.
     */
    fun getProcessService(): ProcessService? =
        RetrofitClient.instance().createService(ProcessService::class.java)
    // my
    fun apiService(): PersonalService? =
        RetrofitClient.instance().createService(PersonalService::class.java)

    /**
     * New-message notifications on: the push service runs again.
     */
    fun enablePush() = JPushInterface.resumePush(getContext())

    /**
     * New-message notifications off: the push service stops.
     */
    fun disablePush() = JPushInterface.stopPush(getContext())

    /**
     * Before the session ends: the app icon's unread badge belongs to the person leaving, so it is
     * cleared.
     */
    fun beforeLogout() = JPushInterface.setBadgeNumber(getContext(), 0)

    // home
    fun getSearchService(): SearchService? =
        RetrofitClient.instance().createService(SearchService::class.java)

    fun workInfoService(): WorkInfoService? =
        RetrofitClient.instance().createService(WorkInfoService::class.java)

    fun instantMessageService(): InstantMessageService? =
        RetrofitClient.instance().createService(InstantMessageService::class.java)

    fun cmsService(): CmsService? =
        RetrofitClient.instance().createService(CmsService::class.java)

    // meetings
    fun getMeetingService(): MeetingService? =
        RetrofitClient.instance().createService(MeetingService::class.java)

    fun getCalendarService(): CalendarService? =
        RetrofitClient.instance().createService(CalendarService::class.java)

    // home tab
    val hotPictureService: HotPictureService?
        get() = RetrofitClient.instance().createService(HotPictureService::class.java)

    /**
     * A property with a custom getter: every read calls createService again instead of returning a
     * stored value.
     */
    val publicService: PublicService?
        get() = RetrofitClient.instance().createService(PublicService::class.java)

    /**
     * The public module of older servers: the server has only the current one (publicService).
     */
    val oldPublicService: PublicService?
        get() = null
}
