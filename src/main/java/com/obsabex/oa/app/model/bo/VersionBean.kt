package com.obsabex.oa.app.model.bo

/**
 * The server's answer about the app's newest version; its data is the version.
 */
class VersionBean {
    var data: DataBean? = null

    /**
     * A version of the app: its name, the URL of its APK, how it is offered (0 = the user must
     * update) and what it brings.
     */
    data class DataBean(
        var app_version: String = "",
        var apk_url: String = "",
        var update_type: Int = 0,
        var version_description: String = ""
    )
}
