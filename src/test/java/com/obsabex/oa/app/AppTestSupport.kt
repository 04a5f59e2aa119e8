package com.obsabex.oa.app

import android.os.Looper
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.RetrofitClient
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.AuthenticationService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.CryptUtils
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/**
 * Test support: the server stand-in started in-process on a free port (once per JVM), the app
 * pointed at it, and waiting for answers that arrive on the main looper.
 */
object AppTestSupport {

    private var port = 0

    @JvmStatic
    val server: StubServer by lazy { StubServer(0).also { port = it.start() } }

    /** Points the app's one server setting at the in-process stand-in (or at [url]). */
    @JvmStatic
    @JvmOverloads
    fun pointAppAtServer(url: String = "http://localhost:${server.let { port }}/") {
        O2SDKManager.instance().prefs().edit().putString(ConfigKeys.serverUrlKey(), url).commit()
    }

    /**
     * Points the app at the stand-in (or at [url]) and stores a login of the person, made through
     * the app's own authentication service (single sign-on), as the login screen stores it.
     */
    @JvmStatic
    @JvmOverloads
    fun logIn(personId: String = "p-zhangsan", userName: String? = null, url: String? = null) {
        if (url != null) pointAppAtServer(url) else pointAppAtServer()
        val login = RetrofitClient.instance().createService(AuthenticationService::class.java)!!
            .sso(hashMapOf("client" to ConfigKeys.getClient(), "token" to CryptUtils.encrypt(personId)))
            .toBlocking().first().data!!
        O2SDKManager.instance().setCurrentPersonData(login)
        userName?.let { O2SDKManager.instance().prefs().edit().putString(ConfigKeys.currentUserNameKey(), it).commit() }
    }

    /** Runs the main looper until [condition] holds; fails after [timeoutMs]. */
    @JvmStatic
    @JvmOverloads
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }
}
