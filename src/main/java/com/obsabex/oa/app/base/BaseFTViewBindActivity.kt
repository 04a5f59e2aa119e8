/*
 * Base activity that uses the inflated binding's root as its content, applies a shared toolbar
 * style, and reads saved preferences to lock portrait orientation and scale fonts. It also offers
 * helpers for a reusable loading dialog, resizing web images and picking contacts. The binding and
 * ViewModel are built on first access. getResources is overridden, so the saved font scale applies
 * to every resource lookup.
 */
package com.obsabex.oa.app.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebView

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.obsabex.base.activity.CommonBaseActivity
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.bean.UIGravityEnum
import com.obsabex.oa.app.org.ContactPickerActivity
import com.obsabex.oa.app.widgets.dialog.LoadingDialog

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.vo.ContactPickerResult

/**
 * ViewModel comes from this activity's ViewModelStore by vmClass. The binding is inflated through
 * bindingInflater.
 */
abstract class BaseFTViewBindActivity<VM : ViewModel, VB : ViewBinding>(
    private val vmClass: Class<VM>,
    private val bindingInflater: (layoutInflater: LayoutInflater) -> VB
) : CommonBaseActivity() {
    /**
     * Created on the first showLoadingDialog call and reused afterwards; until then
     * hideLoadingDialog does nothing.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * On first access the provider returns the instance already held in this store for vmClass, if
     * there is one, instead of creating a new one.
     */
    private val _mViewModel by lazy {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[vmClass]
    }

    /**
     * Inflated only once, on first access, using this activity's layoutInflater.
     */
    private val _mBinding by lazy {
        bindingInflater.invoke(layoutInflater)
    }

    override fun getToolbarBackgroundRes() = R.drawable.shape_main_bg

    /**
     * 设置标题栏样式
     */
    override fun initToolbarOptions(toolbarOptions: ToolbarOptions?) {
        toolbarOptions?.navigationIcon = R.mipmap.base_icon_back_black
        toolbarOptions?.isShowBack = true
        toolbarOptions?.titleGravity = UIGravityEnum.CENTER
        toolbarOptions?.titleColor = R.color.black
    }

    /**
     * 设置activity内容.
     */
    override fun initContentView() {
        super.initContentView()
        // The content comes from the binding's root, which is why layoutResId returns 0.
        setContentView(binding.root)
    }

    override fun beforeSetContentView() {
        super.beforeSetContentView()
        //  不允许自动旋转时固定为竖屏
        val preferences = O2SDKManager.instance().prefs()
        //是否自动旋转屏幕
        if (!preferences.getBoolean(ConfigKeys.screenAutoRotateKey(), true)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        }
    }

    protected val binding get() = _mBinding

    val viewModel get() = _mViewModel

    /**
     * 详情页面,重置img标签图片大小.
     */
    fun imgReset(webView: WebView) {
        // The script caps every img at the container width and keeps its aspect ratio with height
        // auto. It affects only images already in the page, so it should run after the page has
        // loaded.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{"
                + "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()")
    }

    fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    fun contactPicker(bundle: Bundle, callback: (result: ContactPickerResult?) -> Unit) {
        val activityResult = com.wugang.activityresult.library.ActivityResult.of(this)
        activityResult.className(ContactPickerActivity::class.java)
        activityResult.params(bundle)
        activityResult.greenChannel()
        // resultCode is ignored; the outcome depends only on whether the returned Intent carries
        // the parcel.
        activityResult.forResult { resultCode, data ->
            handleContactPicked(callback, resultCode, data)
        }
    }

    private fun handleContactPicked(
        callback: (result: ContactPickerResult?) -> Unit,
        resultCode: Int,
        data: Intent?
    ) {
        // A cancelled pick or a missing extra gives null, so the callback receives null; otherwise
        // it receives the result unchanged.
        val result = data?.getParcelableExtra<ContactPickerResult>("CONTACT_PICKED_RESULT")
        if (result != null) {
            callback(result)
        } else {
            callback(null)
        }
    }

    /*
    *空布局
    */
    override fun layoutResId(): Int = 0

    override fun getResources(): Resources {
        // Only fontScale is set on a default Configuration, which createConfigurationContext
        // applies on top of this context's configuration. For example, a saved 1.2 makes sp text
        // 20% larger, and a missing key gives 1. A new context is built on every call.
        if (super.getResources().configuration != null) {
            val configuration = android.content.res.Configuration()
            configuration.setToDefaults()
            val fontScale =
                O2SDKManager.instance()?.prefs()?.getFloat(ConfigKeys.fontScaleKey(), 1f)
            configuration.fontScale = fontScale ?: 1f
            val newContext = createConfigurationContext(configuration)
            if (newContext != null) {
                return newContext.resources
            }
        }
        return super.getResources()
    }
}
