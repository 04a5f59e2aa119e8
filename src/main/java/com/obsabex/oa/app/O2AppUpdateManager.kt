package com.obsabex.oa.app

import android.app.Activity
import com.obsabex.oa.app.utils.ClipboardUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.RetrofitClient
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.PersonalService
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Asks the server for the app's newest version and compares it with the installed one.
 */
class O2AppUpdateManager private constructor() {

    companion object {
        private val manager = O2AppUpdateManager()

        fun instance(): O2AppUpdateManager = manager
    }

    /**
     * On the main thread: onVersionLoaded when the server's version is newer than the installed
     * one, else onFailure (no newer version, no server, or the request failed).
     */
    fun checkUpdate(activity: Activity, callback: VersionCallback) {
        val service = RetrofitClient.instance().createService(PersonalService::class.java)
        if (service == null) {
            callback.onFailure("no server")
            return
        }
        val installed = ClipboardUtils.getAppVersion(activity)
        service.getAppVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ answer ->
                val version = answer.data
                if (version != null && isNewer(version.app_version, installed)) {
                    callback.onVersionLoaded(version)
                } else {
                    callback.onFailure("no newer version than $installed")
                }
            }, { e -> callback.onFailure(e.message ?: e.toString()) })
    }

    /**
     * Compares dotted versions number by number ("1.10.0" is newer than "1.9.2").
     */
    private fun isNewer(version: String, installed: String): Boolean {
        val versionParts = version.split(".").map { it.toIntOrNull() ?: 0 }
        val installedParts = installed.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(versionParts.size, installedParts.size)) {
            val x = versionParts.getOrElse(i) { 0 }
            val y = installedParts.getOrElse(i) { 0 }
            if (x != y) return x > y
        }
        return false
    }
}
