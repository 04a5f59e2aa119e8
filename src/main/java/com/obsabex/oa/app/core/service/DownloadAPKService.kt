/*
 * Takes the download URL and version name from the start intent, streams the file with OkHttp on
 * an IO thread, and reports each new whole percentage to the shared progress LiveData on the main
 * thread. Completion opens the package installer on the file, and failure publishes -1. Both paths
 * then clear progress to null and stop the service for their own start id, so an observer sees a
 * value only while a download is running.
 */
package com.obsabex.oa.app.core.service

import android.app.Service
import android.content.Intent
import android.os.Environment
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.FileProviderHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Downloads the APK of a new version (extras versionNameKey, downloadUrlKey), publishing its
 * progress for DownloadAPKFragment, then hands the file to the package installer and stops.
 */
class DownloadAPKService : Service() {

    companion object {
        const val actionSuffix = ".action.DOWNLOAD_APK"
        const val versionNameKey = "DOWNLOAD_APK_VERSION_NAME"
        const val downloadUrlKey = "DOWNLOAD_APK_URL"

        /**
         * The running download in percent (0..100), -1 when it failed; null again once it is over.
         */
        val progress = MutableLiveData<Int?>()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val versionName = intent?.getStringExtra(versionNameKey) ?: ""
        val url = intent?.getStringExtra(downloadUrlKey) ?: ""
        // Falls back to the app cache folder when external storage is unavailable; an empty
        // version name gives "app-.apk".
        val apk = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: cacheDir, "app-$versionName.apk")
        // Set before the request starts so the progress screen shows 0 at once.
        progress.value = 0
        Observable.create<Int> { download(url, apk, it) }
            .subscribeOn(Schedulers.io())
            .onBackpressureLatest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ progress.value = it }, { e ->
                LogUtils.error("download apk failed: $url", e)
                // Both values are set on the main thread, so active observers receive -1 before
                // the null that ends the download.
                progress.value = -1
                progress.value = null
                // stopSelf(startId) stops the service only when this is its latest start, so a
                // newer download keeps running.
                stopSelf(startId)
            }, {
                install(apk)
                progress.value = null
                stopSelf(startId)
            })
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    private fun download(url: String, apk: File, subscriber: Subscriber<in Int>) {
        try {
            val request = Request.Builder().url(url)
                .header(O2SDKManager.instance().tokenName(), O2SDKManager.instance().token())
                .build()
            // use closes the response on every path, including the throw below.
            OkHttpClient().newCall(request).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    throw IOException("HTTP ${response.code()}")
                }
                // contentLength is -1 when the server sends no length.
                val total = body.contentLength()
                apk.parentFile?.mkdirs()
                var percent = -1
                body.byteStream().use { input ->
                    FileOutputStream(apk).use { output ->
                        val buffer = ByteArray(8 * 1024)
                        var done = 0L
                        var read = input.read(buffer)
                        while (read >= 0) {
                            output.write(buffer, 0, read)
                            done += read
                            // Example: 3,000,000 of 12,000,000 bytes gives 25. With no known
                            // length every chunk gives 0, so only 0 is sent until the forced 100
                            // below.
                            val now = if (total > 0) (done * 100 / total).toInt() else 0
                            // Only changes are sent, so a download sends at most 101 values.
                            if (now != percent) {
                                percent = now
                                subscriber.onNext(now)
                            }
                            read = input.read(buffer)
                        }
                    }
                }
                // The observer always sees 100, even when the length was unknown or the last chunk
                // rounded down.
                if (percent != 100) {
                    subscriber.onNext(100)
                }
            }
            subscriber.onCompleted()
        } catch (e: Exception) {
            // Removes the partly written file so no incomplete APK is left behind.
            apk.delete()
            subscriber.onError(e)
        }
    }

    private fun install(apk: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The package-archive MIME type routes the intent to the installer, and the installer can
        // read the FileProvider URI only with the grant flag below.
        intent.setDataAndType(FileProviderHelper.getUriForFile(this, apk), "application/vnd.android.package-archive")
        // NEW_TASK is required to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }
}
