package com.obsabex.oa.app.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.RetrofitClient
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.AuthenticationService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.CalendarService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.MeetingService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.ProcessService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.OrganizationService

/**
 * The view models' base: the application context and the server's services (null when no server
 * URL is set).
 */
open class BaseFTViewModel(app: Application) : AndroidViewModel(app) {

    fun getContext(): Context = getApplication<Application>().applicationContext

    fun getAuthenticationService(): AuthenticationService? =
        RetrofitClient.instance().createService(AuthenticationService::class.java)

    fun personApiService(): OrganizationService? =
        RetrofitClient.instance().createService(OrganizationService::class.java)

    // meetings (getProcessService is the home block's, copied for FTStartProcessViewModel, which
    // the meeting home's view model extends: keep one of the two when the branches meet)
    fun getProcessService(): ProcessService? =
        RetrofitClient.instance().createService(ProcessService::class.java)

    fun getMeetingService(): MeetingService? =
        RetrofitClient.instance().createService(MeetingService::class.java)

    fun getCalendarService(): CalendarService? =
        RetrofitClient.instance().createService(CalendarService::class.java)
}
