package com.obsabex.oa.app.utils.image

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.Transformation

/**
 * How ImageLoader shows one image. -1 means no resource.
 *
 * @param placeholder shown while loading (and on failure when there is no error image)
 * @param error shown when the load fails
 * @param skipCache fetch again, bypassing the memory and disk caches (the URL stays the same when
 * the image behind it changes, e.g. a new avatar)
 * @param default use the app's default image where placeholder or error is -1
 * @param transformation applied to the loaded bitmap, or null
 */
class ImageOptions @JvmOverloads constructor(
    @DrawableRes val placeholder: Int = -1,
    @DrawableRes val error: Int = -1,
    val skipCache: Boolean = false,
    val default: Boolean = false,
    val transformation: Transformation<Bitmap>? = null
)
