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

        /**
         * The "last id" that asks the person list for its first page.
         */
        fun personListKey(): String = "(0)"

        /**
         * Boolean, default true: new-message notifications (push) are on.
         */
        fun pushEnabledKey(): String = "O2_push_enabled_key"

        /**
         * Boolean, default true: a notification plays its sound.
         */
        fun soundEnabledKey(): String = "O2_sound_enabled_key"

        /**
         * Boolean, default true: a notification vibrates.
         */
        fun vibrateEnabledKey(): String = "O2_vibrate_enabled_key"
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
    
        // main
        /**
         * String "yyyy-MM-dd": the day an optional update was last offered.
         */
        fun lastUpdatePromptDateKey(): String = "O2_last_update_prompt_date_key"

        /**
         * Boolean, default true: the main screen checks the stored login at start.
         */
        fun startupCheckEnabledKey(): String = "O2_startup_check_enabled_key"

        /**
         * The id of the daily job that clears temporary files.
         */
        fun clearTempFileJobId(): Int = 1001

        /**
         * Float, default 0: the workbench's process grid spacing; above 1 the roomier grid is used.
         */
        const val KEY_TASK_COMPONENT_BOTTOM_SPACE = "O2_task_component_bottom_space"

        // home tab
        /**
         * Items asked for in a list shown whole, not paged further (the home carousel's pictures).
         */
        val defaultPageSize: Int = 10
    }
}
