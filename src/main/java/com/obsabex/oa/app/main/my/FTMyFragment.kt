/*
 * Drives the personal page: it wires click handlers on the avatar, name, signature and the
 * setting, scan and about rows, and each one opens another screen with a right-to-left slide.
 * Profile text and avatar are reloaded on every resume. The update check runs once from initData
 * and may reveal the red badge, and the about row later reads that badge's visibility and forwards
 * it as SHOW_RED_DOT. The scan row first asks for the camera permission when it is missing, and
 * shows an explanatory popup until the request returns.
 */
package com.obsabex.oa.app.main.my

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obsabex.base.util.view.gone
import com.obsabex.base.util.view.show
import com.obsabex.oa.app.O2AppUpdateManager
import com.obsabex.oa.app.VersionCallback
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.FragmentMyBinding
import com.obsabex.oa.app.launch.PermissionRequestPopup
import com.obsabex.oa.app.main.my.about.FTAboutActivity
import com.obsabex.oa.app.main.my.info.FTMyInfoActivity
import com.obsabex.oa.app.main.my.setting.FTSettingActivity
import com.obsabex.oa.app.model.bo.VersionBean
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.utils.image.ImageLoader
import com.obsabex.oa.app.utils.image.ImageOptions
import com.obsabex.oa.app.utils.permission.PermissionRequester
import com.obsabex.oa.app.utils.permission.PermissionResult
import com.obsabex.oa.app.utils.zxing.activity.CaptureActivity
import com.obsabex.oa.app.widgets.dialog.O2DialogSupport
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber.ActionSubscriber

/**
 * The view model class and FragmentMyBinding::inflate are handed to the base class, and the
 * fragment registers itself as the single click listener, so onClick dispatches by view id.
 */
class FTMyFragment : BaseFTViewBindFragment<FTMyViewModel, FragmentMyBinding>(FTMyViewModel::class.java,
    FragmentMyBinding::inflate), View.OnClickListener {

    override fun initData() {
        LogUtils.i("是否横屏：${hasNotch(hostActivity)}")
        // The holder view is only shown here, never hidden, when hasNotch is true; otherwise it
        // keeps whatever visibility the layout, showHolder or hideHolder give it.
        if (hasNotch(hostActivity)) {
            binding.holderView.show()
        }
        binding.avatar.setOnClickListener(this)
        binding.name.setOnClickListener(this)
        binding.signature.setOnClickListener(this)
        binding.settingRow.setOnClickListener(this)
        binding.scanRow.setOnClickListener(this)
        binding.aboutRow.setOnClickListener(this)
        checkAppUpdate()
    }

    /**
     * These are public toggles for the same holder view that initData may show.
     */
    fun showHolder() {
            binding.holderView.show()
    }

    fun hideHolder() {
            binding.holderView.gone()
    }


    override fun onClick(v: View?) {
            // A null view or an unlisted id falls through with no action, and the avatar, name and
            // signature all lead to the same info screen.
            when (v?.id) {
                R.id.iv_my_avatar -> {
                    hostActivity?.apply {
                        val intent = Intent(this, FTMyInfoActivity::class.java)
                        startActivity(intent)
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                }
                R.id.rl_my_setting -> {
                    hostActivity?.apply {
                        val intent = Intent(this, FTSettingActivity::class.java)
                        startActivity(intent)
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                }
                R.id.rl_my_scan -> {
                    //判断权限
                    hostActivity?.apply {
                        // When the permission is already granted, the else branch skips the popup
                        // and opens the scanner directly.
                        if (!PermissionRequester(this).isGranted(Manifest.permission.CAMERA)) {
                            val popup = PermissionRequestPopup(this, "星河办公获取相机权限", "在下方弹窗选择允许后，你可以使用[扫一扫]识别二维码。你还可以在其他场景中访问摄像头进行拍摄照片。")
                            // The popup is anchored to topBg and stays up until the request result
                            // arrives, where it is dismissed whether the permission was granted or
                            // denied.
                            popup.toggle(binding.topBg)
                            PermissionRequester(this).request(Manifest.permission.CAMERA)
                                    .subscribe(ActionSubscriber<PermissionResult>().also { subscriber -> subscriber.onSuccess {
                                        val granted = it.granted
                                        LogUtils.d("granted:${granted} , shouldShowRequest:${it.shouldShowRequestPermissionRationale}, denied:${it.deniedPermissions}")
                                        popup.dismiss()
                                        if (granted) {
                                            startActivity(Intent(this, CaptureActivity::class.java))
                                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                                        } else {
                                            // A denial only shows an alert and does not retry, so
                                            // the next tap on the row starts the request again.
                                            O2DialogSupport.openAlertDialog(this@FTMyFragment.hostActivity, this@FTMyFragment.getString(R.string.message_scan_permission_error))
                                        }
                                    } })
                        } else {
                            startActivity(Intent(this, CaptureActivity::class.java))
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        }
                    }
                }
                R.id.rl_my_about -> {
                    val bundle = Bundle()
                    // The flag mirrors the badge, which only checkAppUpdate can show, so the about
                    // screen learns whether an update was reported.
                    val showRedDot = binding.badgeRead.visibility == View.VISIBLE
                    bundle.putBoolean("SHOW_RED_DOT", showRedDot)
                    hostActivity?.apply {
                        val intent = Intent(this, FTAboutActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                }
                R.id.tv_my_name, R.id.tv_my_signature -> {
                    //到个人信息界面
                    hostActivity?.apply {
                        val intent = Intent(this, FTMyInfoActivity::class.java)
                        startActivity(intent)
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                }
            }

    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume makes edits made in the info screen appear once the user comes
        // back here.
        refreshUserInfo()
    }

    private fun refreshUserInfo() {
        // The avatar, name and signature are all read from the SDK's current user, so this page
        // holds no profile state of its own.
        val url = ApiHelper.ImageUrlResolver.getInstance().getAvatarUrl(O2SDKManager.instance().currentPersonId(), false)
        ImageLoader.instance().loadImage(binding.avatar, url, ImageOptions(default = true))
        binding.name.text = O2SDKManager.instance().userDisplayName()
        binding.signature.text = O2SDKManager.instance().userSignature
    }

    private fun checkAppUpdate() {
        hostActivity?.let {
            O2AppUpdateManager.instance().checkUpdate(it, object: VersionCallback{
                override fun onVersionLoaded(version: VersionBean.DataBean) {
                    LogUtils.i("onUpdateAvailable " + version)
                    LogUtils.d("versionName:${version.app_version}, downloadUrl:${version.apk_url}")
                    // Any non-zero update_type, for example 1 or 2, shows the badge; 0 leaves it
                    // unchanged, and nothing in this class hides it again.
                    if (version.update_type != 0) binding.badgeRead.show()
                }

                // A failed check is only logged, and the badge is left as it was.
                override fun onFailure(error: String) {
                    LogUtils.d(error)
                }
            })
        }
    }

}
