/*
 * Downloads a URL to a local path as an RxJava Observable that emits true and completes, or emits
 * an error. The work runs inside Observable.create on the subscribing thread, so callers choose
 * the thread through their scheduler. A file already at the path counts as downloaded without any
 * request. needsUpdate reports separately, from the file's modification time and a given update
 * time, whether a fetch is due.
 */
package com.obsabex.oa.app.utils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper
import rx.Observable
import rx.Subscriber

class FileDownloader private constructor() {
    fun download(downloadUrl: String, outputFilePath: String): Observable<Boolean> {
        LogUtils.d("准备下载文件 网络下载url: $downloadUrl 本地路径: $outputFilePath")
        // Nothing is fetched until subscription; subscriber!! assumes RxJava passes a non-null
        // subscriber.
        return Observable.create { subscriber: Subscriber<in Boolean>? -> downloadToFile(outputFilePath, downloadUrl, subscriber!!) }
    }

    fun needsUpdate(updateTime: String, path: String): Boolean {
        LogUtils.i("更新时间 $updateTime")
        val file = File(path)
        if (file.exists()) {
            val lastModified = file.lastModified()
            val fileDate = Date()
            fileDate.time = lastModified
            val dateToString = DateHelper.formatDateTime(fileDate)
            LogUtils.i("文件时间 $dateToString")
            // A true result means the local file counts as current; a missing file or a false
            // result means an update is needed.
            if (DateHelper.compareDate(updateTime, dateToString)) {
                return false
            }
        }
        return true
    }

    companion object {
        val instance: FileDownloader = FileDownloader()

        private fun downloadToFile(
            outputFilePath: String,
            downloadUrl: String,
            subscriber: Subscriber<in Boolean>
        ) {
            val outputFile = File(outputFilePath)
            // Any existing file counts as complete, even an empty or stale one.
            if (outputFile.exists()) {
                subscriber.onNext(true)
                subscriber.onCompleted()
                return
            }
            var conn: HttpURLConnection? = null
            var inputStream: InputStream? = null
            var output: OutputStream? = null
            try {
                // Creates the parent folders and an empty target file before the request starts.
                FileHelper.instance.ensureFileExists(outputFilePath)
                val url = URL(downloadUrl)
                conn = url.openConnection() as HttpURLConnection
                conn.setRequestProperty("Accept-Encoding", "identity")
                // The token is sent twice: as a Cookie of the form name:token and as a header
                // named after the token.
                conn.setRequestProperty("Cookie",
                    O2SDKManager.instance().tokenName() + ":" + O2SDKManager.instance().token()
                )
                conn.setRequestProperty("x-client", ConfigKeys.getClient())
                conn.setRequestProperty(
                    O2SDKManager.instance().tokenName(),
                    O2SDKManager.instance().token()
                )
                conn.connect()
                inputStream = conn.inputStream
                // Only logged: substringAfter keeps the text after the first '' and returns the
                // whole header when there is none.
                val filenameTxt = conn.getHeaderField("Content-Disposition")?.substringAfter("''")
                LogUtils.i("下载文件名称: $filenameTxt")
                // The file was created empty above, so the appended bytes make up the whole body.
                output = FileOutputStream(outputFile, true)
                var byteCount = 0
                val buf = ByteArray(1024 * 8)
                var bytesRead: Int
                while (inputStream.read(buf).also { bytesRead = it } > 0) {
                    byteCount += bytesRead
                    output.write(buf, 0, bytesRead)
                    output.flush()
                }
                LogUtils.i("file length :$byteCount")
                output.flush()
                output.close()
                inputStream.close()
                subscriber.onNext(true)
                subscriber.onCompleted()
            } catch (e: Exception) {
                //下载失败的话把不完整的文件删除掉。
                FileHelper.instance.closeQuietly(output, inputStream)
                conn?.disconnect()
                try {
                    if (outputFile.exists()) {
                        outputFile.delete()
                    }
                } catch (e1: Exception) {
                }
                subscriber.onError(e)
                subscriber.onCompleted()
            }
        }
    }
}
