package net.zoneland.x.bpm.mobile.v1.zoneXBPM

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.AuthenticationInfoJson
import org.json.JSONObject

/**
 * The client's state: the one SharedPreferences of the app (settings and the server URL) and the
 * login of the current person, kept there so that a restart stays logged in.
 */
class O2SDKManager private constructor() {

    companion object {
        private const val PREFS_NAME = "O2_SDK_PREFS"
        private const val CURRENT_PERSON_KEY = "O2_current_person_key"
        private const val SERVER_JSON_ASSET = "server.json"

        private val manager = O2SDKManager()

        fun instance(): O2SDKManager = manager
    }

    private val gson = Gson()
    private var sharedPreferences: SharedPreferences? = null
    private var person = AuthenticationInfoJson()

    private var appContext: Context? = null

    /**
     * Opens the preferences of the application once; takes the server URL from the asset
     * server.json when none is set, and reads back the stored login.
     */
    @Synchronized
    fun init(context: Context) {
        val appContext = context.applicationContext
        if (this.appContext === appContext) {
            return
        }
        this.appContext = appContext
        person = AuthenticationInfoJson()
        val preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        if (!preferences.contains(ConfigKeys.serverUrlKey())) {
            val json = appContext.assets.open(SERVER_JSON_ASSET).bufferedReader().use { it.readText() }
            preferences.edit().putString(ConfigKeys.serverUrlKey(), JSONObject(json).getString("url")).apply()
        }
        val stored = preferences.getString(CURRENT_PERSON_KEY, null)
        if (stored != null) {
            person = gson.fromJson(stored, AuthenticationInfoJson::class.java)
        }
        sharedPreferences = preferences
    }

    fun prefs(): SharedPreferences = sharedPreferences!!

    fun gson(): Gson = gson

    /**
     * Stores the login answered by the server as the current person.
     */
    fun setCurrentPersonData(data: AuthenticationInfoJson) {
        person = data
        prefs().edit().putString(CURRENT_PERSON_KEY, gson.toJson(data)).apply()
    }

    fun token(): String = person.token

    fun tokenName(): String = "x-token"

    fun currentPersonId(): String = person.id

    fun userDisplayName(): String = person.name

    val distinguishedName: String
        get() = person.distinguishedName

    val userSignature: String
        get() = person.signature

    fun setSignature(signature: String) {
        person.signature = signature
        setCurrentPersonData(person)
    }

    /**
     * Logout: forgets the stored login.
     */
    fun destory() {
        person = AuthenticationInfoJson()
        prefs().edit().remove(CURRENT_PERSON_KEY).apply()
    }

    /**
     * The session is no longer valid (e.g. the password changed): forgets the stored login.
     */
    fun kickedOut() {
        destory()
    }
}
