package com.obsabex.oa.app.utils

import android.content.Context
import android.os.Environment
import androidx.annotation.DrawableRes
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Files of photos and picked files, and the icon of a file by its extension.
 */
object CameraFileUtil {

    /**
     * The folder where picked files are copied (the app's external cache, else its cache).
     */
    @JvmStatic
    fun getCacheDirPath(context: Context): String {
        return (context.externalCacheDir ?: context.cacheDir).absolutePath
    }

    /**
     * A new empty image file for a camera photo, in the app's pictures folder (else its cache).
     */
    @JvmStatic
    @Throws(IOException::class)
    fun createFile(context: Context): File {
        val folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.cacheDir
        val name = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date()) + "_"
        return File.createTempFile(name, ".jpg", folder)
    }

    /**
     * The icon of a file type, by the file's extension (with or without the dot).
     */
    @JvmStatic
    @DrawableRes
    fun getFileIconRes(extension: String?): Int {
        return when (extension?.removePrefix(".")?.lowercase(Locale.ROOT)) {
            "doc", "docx", "wps" -> R.mipmap.icon_file_word
            "xls", "xlsx", "et", "csv" -> R.mipmap.icon_file_excel
            "ppt", "pptx", "dps" -> R.mipmap.icon_file_ppt
            "pdf" -> R.mipmap.icon_file_pdf
            "jpg", "jpeg", "png", "gif", "bmp", "webp" -> R.mipmap.icon_file_image
            "txt", "log", "md" -> R.mipmap.icon_file_txt
            "zip", "rar", "7z", "tar", "gz" -> R.mipmap.icon_file_zip
            "mp3", "wav", "amr", "aac", "m4a" -> R.mipmap.icon_file_audio
            "mp4", "avi", "mov", "mkv", "3gp" -> R.mipmap.icon_file_video
            else -> R.mipmap.icon_file_unknown
        }
    }
}
