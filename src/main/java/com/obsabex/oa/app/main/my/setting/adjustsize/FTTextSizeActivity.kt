/*
 * Lets the user pick a text scale on a stepped slider, previews it on three sample texts, and
 * stores it under the font-scale preference. At setup the stored scale is turned back into a
 * slider position. Each slider move recomputes the scale and preview size, and enables Done once
 * the position differs from the starting one. Saving writes the preference and restarts the main
 * screen in a fresh task, while getResources keeps this screen's own font scale at 1.
 */
package com.obsabex.oa.app.main.my.setting.adjustsize

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.view.ViewUtils
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.binding.TextSizeBinding
import com.obsabex.oa.app.main.FTMainActivity
import com.obsabex.oa.app.utils.DisplayUtils
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager

class FTTextSizeActivity : BaseFTViewBindActivity<BaseFTViewModel, TextSizeBinding>(
    BaseFTViewModel::class.java,
    TextSizeBinding::inflate
) {
    private var sliderPosition = 0
    private var sizeChanged = false
    private var fontSizeScale = 1f
    override fun initToolbarOptions(options: ToolbarOptions?) {
        super.initToolbarOptions(options)
        options?.titleString = "字体大小"
        options?.titleSubColor = R.color.colorTitle
    }

    override fun afterSetContentView(bundle: Bundle?) {
        binding.fontSizeView.setChangeCallbackListener {
            onSliderChanged(it)
        }
        // A missing preference reads as 0, which gives position 1 (scale 1.0). A stored 1.125
        // gives (1.125 - 0.875) / 0.125 = 2, and toInt truncates any value that falls between
        // steps.
        val scale = O2SDKManager.instance().prefs().getFloat(ConfigKeys.fontScaleKey(), 0f)
        LogUtils.d("scale:${scale}")
        // 缩放比例与位置的对应关系: scale = 0.875 + position * 0.125
        sliderPosition = if (scale > .5) {
            ((scale - .875) / 0.125).toInt()
        } else {
            1
        }
        LogUtils.d("defaultPos:${sliderPosition}")
        binding.fontSizeView.setDefaultPosition(sliderPosition)
        getRightTextView()?.let { ViewUtils.show(it) }
        getRightTextView()?.text = "完成"
        getRightTextView()?.isEnabled = false
        getRightTextView()?.setOnClickListener {
            onSaveClicked(it)
        }
    }


    private fun onSliderChanged(position: Int) {
        val defaultSize = resources.getDimensionPixelSize(R.dimen.sp_stander)
        // Position 0 gives 0.875 and position 3 gives 1.25. The scale is multiplied into the
        // preview size below, and the result is truncated to a whole number.
        fontSizeScale = (.875 + position * 0.125).toFloat()
        LogUtils.d("fontSizeScale:${fontSizeScale}")
        val newSize = DisplayUtils.scaledSize(this, defaultSize * 1.0f)
        applyTextSize((fontSizeScale * newSize).toInt())
        // The comparison is with the position loaded at setup. Sliding back to that position
        // clears the flag, so Done does nothing even though the button stays enabled.
        sizeChanged = position != sliderPosition
        if (sizeChanged) {
            getRightTextView()?.isEnabled = true
        }
    }

    private fun applyTextSize(size: Int) {
        binding.textSizePreview.textSize = size.toFloat()
        binding.textSizePreview1.textSize = size.toFloat()
        binding.textSizePreview2.textSize = size.toFloat()
    }

    private fun onSaveClicked(view: View) {
        if (sizeChanged) {
            LogUtils.d("save fontSizeScale:${fontSizeScale}")
            val editor = O2SDKManager.instance().prefs().edit()
            editor.putFloat(ConfigKeys.fontScaleKey(), fontSizeScale)
            editor.apply()
            // The preference is written with apply(), then the main screen starts in a cleared
            // task, which closes every screen below this one.
            val intent = Intent(this, FTMainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }

    // 禁止应用字体缩放
    override fun getResources(): Resources {
        val resource = super.getResources()
        resource.apply {
            if (configuration != null) {
                // The new configuration starts from defaults rather than from a copy of the
                // current one, and only fontScale is set to 1. A fresh configuration context is
                // built on every call.
                val newConfig = Configuration()
                newConfig.setToDefaults()
                newConfig.fontScale = 1f
                val newContext = createConfigurationContext(newConfig)
                if (newContext != null) {
                    return newContext.resources
                }
            }
        }
        return resource
    }
}
