package com.obsabex.oa.app.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import cn.jpush.android.api.JPushInterface
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.RetrofitClient
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.AuthenticationService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.OrganizationService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.ProcessService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.TaskService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.PersonalService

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

    // tasks
    fun getTaskService(): TaskService? =
        RetrofitClient.instance().createService(TaskService::class.java)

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
}
