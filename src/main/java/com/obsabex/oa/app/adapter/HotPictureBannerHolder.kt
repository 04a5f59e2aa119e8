package com.obsabex.oa.app.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.obsabex.oa.app.utils.image.ImageLoader
import com.obsabex.oa.app.utils.image.ImageOptions
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.HotPictureOutData

/**
 * Banner holder that shows a hot picture, with the default banner image as placeholder.
 */
class HotPictureBannerHolder : com.bigkoo.convenientbanner.holder.Holder<HotPictureOutData> {
    private var imageView: ImageView? = null
    override fun createView(context: Context): View {
        // One ImageView per holder is created and reused, reset to the placeholder on each call.
        if (imageView == null) {
            imageView = ImageView(context)
        }
        imageView?.scaleType = ImageView.ScaleType.FIT_XY
        imageView?.setImageResource(R.mipmap.banner_default)
        return imageView as ImageView
    }

    override fun UpdateUI(context: Context, i: Int, data: HotPictureOutData?) {
        // Null data or a missing picId is resolved with an empty id.
        val url = ApiHelper.ImageUrlResolver.getInstance().getPictureUrl(data?.picId?:"")
        // Requires createView() to have run first, since the non-null assertion throws if imageView is
        // still null.
        ImageLoader.instance().loadImage(imageView!!, url, ImageOptions(R.mipmap.banner_default))
    }
}
