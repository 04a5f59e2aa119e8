package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services for the server URL kept in the prefs (rebuilt when the URL changes).
 * Every request carries the token (x-token) and the client id (x-client).
 */
class RetrofitClient private constructor() {

    companion object {
        private val client = RetrofitClient()

        fun instance(): RetrofitClient = client
    }

    private var baseUrl: String? = null
    private var retrofit: Retrofit? = null

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                    .header(O2SDKManager.instance().tokenName(), O2SDKManager.instance().token())
                    .header("x-client", ConfigKeys.getClient())
                    .build()
                chain.proceed(request)
            }
            .build()
    }

    /**
     * The service for the current server URL, or null when no URL is set.
     */
    @Synchronized
    fun <T> createService(service: Class<T>): T? {
        val url = O2SDKManager.instance().prefs().getString(ConfigKeys.serverUrlKey(), null)
        if (url.isNullOrEmpty()) {
            return null
        }
        if (url != baseUrl || retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
            baseUrl = url
        }
        return retrofit!!.create(service)
    }
}
