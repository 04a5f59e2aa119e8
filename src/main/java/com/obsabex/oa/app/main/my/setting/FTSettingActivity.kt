/*
 * Settings screen that sends each row tap to a sub-screen, a web page or a confirm dialog, and
 * ends the session when the user logs out, closes the account or deep-clears the cache. Logout and
 * account closing call the view model's beforeLogout and then logout. The view model's logout
 * LiveData is observed here, and any value it emits leads to restartToLogin, which tears down the
 * SDK state and opens login in a cleared task. The auto-rotate toggle saves a boolean preference
 * and then restarts the main screen in a cleared task.
 */
package com.obsabex.oa.app.main.my.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.ActivitySettingBinding
import com.obsabex.oa.app.login.FTLoginActivity
import com.obsabex.oa.app.main.FTMainActivity
import com.obsabex.oa.app.main.my.setting.adjustsize.FTTextSizeActivity
import com.obsabex.oa.app.main.my.setting.notice.FTNoticeSettingActivity
import com.obsabex.oa.app.main.my.setting.security.FTAccountSecurityActivity
import com.obsabex.oa.app.webview.O2WebViewActivity
import com.obsabex.oa.app.widgets.dialog.O2AlertIconEnum
import com.obsabex.oa.app.widgets.dialog.O2DialogSupport
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.CacheUtils
import java.util.Timer
import java.util.TimerTask

class FTSettingActivity : BaseFTViewBindActivity<FTSettingViewModel, ActivitySettingBinding>(
    FTSettingViewModel::class.java,
    {
        /**
         * The base class is given this lambda to inflate the view binding, so `binding` in this
         * class is the ActivitySettingBinding built from it.
         */
        ActivitySettingBinding.inflate(it)
    }), View.OnClickListener {

    companion object {
        /** The privacy policy's page; the login screen's link opens it too. */
        fun openPrivacyPolicy(activity: Activity) =
            O2WebViewActivity.openWebView(activity, "隐私政策", "https://docs.example/privacy/privacy_policy.html")

        /** The user agreement's page; the login screen's link opens it too. */
        fun openUserAgreement(activity: Activity) =
            O2WebViewActivity.openWebView(activity, "用户协议", "https://docs.example/privacy/user_agreement.html")
    }

    override fun initToolbarOptions(options: ToolbarOptions?) {
        super.initToolbarOptions(options)
        options?.titleString = "设置"
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        // Both true (server logout succeeded) and false (request failed) arrive here. If the
        // service is null, nothing is emitted and the screen stays open.
        viewModel.logoutLiveData.observe(this) { logout ->
            logoutSuccessObserved(logout)
        }
        binding.rlSettingMsgPush.setOnClickListener(this)
        binding.rlSettingAccountSafe.setOnClickListener(this)
        binding.rlSettingClearCache.setOnClickListener(this)
        // Returning true from this listener consumes the long press, so the plain click handler's
        // normal clear-cache dialog does not also open.
        binding.rlSettingClearCache.setOnLongClickListener {
            onClearCacheLongClick(it)
        }
        binding.rlSettingTextSize.setOnClickListener(this)
        binding.rlSettingPrivacyPolicy.setOnClickListener(this)
        binding.rlSettingUserAgreement.setOnClickListener(this)
        binding.tvSettingLogout.setOnClickListener(this)
        binding.tvSettingCloseAccount.setOnClickListener(this)
        // This runs once during setup, so the toggle's icon and click handler match the stored
        // preference at the time the screen opens.
        initLockView()
    }

    // Back to login whether or not the server-side logout succeeded
    private fun logoutSuccessObserved(logout: Boolean?) {
        restartToLogin()
    }

    private fun onClearCacheLongClick(view: View): Boolean {
        showDeepClearCacheDialog()
        return true
    }

    // Only the positive button runs callBack. Cancelling the dialog leaves every setting and
    // screen unchanged.
    private fun showConfirmDialog(message: String,callBack: () -> Unit){
        O2DialogSupport.openConfirmDialog(this,message, positiveListener = {
            callBack()
        })
    }

    private fun showClearCacheDialog() {
        O2DialogSupport.openConfirmDialog(this,getString(R.string.dialog_msg_clean_cache),
            positiveListener = {
            CacheUtils.clearCache(this,0)
        }, icon = O2AlertIconEnum.CLEAR,)
    }

    private fun showUnregisterDialog() {

        // On confirm, a loading dialog shows, and 3000 ms later a one-shot Timer task runs the
        // same beforeLogout/logout pair that the logout button uses.
        O2DialogSupport.openConfirmDialog(this,"确定要注销账户吗？", positiveListener = {
            showLoadingDialog()
            val timer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    // Cancelling inside the one-shot task stops the Timer's background thread once
                    // its single run begins.
                    timer.cancel()
                    hideLoadingDialog()
                    viewModel.beforeLogout()
                    viewModel.logout()
                }
            }
            timer.schedule(task,3000)
        })
    }

    private fun initLockView() {
        // The key defaults to true, so auto-rotate counts as on until the user turns it off.
        val turnOn = O2SDKManager.instance().prefs().getBoolean(ConfigKeys.screenAutoRotateKey(),true)
        if (turnOn){
            binding.ivLockToggle.setImageResource(R.mipmap.icon_turn_on)
        }else{
            binding.ivLockToggle.setImageResource(R.mipmap.icon_turn_off)
        }
        // Each icon state gets the handler that flips it. The handler is never rebound because
        // both handlers restart the app.
        if (turnOn){
            binding.ivLockToggle.setOnClickListener {
                confirmLockOff(it)
            }
        }else{
            binding.ivLockToggle.setOnClickListener {
                confirmLockOn(it)
            }
        }
    }
    private fun confirmLockOff(view:View){
        showConfirmDialog("确认要关闭自动旋转吗，关闭会重启应用？"){
            // apply() saves the value asynchronously. The restart below does not wait for that
            // write.
            val edit = O2SDKManager.instance().prefs().edit()
            edit.putBoolean(ConfigKeys.screenAutoRotateKey(),false)
            edit.apply()
            binding.ivLockToggle.setImageResource(R.mipmap.icon_turn_off)
            val intent = Intent(this, FTMainActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes every existing activity, so FTMainActivity
            // starts as the only screen. Calling finish() afterwards ends this instance as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }

    }

    private fun confirmLockOn(view:View){
        showConfirmDialog("确认要开启自动旋转吗，开启会重启应用？"){
            val edit = O2SDKManager.instance().prefs().edit()
            edit.putBoolean(ConfigKeys.screenAutoRotateKey(),true)
            edit.apply()
            binding.ivLockToggle.setImageResource(R.mipmap.icon_turn_on)
            val intent = Intent(this, FTMainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }

    // beforeLogout is called before logout. The screen only changes once logoutLiveData emits a
    // value.
    private fun showLogoutDialog() {
        O2DialogSupport.openConfirmDialog(this,getString(R.string.dialog_msg_logout),
            positiveListener = {
            viewModel.beforeLogout()
            viewModel.logout()
        })
    }

    private fun restartToLogin() {
        // The SDK state is destroyed before login starts, so the new task starts from a torn-down
        // SDK.
        O2SDKManager.instance().destory()
        val intent = Intent(this, FTLoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    private fun showDeepClearCacheDialog() {
        // This clears the cache in the same way as the short click, then goes straight to
        // restartToLogin without calling the server logout.
        O2DialogSupport.openConfirmDialog(this,"确认要深度清除缓存吗，深度清除后会重启应用？",
            positiveListener = {
            CacheUtils.clearCache(this,0)
            restartToLogin()
        }, icon = O2AlertIconEnum.CLEAR)

    }

    override fun onClick(v: View?) {
        // A null view, or an id that is not listed, matches no branch, and the click is ignored.
        when (v?.id) {
            R.id.rl_setting_msg_push -> {
                startActivity(Intent(this, FTNoticeSettingActivity::class.java))
                // The new screen slides in from the right while this one slides out to the left.
                // The text-size and account-security rows use the same animation.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            R.id.rl_setting_account_safe -> {
                startActivity(Intent(this, FTAccountSecurityActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            R.id.rl_setting_clear_cache -> {
                showClearCacheDialog()
            }
            R.id.rl_setting_text_size ->{
                startActivity(Intent(this, FTTextSizeActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            R.id.rl_setting_privacy_policy -> {
                openPrivacyPolicy(this)
            }

            R.id.rl_setting_user_agreement -> {
                openUserAgreement(this)
            }

            R.id.tv_setting_logout -> {
                showLogoutDialog()
            }
            R.id.tv_setting_close_account -> {
                showUnregisterDialog()
            }
        }
    }
}
