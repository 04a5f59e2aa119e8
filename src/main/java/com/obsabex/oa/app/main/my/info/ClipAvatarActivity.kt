package com.obsabex.oa.app.main.my.info

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.binding.ActivityClipAvatarBinding
import com.obsabex.oa.app.utils.CameraFileUtil
import com.obsabex.oa.app.utils.FileHelper
import com.obsabex.oa.app.utils.LogUtils
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * Crops a new avatar out of a photo (a content Uri of the camera's file, or a file path). "完成"
 * saves the square as a PNG and answers RESULT_OK with its path in "clipAvatarFilePath".
 */
class ClipAvatarActivity : BaseFTViewBindActivity<BaseFTViewModel, ActivityClipAvatarBinding>(
    BaseFTViewModel::class.java,
    ActivityClipAvatarBinding::inflate
) {

    companion object {
        private const val URI_KEY = "CLIP_AVATAR_URI"
        private const val PATH_KEY = "CLIP_AVATAR_PATH"

        /** Photos are decoded at most about this many pixels on their longer side. */
        private const val MAX_SIDE = 1280

        fun bundleForUri(uri: Uri): Bundle? {
            val bundle = Bundle()
            bundle.putParcelable(URI_KEY, uri)
            return bundle
        }

        fun bundleForPath(path: String): Bundle? {
            val bundle = Bundle()
            bundle.putString(PATH_KEY, path)
            return bundle
        }
    }

    override fun initToolbarOptions(toolbarOptions: ToolbarOptions?) {
        super.initToolbarOptions(toolbarOptions)
        toolbarOptions?.titleString = "裁剪头像"
        toolbarOptions?.titleSubString = "完成"
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        val photo = decodePhoto()
        if (photo == null) {
            finish()
            return
        }
        binding.clipAvatarLayout.setImageBitmap(photo)
        getRightTextView()?.setOnClickListener { saveClip() }
    }

    private fun saveClip() {
        val path = CameraFileUtil.getCacheDirPath(this) + File.separator + "clip_avatar.png"
        if (FileHelper.instance.saveBitmapAsPng(binding.clipAvatarLayout.clip(), path)) {
            setResult(RESULT_OK, Intent().putExtra("clipAvatarFilePath", path))
        }
        finish()
    }

    /**
     * The photo, sampled down to about MAX_SIDE; null when there is none or it can't be read.
     */
    private fun decodePhoto(): Bitmap? {
        val uri = intent.getParcelableExtra<Uri>(URI_KEY)
        val path = intent.getStringExtra(PATH_KEY)
        val open: () -> InputStream? = when {
            uri != null -> { { contentResolver.openInputStream(uri) } }
            path != null -> { { FileInputStream(path) } }
            else -> return null
        }
        return try {
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            open()?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var sample = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2
            }
            val options = BitmapFactory.Options()
            options.inSampleSize = sample
            open()?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            LogUtils.error("clip avatar: can't read the photo", e)
            null
        }
    }
}
