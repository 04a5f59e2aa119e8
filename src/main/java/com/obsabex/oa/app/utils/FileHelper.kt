/*
 * Provides file helpers that write a Bitmap to a path, create a file together with its parent
 * folders, and close streams while swallowing IOException. Both writers take the folder from the
 * text before the last File.separator and create it with mkdirs first. FileDownloader uses
 * ensureFileExists to prepare its target and closeQuietly to clean up after a failure.
 */
package com.obsabex.oa.app.utils

import android.graphics.Bitmap
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FileHelper private constructor() {
    /**
     * Returns false for a null bitmap or when the file cannot be opened or written, and otherwise
     * returns the result of compress.
     */
    fun saveBitmap(bitmap: Bitmap?, format: Bitmap.CompressFormat, filePath: String): Boolean {
        if (bitmap == null) {
            return false
        }
        var result = false
        var out: BufferedOutputStream? = null
        // The path must contain a separator; with none, lastIndexOf returns -1 and substring
        // throws.
        val folder = filePath.substring(0, filePath.lastIndexOf(File.separator))
        val rootFile = File(folder)
        // 分层级创建文件夹
        if (!rootFile.exists()) {
            rootFile.mkdirs()
        }


        try {
            out = BufferedOutputStream(FileOutputStream(filePath), 8 * 1024)
            // Quality 100 is passed for every format (PNG ignores it); the buffer is flushed
            // before the finally block closes it.
            result = bitmap.compress(format, 100, out).also { out.flush() }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (out != null) {
                closeQuietly(out)
            }
        }
        return result
    }

    fun saveBitmapAsPng(bitmap: Bitmap, filePath: String): Boolean {
        return saveBitmap(bitmap, Bitmap.CompressFormat.PNG, filePath)
    }

    /**
     * An IOException is printed and passed over, so the closeables after the failing one are still
     * closed.
     */
    fun closeQuietly(vararg closeables: Closeable?) {
        if (closeables.size <= 0) {
            return
        }
        for (closeable in closeables) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun ensureFileExists(fileName: String?): Boolean {
        // Null or empty names return false; an existing file is left as it is and returns true.
        if (fileName == null || "" == fileName) {
            return false
        }
        val folder = fileName.substring(0, fileName.lastIndexOf(File.separator))
        LogUtils.i("SDCardHelper ,folder:$folder")
        val folderFile = File(folder)
        if (!folderFile.exists()) {
            folderFile.mkdirs()
        }
        val file = File(fileName)
        if (!file.exists()) {
            try {
                // Only an exception yields false; the Boolean that createNewFile returns is not
                // checked.
                file.createNewFile()
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        return true
    }

    companion object {
        val instance: FileHelper = FileHelper()
    }
}
