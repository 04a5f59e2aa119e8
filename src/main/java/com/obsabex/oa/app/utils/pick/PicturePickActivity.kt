/*
 * Opens the system image or document picker, copies each chosen item into the app cache and
 * returns the cache paths to the caller. onCreate reads the mode code and the multiple-selection
 * flag from the launch extras, then starts the image picker for Picture or the document picker for
 * the other modes, both with request code 1024. onActivityResult copies each returned URI through
 * copyUriToCache, passing the paths gathered so far so that names in one batch do not clash. It
 * puts the list under the extra key "1024" and finishes. A cancelled pick or any other request
 * code finishes with RESULT_CANCELED.
 */
package com.obsabex.oa.app.utils.pick

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.appcompat.app.AppCompatActivity
import com.obsabex.oa.app.utils.CameraFileUtil
import com.obsabex.oa.app.utils.FileHelper
import com.obsabex.oa.app.utils.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class PicturePickActivity : AppCompatActivity() {

    private var pickTypeMode: PickTypeMode = PickTypeMode.Picture
    private var allowMultiple = false

    // 定义文件类型数组
    private val fileMimeTypes = arrayOf(
        "application/*",
        "text/*"
    )

    /**
     * Used only in FileWithMedia mode: the document types plus audio, image and video.
     */
    private val mediaMimeTypes = arrayOf(
        "audio/*",
        "image/*",
        "video/*",
        "application/*",
        "text/*"
    )

    /**
     * Reads DISPLAY_NAME from the first row of the cursor, and returns null when the query yields
     * no cursor, the cursor is empty or the column is missing.
     */
    private fun getDisplayName(uri: Uri): String? {
        val cursor = contentResolver.query(uri, null, null, null, null, null) ?: return null
        cursor.use {
            if (it.moveToFirst()) {
                val idx = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (idx < 0) return null
                return it.getString(idx)
            }
        }
        return null
    }

    private fun copyUriToCache(uri: Uri, taken: List<String> = emptyList()): String? {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            // File(it).name keeps only the last path segment of the provider's name, and an empty
            // name, "." or ".." falls back to unknown.png.
            val filePath = getDisplayName(uri)
                ?.let { File(it).name }
                ?.takeUnless { it.isEmpty() || it == "." || it == ".." }
                ?: "unknown.png"
            val cachePath: String = CameraFileUtil.getCacheDirPath(this)
            var cacheFilePath: String = cachePath + File.separator + filePath
            // A name already taken in this batch gets a number in front, so one pick does not
            // overwrite another; a later batch overwrites the copies of an earlier one.
            var n = 0
            while (cacheFilePath in taken) cacheFilePath = cachePath + File.separator + (++n) + "_" + filePath
            inputStream = contentResolver.openInputStream(uri)
            val cacheFile = File(cacheFilePath)
            if (!cacheFile.exists()) {
                cacheFile.parentFile?.mkdirs()
                cacheFile.createNewFile()
            }
            // 覆盖写入，避免同名文件内容被追加
            outputStream = FileOutputStream(cacheFile)
            val buffer = ByteArray(8 * 1024)
            var read: Int
            // The loop ends when read returns -1 or 0, or when the stream is null; in that last
            // case an empty file is still created and its path returned.
            while (inputStream?.read(buffer).also { bytes ->
                    read = bytes ?: 0
                } != null && read > 0) {
                outputStream.write(buffer, 0, read)
                outputStream.flush()
            }
            outputStream.flush()
            outputStream.close()
            inputStream?.close()
            return cacheFilePath
        } catch (e: Exception) {
            e.printStackTrace()
            FileHelper.instance.closeQuietly(outputStream, inputStream)
        }

        return null
    }

    private fun launchFilePicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        // The wildcard type is narrowed by the EXTRA_MIME_TYPES array below.
        intent.setType("*/*") // 设置为所有类型
        // 设置 MIME 类型
        val mimeTypes =
            if (pickTypeMode == PickTypeMode.FileWithMedia) mediaMimeTypes else fileMimeTypes
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, 1024)
    }


    private fun launchImagePicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setType("image/*") // 只允许选择图片
        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        startActivityForResult(intent, 1024)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || requestCode != 1024) {
            setResult(RESULT_CANCELED)
            finish()
        } else {
            val filePathList = ArrayList<String>()
            val clipData: ClipData? = data?.clipData // 获取多选数据包
            if (null != clipData) { // 如果是多选，则数据被存放在clipData
                val itemCount = clipData.itemCount
                for (i in 0 until itemCount) {
                    val clipItem = clipData.getItemAt(i)
                    val uri = clipItem.uri // 获取每个文件的uri
                    LogUtils.log("选取的文件 $i : $uri")
                    uri?.let {
                        // The paths gathered so far let a second item with the same display name
                        // get a numbered copy, for example a.png and then 1_a.png.
                        val file = copyUriToCache(uri, filePathList)
                        if (file?.isNotEmpty() == true) {
                            filePathList.add(file)
                        }
                    }
                }
            } else { // 如果是单选，则数据被存放在data
                val uri = data?.data
                LogUtils.log("选取的文件: $uri")
                // A single pick passes no taken names, so its copy overwrites any cache file left
                // with that name.
                val file = uri?.let { copyUriToCache(it) } ?: ""
                if (file.isNotEmpty()) {
                    filePathList.add(file)
                }
            }

            // The launch intent is reused as the result, so its original extras travel back along
            // with the path list.
            intent.putExtra("1024", filePathList)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras mean Picture mode and single selection.
        val pickTypeInt = this.intent.extras?.getInt("modeintentkey") ?: 0
        pickTypeMode = when (pickTypeInt) {
            0 -> {
                PickTypeMode.Picture
            }

            1 -> {
                PickTypeMode.File
            }

            else -> {
                PickTypeMode.FileWithMedia
            }
        }
        allowMultiple = this.intent.extras?.getBoolean("MultipleIntentKey") ?: false
        if (pickTypeMode == PickTypeMode.Picture) {
            launchImagePicker()
        } else {
            launchFilePicker()
        }
    }
}
