package net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils

import android.content.Context

/**
 * Clears the app's cached files.
 */
object CacheUtils {

    /**
     * Deletes everything in the app's cache folders (internal and external). The settings screen
     * passes type 0 for this whole clean; no other type is asked for.
     */
    @JvmStatic
    fun clearCache(context: Context, type: Int) {
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { folder ->
            folder.listFiles()?.forEach { it.deleteRecursively() }
        }
    }
}
