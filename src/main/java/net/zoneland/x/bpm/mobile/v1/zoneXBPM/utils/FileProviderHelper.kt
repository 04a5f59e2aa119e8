package net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * content:// URIs of the app's own files for other apps (the camera, the package installer),
 * through the FileProvider the manifest declares.
 */
object FileProviderHelper {

    @JvmStatic
    fun getUriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
}
