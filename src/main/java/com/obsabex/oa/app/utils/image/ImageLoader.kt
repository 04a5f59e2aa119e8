package com.obsabex.oa.app.utils.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager

/**
 * Loads images into ImageViews through Glide. URLs are requested with the login's token header,
 * so images of protected server paths load too.
 */
class ImageLoader private constructor() {

    companion object {
        private val loader = ImageLoader()

        @JvmStatic
        fun instance(): ImageLoader = loader
    }

    fun loadImage(imageView: ImageView, url: String, options: ImageOptions) {
        val headers = LazyHeaders.Builder()
            .addHeader(O2SDKManager.instance().tokenName(), O2SDKManager.instance().token())
            .build()
        apply(Glide.with(imageView).load(GlideUrl(url, headers)), options).into(imageView)
    }

    fun loadImage(imageView: ImageView, @DrawableRes resId: Int, options: ImageOptions) {
        apply(Glide.with(imageView).load(resId), options).into(imageView)
    }

    private fun apply(request: RequestBuilder<Drawable>, options: ImageOptions): RequestBuilder<Drawable> {
        var builder = request
        val placeholder = if (options.placeholder == -1 && options.default) R.mipmap.default_image else options.placeholder
        val error = if (options.error == -1 && options.default) R.mipmap.default_image else options.error
        if (placeholder != -1) {
            builder = builder.placeholder(placeholder)
        }
        if (error != -1) {
            builder = builder.error(error)
        }
        if (options.skipCache) {
            builder = builder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        options.transformation?.let { builder = builder.transform(it) }
        return builder
    }
}
