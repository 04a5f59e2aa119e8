package com.obsabex.oa.app.main.my.about

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.ToastHelper
import com.obsabex.base.util.view.ViewUtils
import com.obsabex.oa.app.O2AppUpdateManager
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.AboutBinding
import com.obsabex.oa.app.VersionCallback
import com.obsabex.oa.app.core.service.DownloadAPKService
import com.obsabex.oa.app.main.my.DownloadAPKFragment
import com.obsabex.oa.app.model.bo.VersionBean
import com.obsabex.oa.app.utils.ClipboardUtils
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.webview.O2WebViewActivity
import com.obsabex.oa.app.widgets.dialog.O2AlertIconEnum
import com.obsabex.oa.app.widgets.dialog.O2DialogSupport
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper

class FTAboutActivity : BaseFTViewBindActivity<AboutViewModel, AboutBinding>(AboutViewModel::class.java, AboutBinding::inflate), View.OnClickListener {

    /**
     * Kept in a field so repeated checks reuse one fragment instance rather than building a new
     * one each time.
     */
    private var downloadFragment: DownloadAPKFragment? = null
    /**
     * Both this and downloadUrl stay empty until onVersionLoaded fills them, and
     * startDownloadService sends whatever they hold.
     */
    private var versionName: String = ""
    private var downloadUrl: String = ""
    /**
     * These keys are used only for the instance-state bundle; the intent extras use
     * DownloadAPKService's own keys.
     */
    private val versionNameKey = "VERSION_NAME_KEY"
    private val downloadUrlKey = "DOWNLOAD_URL_KEY"

    override fun initToolbarOptions(toolbarOptions: ToolbarOptions?) {
        super.initToolbarOptions(toolbarOptions)
        toolbarOptions?.titleString = "关于示例应用"
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {

        binding.checkLayout.setOnClickListener(this)
        binding.policyLayout.setOnClickListener(this)
        // This local hides the versionName field, so the value sent to the download service is not
        // changed here.
        val versionName = ClipboardUtils.getAppVersion(this)
        binding.versionText.text = "版本：$versionName"
        // With a current year of 2025, the middle of the line reads "2018-2025".
        binding.copyrightText.text = "${getString(R.string.login_copy_right)} 2018-${DateHelper.nowByFormat("yyyy")} 示例公司 ${getString(R.string.login_reserved)}"
        // A missing extra defaults to false, which leaves the badge in its layout's default state.
        if (intent.getBooleanExtra("SHOW_RED_DOT", false)) {
            ViewUtils.show(binding.badgeReadText)
        }
    }

    /**
     * 10085 must match the request code used in openInstallPermissionSettings. The settings screen
     * answers without RESULT_OK, so once installs are allowed the whole check runs again, and the
     * update dialog is shown a second time.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 使用 Activity 的结果码和请求码验证结果
        if (requestCode == 10085 && packageManager.canRequestPackageInstalls()) {
            checkAppUpdate()
        }
    }

    /**
     * The positive button hands the URL to whatever app handles ACTION_VIEW, while dismissing the
     * dialog does nothing.
     */
    fun onButtonClicked(view: View) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("URL")
        builder.setMessage("https://www.example.com")

        builder.setPositiveButton("确定") { _, _ ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://www.example.com")
            startActivity(intent)
        }

        builder.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // checkLayout and policyLayout are the only views given this listener, so these ids
            // are expected to be theirs; any other id falls into the empty branch.
            R.id.rl_about_check -> {// 版本检测
                checkAppUpdate()
            }
            R.id.rl_about_policy -> {// 隐私政策
                O2WebViewActivity.openWebView(this,"隐私政策","https://policy.example/privacy/privacy_policy.html")
            }
            else -> {
            }
        }
    }

    /**
     * The dialog, download fragment and service all start only after the user confirms the update
     * and, on Android O and later, installs are allowed.
     */
    private fun checkAppUpdate() {
        requestVersionInfo { requestSuccess ->
            if (requestSuccess) {
                // 判断是否有安装未知来源应用的权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val installAllowed = packageManager.canRequestPackageInstalls()
                    if (!installAllowed) {
                        // 跳转至“安装未知应用”权限界面，引导用户开启权限
                        openInstallPermissionSettings()
                        // This exits only the callback lambda, and the flow restarts from
                        // onActivityResult after the settings screen returns.
                        return@requestVersionInfo
                    }
                }
                if(downloadFragment == null){
                    downloadFragment = DownloadAPKFragment()
                }
                // Set on every show, so the user cannot dismiss the progress dialog while the
                // service is downloading.
                downloadFragment?.isCancelable = false
                downloadFragment?.show(supportFragmentManager, DownloadAPKFragment.fragmentTag())
                startDownloadService()
            }
        }
    }

    /**
     * The callback receives true only from the confirm dialog's positive button, and false from
     * its negative button or from a failed check.
     */
    private fun requestVersionInfo(callback: ((Boolean) -> Unit)?) {
        O2AppUpdateManager.instance().checkUpdate(this, object : VersionCallback {
            override fun  onVersionLoaded(version: VersionBean.DataBean) {
                LogUtils.info("onUpdateAvailable $version")
                // Stored before the dialog opens, so the values are already in place when a
                // confirm leads to startDownloadService.
                versionName = version.app_version
                downloadUrl = version.apk_url
                LogUtils.info("checkAppUpdate versionName:$versionName, downloadUrl:$downloadUrl")
                val title = getString(R.string.message_update_tips2, versionName)
                O2DialogSupport.openConfirmDialog(this@FTAboutActivity, title, version.version_description, { _ ->
                    LogUtils.error("notification is true..........")
                    callback?.invoke(true)
                }, icon = O2AlertIconEnum.UPDATE, negativeListener = { _ -> callback?.invoke(false) })
            }

            override fun onFailure(error: String) {
                LogUtils.error(error)
                // Every failure shows the same toast whatever the error text was, and the text
                // itself is only logged.
                ToastHelper.showToast(this@FTAboutActivity, getString(R.string.message_update_already))
                callback?.invoke(false)
            }

        })
    }

    private fun startDownloadService() {
        val intent = Intent(this, DownloadAPKService::class.java)
        // The action string is built from this app's package name plus the service's suffix.
        intent.action = packageName + DownloadAPKService.actionSuffix
        intent.putExtra(DownloadAPKService.versionNameKey, versionName)
        intent.putExtra(DownloadAPKService.downloadUrlKey, downloadUrl)
        LogUtils.info("downloadServiceStart versionName:$versionName,downloadUrl:$downloadUrl")
        startService(intent)
    }

    private fun openInstallPermissionSettings() {
        // 使用 Activity 的上下文打开权限设置界面
        val uri = Uri.parse("package:net.zoneland.x.bpm.mobile.v1.mhbaoa")
        // The request code must stay equal to the value onActivityResult tests.
        startActivityForResult(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri), 10085)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        LogUtils.info("onRestoreInstanceState")
        // A missing key restores an empty string, matching the fields' initial values.
        versionName = savedInstanceState.getString(versionNameKey, "")
        downloadUrl = savedInstanceState.getString(downloadUrlKey, "")
        LogUtils.info("onRestoreInstanceState versionName:$versionName,downloadUrl:$downloadUrl")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.info("onSaveInstanceState")
        // Saving these lets a recreated activity still pass the fetched version to the service
        // when the settings round trip ends.
        outState.putString(versionNameKey, versionName)
        outState.putString(downloadUrlKey, downloadUrl)
    }
}
