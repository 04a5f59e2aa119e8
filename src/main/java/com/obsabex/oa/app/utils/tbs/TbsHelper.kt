package com.obsabex.oa.app.utils.tbs

import android.content.Context
import com.obsabex.oa.app.utils.LogUtils

/**
 * Sets up the web core once the privacy consent is given. The app's web views are the system
 * WebView, which needs no set-up, so init only records that it ran.
 */
class TbsHelper private constructor() {

    companion object {
        private val INSTANCE = TbsHelper()

        @JvmStatic
        fun instance(): TbsHelper = INSTANCE
    }

    fun init(context: Context) {
        LogUtils.i("web core: system WebView")
    }
}
