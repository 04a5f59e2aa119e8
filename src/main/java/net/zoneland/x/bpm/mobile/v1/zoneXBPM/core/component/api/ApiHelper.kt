package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api

import android.net.Uri
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager

/**
 * Builders of server URLs that are loaded outside Retrofit (images).
 */
class ApiHelper private constructor() {

    /**
     * URLs of the server's files: avatars of persons, icons (applications, processes) and
     * pictures, all on the server URL kept in the prefs.
     */
    class ImageUrlResolver private constructor() {

        companion object {
            private val resolver = ImageUrlResolver()

            @JvmStatic
            fun getInstance(): ImageUrlResolver = resolver
        }

        /**
         * The avatar of a person given by id, unique name or distinguishedName.
         * original: the picture at the size it was uploaded, instead of the thumbnail.
         */
        fun getAvatarUrl(person: String, original: Boolean): String {
            val url = fileUrl("avatar", person)
            return if (original) "$url/original" else url
        }

        /**
         * The icon of an application or process.
         */
        fun getIconUrl(icon: String): String = fileUrl("icon", icon)

        /**
         * A picture by its id (document pictures, hot pictures).
         */
        fun getPictureUrl(pictureId: String): String = fileUrl("picture", pictureId)

        private fun fileUrl(kind: String, id: String): String {
            val server = O2SDKManager.instance().prefs().getString(ConfigKeys.serverUrlKey(), "") ?: ""
            return server + "file/" + kind + "/" + Uri.encode(id)
        }
    }
}
