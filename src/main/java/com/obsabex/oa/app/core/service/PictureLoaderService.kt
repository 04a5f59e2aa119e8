package com.obsabex.oa.app.core.service

import android.app.Activity
import android.widget.ImageView
import com.obsabex.oa.app.utils.image.ImageLoader
import com.obsabex.oa.app.utils.image.ImageOptions
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper

/**
 * Loads application icons for the main screen's lists while its activity lives; released with it.
 */
class PictureLoaderService(private var activity: Activity?) {

    fun loadIcon(imageView: ImageView, appId: String) {
        if (activity == null) return
        val url = ApiHelper.ImageUrlResolver.getInstance().getIconUrl(appId)
        ImageLoader.instance().loadImage(imageView, url, ImageOptions(R.mipmap.icon_process_app_default))
    }

    fun release() {
        activity = null
    }
}
