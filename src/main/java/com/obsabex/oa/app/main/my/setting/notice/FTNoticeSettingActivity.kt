/*
 * Drives the new-message notification settings screen, where push, sound and vibrate on/off states
 * are kept as booleans in the O2SDKManager preferences. Each switch click flips its stored value
 * and then calls refreshSwitches, which redraws every icon from the preferences rather than from
 * the click. Toggling push also calls the view model's enablePush or disablePush. Two other rows
 * open the help screen with slide animations or hand off to SystemSettingsUtils.
 */
package com.obsabex.oa.app.main.my.setting.notice

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.obsabex.base.util.view.ViewUtils
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.binding.ActivityMsgNotificationBinding
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.utils.SystemSettingsUtils
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager

class FTNoticeSettingActivity : BaseFTViewBindActivity<BaseFTViewModel, ActivityMsgNotificationBinding>(BaseFTViewModel::class.java, ActivityMsgNotificationBinding::inflate), View.OnClickListener {

    /**
     * Passed to FTNoticeSettingHelpActivity.createBundle when the help row is clicked; nothing in
     * this class assigns it, so it keeps the empty string unless set from outside.
     */
    var helpKey: String = ""

    override fun initToolbarOptions(options: ToolbarOptions?) {
        super.initToolbarOptions(options)
        options?.titleString = "新消息通知"
    }

    /**
     * Listeners are attached before refreshSwitches so the icons match the stored preferences as
     * soon as the screen opens; the help button still gets a listener even though it is hidden two
     * lines later.
     */
    override fun afterSetContentView(savedInstanceState: Bundle?) {
        binding.helpButton.setOnClickListener(this)
        binding.pushSwitch.setOnClickListener(this)
        binding.soundSwitch.setOnClickListener(this)
        binding.vibrateSwitch.setOnClickListener(this)
        binding.systemSettings.setOnClickListener(this)
        LogUtils.debug("系统：" + Build.MANUFACTURER)
        ViewUtils.gone(binding.specialText)
        ViewUtils.gone(binding.helpButton)
        refreshSwitches()
    }

    /**
     * Missing keys read as true, so every switch shows as on until the user turns it off. When
     * push is off, the sound and vibrate icons are left as they are and the other settings are
     * hidden; they show again when push is back on.
     */
    private fun refreshSwitches() {
        val pushSwitch = O2SDKManager.instance().prefs().getBoolean(ConfigKeys.pushEnabledKey(), true)
        if (pushSwitch) {
            binding.pushSwitch.setImageResource(R.mipmap.icon_turn_on)
            binding.otherSettings.visibility = View.VISIBLE
            if (O2SDKManager.instance().prefs().getBoolean(ConfigKeys.soundEnabledKey(), true)) {
                binding.soundSwitch.setImageResource(R.mipmap.icon_turn_on)
            } else {
                binding.soundSwitch.setImageResource(R.mipmap.icon_turn_off)
            }
            if (O2SDKManager.instance().prefs().getBoolean(ConfigKeys.vibrateEnabledKey(), true)) {
                binding.vibrateSwitch.setImageResource(R.mipmap.icon_turn_on)
            } else {
                binding.vibrateSwitch.setImageResource(R.mipmap.icon_turn_off)
            }
        } else {
            //关闭新消息通知
            binding.pushSwitch.setImageResource(R.mipmap.icon_turn_off)
            // Only the push icon and the otherSettings visibility change here, so the sound and
            // vibrate preferences keep their stored values while push is off.
            binding.otherSettings.visibility = View.GONE
        }
    }

    /**
     * Dispatch goes by resource id, so a case only fires if the clicked bound view carries that id
     * in the layout.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_msg_push_switch -> {
                // The old value is read first and the inverse is written, e.g. stored true becomes
                // false, and the branch below then calls disablePush because it tests the old
                // value.
                val pushSwitch = O2SDKManager.instance().prefs().getBoolean(ConfigKeys.pushEnabledKey(), true)
                O2SDKManager.instance().prefs().edit().apply {
                    putBoolean(ConfigKeys.pushEnabledKey(), !pushSwitch)
                    // SharedPreferences.apply updates the in-memory values at once and writes to
                    // disk later, so the refreshSwitches call that follows already reads the new
                    // value.
                    apply()
                }
                if (pushSwitch) {
                    viewModel.disablePush()
                } else {
                    viewModel.enablePush()
                }
                refreshSwitches()
            }
            R.id.iv_msg_sound_switch -> {
                //启用/禁用提示音
                val soundSwitch = O2SDKManager.instance().prefs().getBoolean(ConfigKeys.soundEnabledKey(), true)
                O2SDKManager.instance().prefs().edit().apply {
                    putBoolean(ConfigKeys.soundEnabledKey(), !soundSwitch)
                    apply()
                }
                refreshSwitches()
            }
            R.id.iv_msg_vibrate_switch -> {
                //启用/禁用震动
                val vibrateSwitch = O2SDKManager.instance().prefs().getBoolean(ConfigKeys.vibrateEnabledKey(), true)
                O2SDKManager.instance().prefs().edit().apply {
                    putBoolean(ConfigKeys.vibrateEnabledKey(), !vibrateSwitch)
                    apply()
                }
                refreshSwitches()
            }
            R.id.ll_msg_help_btn -> {
                //使用帮助
                val intent = Intent(this, FTNoticeSettingHelpActivity::class.java)
                val bundle = FTNoticeSettingHelpActivity.createBundle(helpKey)
                // When createBundle returns null, the help screen is started with no extras.
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
                startActivity(intent)
                // Called right after startActivity so the new screen slides in from the right.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            R.id.ll_msg_system_settting -> {
                //系统设置
                SystemSettingsUtils.openSystemSettings(this)
            }
        }
    }
}
