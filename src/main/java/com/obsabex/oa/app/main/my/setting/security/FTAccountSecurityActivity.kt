/*
 * Drives the account and security screen: it shows the user's display name, opens the profile and
 * change-password screens, and manages a fingerprint-login toggle. That toggle is kept as one
 * preference string of the form name^^personId, and it counts as on only when the name part equals
 * the stored current user name. Whether the icon responds depends on BiometricHelper. When
 * biometrics are usable, a successful authenticate call runs saveBioAuthUser, which flips the
 * stored value and the icon. When they are not, the icon is forced off and tapping it only shows a
 * toast.
 */
package com.obsabex.oa.app.main.my.setting.security

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obsabex.base.util.ToastHelper
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.binding.AccountSafetyBinding
import com.obsabex.oa.app.main.my.info.FTMyInfoActivity
import com.obsabex.oa.app.main.my.setting.modifypwd.FTModifyPwdActivity
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.utils.biometric.BiometricCallback
import com.obsabex.oa.app.utils.biometric.BiometricHelper
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager

class FTAccountSecurityActivity : BaseFTViewBindActivity<BaseFTViewModel, AccountSafetyBinding>(BaseFTViewModel::class.java, AccountSafetyBinding::inflate), View.OnClickListener {

    /**
     * Stays null if the BiometricHelper constructor throws; every use goes through ?. so a null
     * helper reads as biometrics being unavailable.
     */
    private var bioManager: BiometricHelper? = null

    override fun initToolbarOptions(options: ToolbarOptions?) {
        super.initToolbarOptions(options)
        options?.titleString = "账号与安全"
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        binding.nameText.setText(O2SDKManager.instance().userDisplayName())
        binding.currentLayout.setOnClickListener(this)
        binding.passwordLayout.setOnClickListener(this)
        refreshBioState()
    }

    /**
     * Each call builds a new BiometricHelper, replacing any earlier one, and then recomputes both
     * the icon state and the icon's click listener.
     */
    private fun refreshBioState() {
        try {
            bioManager = BiometricHelper(this)
        } catch (e: Exception) {
            LogUtils.error("bioManager", e)
        }
        binding.authText.setText("指纹识别登录")
        var bioAuthFlag = false
        val userString = O2SDKManager.instance().prefs().getString("O2_bio_auth_user_id_prefs_key", "")
        if (!userString.isNullOrBlank()) {
            // For example, a stored value of u1^^p9 splits into two parts and turns the icon on
            // when the current user name is u1; a value without the separator, or with more than
            // one, leaves the flag false.
            val arr = userString.split("^^")
            if (arr.size == 2) {
                // The elvis operator turns a null stored name into an empty string so the
                // comparison never sees null.
                val currentUserName = O2SDKManager.instance().prefs().getString(ConfigKeys.currentUserNameKey(), "") ?: ""
                if (arr[0] == currentUserName) {
                    bioAuthFlag = true
                }
            }
        }
        if (bioAuthFlag) {
            binding.authIcon.setImageResource(R.mipmap.icon_turn_on)
        } else {
            binding.authIcon.setImageResource(R.mipmap.icon_turn_off)
        }

        //绑定是否显示监听
        var isBioEnable = false
        try {
            // Comparing with true maps a null helper to false, and any exception from isBioEnable
            // is logged and also leaves the flag false.
            isBioEnable = bioManager?.isBioEnable() == true
        } catch (e: Exception) {
            LogUtils.error("isBioEnable", e)
        }
        if (isBioEnable) {
            binding.authIcon.setOnClickListener(View.OnClickListener {
                bioManager?.authenticate(object : BiometricCallback {
                    override fun onFailed() {
                        LogUtils.warn("指纹识别验证失败了。。。。。")
                    }

                    // A successful check toggles the setting rather than only enabling it, because
                    // saveBioAuthUser clears the value when it is already on for this user.
                    override fun onSucceeded() {
                        LogUtils.info("指纹识别验证成功")
                        ToastHelper.showToast(this@FTAccountSecurityActivity, getString(R.string.biometric_dialog_state_succeeded))
                        saveBioAuthUser()
                    }

                    override fun onUseOtherWay() {
                        LogUtils.warn("点击了《其他方式》按钮。。。。。")
                    }

                    override fun onError(code: Int, reason: String) {
                        LogUtils.warn("指纹识别验证出错，code:" + code + " , reason:" + reason)
                    }

                    override fun onCancel() {
                        LogUtils.debug("指纹识别取消了。。。。。")
                    }
                })
            })
        } else {
            binding.authText.setText("指纹识别登录不可用")
            binding.authIcon.setImageResource(R.mipmap.icon_turn_off)
            binding.authIcon.setOnClickListener(View.OnClickListener {
                ToastHelper.showToast(this, "指纹识别登录不可用")
            })

        }
    }

    /**
     * Re-derives the on state with the same parsing as refreshBioState, then writes its opposite
     * and sets the icon directly instead of calling refreshBioState again.
     */
    private fun saveBioAuthUser() {
        var bioAuthFlag = false
        val userString = O2SDKManager.instance().prefs().getString("O2_bio_auth_user_id_prefs_key", "")
        val currentUserName = O2SDKManager.instance().prefs().getString(ConfigKeys.currentUserNameKey(), "") ?: ""
        if (!userString.isNullOrBlank()) {
            val arr = userString.split("^^")
            if (arr.size == 2) {
                if (arr[0] == currentUserName) {
                    bioAuthFlag = true
                }
            }
        }
        var newValue = ""
        if (!bioAuthFlag) {
            // For example, user name u1 and person id p9 give u1^^p9; when the flag was true,
            // newValue stays empty, which reads as off on the next refresh.
            newValue = currentUserName + "^^" + O2SDKManager.instance().currentPersonId()
        }
        O2SDKManager.instance().prefs().edit().apply {
            putString("O2_bio_auth_user_id_prefs_key", newValue)
            apply()
        }
        if (bioAuthFlag) {
            binding.authIcon.setImageResource(R.mipmap.icon_turn_off)
        } else {
            binding.authIcon.setImageResource(R.mipmap.icon_turn_on)
        }
    }

    /**
     * Handles only the two row layouts; the fingerprint icon gets its own listener in
     * refreshBioState.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rl_account_safe_current -> {
                //基本信息
                startActivity(Intent(this, FTMyInfoActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            R.id.rl_account_safe_pwd -> {
                //修改密码
                startActivity(Intent(this, FTModifyPwdActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }
}
