package net.zoneland.x.bpm.mobile.v1.zoneXBPM

/**
 * Names of the settings kept in O2SDKManager.prefs() and the fixed values the client sends.
 */
class ConfigKeys {

    companion object {
        /**
         * Boolean: the user agreed to the privacy policy.
         */
        fun privacyAgreeKey(): String = "O2_privacy_agree_key"

        /**
         * The client id: x-client header and the "client" of a single sign-on.
         */
        fun getClient(): String = "android"

        /**
         * Boolean, default true: the screen may rotate.
         */
        fun screenAutoRotateKey(): String = "O2_screen_auto_rotate_key"

        /**
         * Float, default 1: the app's font scale.
         */
        fun fontScaleKey(): String = "O2_font_scale_key"

        /**
         * String: the server's base URL, ending with "/".
         */
        fun serverUrlKey(): String = "O2_server_url_key"

        /**
         * String: the user name typed at the last login by password or code.
         */
        fun currentUserNameKey(): String = "O2_current_user_name_key"

        /**
         * String: the current unit id that scopes the favourite contacts.
         */
        val unitIdKey: String = "O2_unit_id_key"

        /**
         * The AES key (16 UTF-8 bytes) of the single sign-on token.
         */
        fun ssoKey(): String = "o2-sso-key-16byt"

        /**
         * The cursor of a list's first page (lists paged by the id of the last row held).
         */
        fun firstPageId(): String = "(0)"

        /**
         * Rows asked for in one page of a list.
         */
        fun pageSize(): Int = 15

        // home
        /**
         * String set: the keywords of the full-text search used so far.
         */
        val searchHistoryKey: String = "O2_search_history_key"

        /**
         * How many search results one page shows.
         */
        val searchPageSize: Int = 10

        // meetings
        /**
         * Boolean: an event was created since the schedule's calendars were last mapped.
         */
        const val CHECKED_CAL_MAPPING = "O2_checked_cal_mapping"
    }
}
