/*
 * Wires the login form to FTLoginViewModel through LiveData. The screen asks for the login mode
 * and the RSA public key on creation. The mode decides whether the captcha and the SMS-code switch
 * show, and every success or error event from the view model ends the loading dialog. The password
 * field is shared by both modes, so switching clears it. When a fingerprint account is bound and
 * the device supports it, the screen opens on the fingerprint panel instead of the form, and a
 * successful login stores the person and opens the main screen.
 */
package com.obsabex.oa.app.login

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputType
import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.obsabex.base.util.ToastHelper
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.ActivityLoginBinding
import com.obsabex.oa.app.main.FTMainActivity
import com.obsabex.oa.app.main.my.setting.FTSettingActivity
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.utils.biometric.BiometricCallback
import com.obsabex.oa.app.utils.biometric.BiometricHelper
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.LoginModeData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.LoginWithCaptchaForm
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.AuthenticationInfoJson
import java.util.Calendar

/**
 * Login by password (with a captcha when the server asks for one), by SMS code, or by
 * fingerprint for the account bound to it in account security.
 */
class FTLoginActivity : BaseFTViewBindActivity<FTLoginViewModel, ActivityLoginBinding>(
    FTLoginViewModel::class.java,
    ActivityLoginBinding::inflate
) {
    /**
     * The id the server sent with the current captcha image; empty until a fetch succeeds, and
     * submitted together with the typed answer.
     */
    private var captchaId = ""
    private var captchaRequired = false
    private var codeMode = false
    /**
     * The agreement box starts unticked each time this screen is created, and submit refuses to
     * log in until it is ticked.
     */
    private var agreed = false
    /**
     * The user id after "^^" in the bound fingerprint entry; only bioLogin uses it.
     */
    private var bioUserId = ""
    private var countDown: CountDownTimer? = null

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        viewModel.loginMode.observe(this) { applyLoginMode(it) }
        viewModel.captchaImg.observe(this) {
            captchaId = it.id ?: ""
            // An empty string decodes to zero bytes, decodeByteArray then returns null, and the
            // image view is left blank.
            val bytes = Base64.decode(it.image ?: "", Base64.DEFAULT)
            binding.captchaImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            // A new image makes any typed answer stale, so the answer is cleared.
            binding.loginCaptchaEdit.setText("")
        }
        viewModel.sendPhoneCode.observe(this) { startCountDown() }
        viewModel.loginError.observe(this) { hideLoadingDialog() }
        viewModel.authenticationInfo.observe(this) { loginSuccess(it) }
        // Both requests start at once; when the mode arrives, applyLoginMode reapplies whichever
        // mode is current.
        viewModel.fetchLoginMode()
        viewModel.fetchRSAPublicKey()

        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The end year follows the device clock, so the text reads "2018-" followed by the current
        // year.
        binding.copyrightText.text = "${getString(R.string.login_copy_right)} 2018-$year ${getString(R.string.login_reserved)}"
        showAgreed()
        binding.agreeImage.setOnClickListener {
            agreed = !agreed
            showAgreed()
        }
        binding.privacyPolicyText.setOnClickListener { FTSettingActivity.openPrivacyPolicy(this) }
        binding.userAgreementText.setOnClickListener { FTSettingActivity.openUserAgreement(this) }
        binding.captchaImage.setOnClickListener { viewModel.fetchCaptchaImg() }
        binding.loginSubmitButton.setOnClickListener { submit() }
        binding.loginPhoneCodeButton.setOnClickListener {
            val user = binding.loginUsernameEdit.text.toString().trim()
            if (TextUtils.isEmpty(user)) {
                ToastHelper.showToast(this, R.string.message_login_input_username)
            } else {
                viewModel.fetchVerificationCode(user)
            }
        }
        binding.loginChangeButton.setOnClickListener { switchMode(!codeMode) }
        binding.loginChange2Button.setOnClickListener { showBiometry(true) }
        binding.userFallbackButton.setOnClickListener { showBiometry(false) }
        binding.bioAuthLoginButton.setOnClickListener { bioLogin() }
        // Starts in password mode; when the server's mode arrives it is applied on top, keeping
        // any mode the user picked in the meantime.
        switchMode(false)
        initBiometry()
    }

    private fun showAgreed() {
        binding.agreeImage.setImageResource(if (agreed) R.mipmap.icon_agree_on else R.mipmap.icon_agree_off)
    }

    private fun applyLoginMode(mode: LoginModeData?) {
        captchaRequired = mode?.captchaLogin == true
        binding.loginChangeButton.visibility = if (mode?.codeLogin == true) View.VISIBLE else View.GONE
        // Reapplies the current mode so the captcha row and the captcha fetch follow the new
        // captchaRequired; this also clears the password field.
        switchMode(codeMode)
    }

    /**
     * Code mode reuses the password field for the SMS code and hides the captcha.
     */
    private fun switchMode(toCode: Boolean) {
        codeMode = toCode
        // The field holds a password in one mode and an SMS code in the other, so its text never
        // carries over.
        binding.loginPasswordEdit.setText("")
        if (codeMode) {
            binding.loginPasswordEdit.setHint(R.string.login_input_code)
            binding.loginPasswordEdit.inputType = InputType.TYPE_CLASS_NUMBER
            binding.loginPhoneCodeButton.visibility = View.VISIBLE
            binding.captchaLayout.visibility = View.GONE
            binding.loginChangeButton.setText(R.string.login_submit_change2)
        } else {
            binding.loginPasswordEdit.setHint(R.string.login_input_password)
            binding.loginPasswordEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.loginPhoneCodeButton.visibility = View.GONE
            binding.captchaLayout.visibility = if (captchaRequired) View.VISIBLE else View.GONE
            binding.loginChangeButton.setText(R.string.login_submit_change1)
            // Until a captcha fetch succeeds and sets captchaId, every switch to password mode
            // asks again; after that the same image stays.
            if (captchaRequired && captchaId.isEmpty()) {
                viewModel.fetchCaptchaImg()
            }
        }
    }

    private fun submit() {
        val user = binding.loginUsernameEdit.text.toString().trim()
        val secret = binding.loginPasswordEdit.text.toString()
        val answer = binding.loginCaptchaEdit.text.toString().trim()
        // Checks run in this order and only the first failing one shows a toast; the captcha
        // answer is required only in password mode and only when the server asks for it.
        when {
            !agreed -> ToastHelper.showToast(this, R.string.login_agree_first)
            TextUtils.isEmpty(user) -> ToastHelper.showToast(this, R.string.message_login_input_username)
            TextUtils.isEmpty(secret) -> ToastHelper.showToast(this, R.string.message_login_something_can_not_empty)
            !codeMode && captchaRequired && TextUtils.isEmpty(answer) ->
                ToastHelper.showToast(this, R.string.message_login_image_code_can_not_empty)
            else -> {
                showLoadingDialog()
                if (codeMode) {
                    // In code mode the SMS code is sent in place of a password.
                    viewModel.login(user, secret)
                } else {
                    // A new form each time: the view model encrypts the password in place.
                    viewModel.loginWithCaptcha(LoginWithCaptchaForm(user, secret, captchaId, answer))
                }
            }
        }
    }

    private fun startCountDown() {
        binding.loginPhoneCodeButton.isEnabled = false
        // A repeated code request restarts the 60-second wait instead of running two timers at
        // once.
        countDown?.cancel()
        countDown = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Shows the whole seconds left; for example, 42,300 ms shows "42s".
                binding.loginPhoneCodeButton.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                binding.loginPhoneCodeButton.isEnabled = true
                binding.loginPhoneCodeButton.setText(R.string.login_button_code)
            }
        }.start()
    }

    /**
     * The account security screen binds fingerprint login as "userName^^userId".
     */
    private fun initBiometry() {
        // An empty entry, or one that does not split into exactly two parts at "^^", leaves
        // fingerprint login hidden.
        val bound = O2SDKManager.instance().prefs().getString("O2_bio_auth_user_id_prefs_key", "") ?: ""
        val parts = bound.split("^^")
        // Any exception from the capability check counts as not enabled.
        val enabled = try {
            BiometricHelper(this).isBioEnable()
        } catch (e: Exception) {
            LogUtils.error("isBioEnable", e)
            false
        }
        if (parts.size == 2 && enabled) {
            bioUserId = parts[1]
            // Prefills the bound user name so the normal form shows the same account if the user
            // falls back.
            binding.loginUsernameEdit.setText(parts[0])
            binding.loginChange2Button.visibility = View.VISIBLE
            showBiometry(true)
        } else {
            binding.loginChange2Button.visibility = View.GONE
            showBiometry(false)
        }
    }

    private fun showBiometry(show: Boolean) {
        binding.biometryLayout.visibility = if (show) View.VISIBLE else View.GONE
        binding.normalLoginScroll.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun bioLogin() {
        BiometricHelper(this).authenticate(object : BiometricCallback {
            override fun onFailed() {
                ToastHelper.showToast(this@FTLoginActivity, R.string.biometric_dialog_state_failed)
            }

            override fun onSucceeded() {
                showLoadingDialog()
                // Logs in with the user id stored at binding, not with the name in the form.
                viewModel.ssoLogin(bioUserId)
            }

            override fun onUseOtherWay() {
                showBiometry(false)
            }

            override fun onError(code: Int, reason: String) {
                ToastHelper.showToast(this@FTLoginActivity, reason)
            }

            // Cancelling leaves the fingerprint panel showing.
            override fun onCancel() = Unit
        })
    }

    private fun loginSuccess(info: AuthenticationInfoJson) {
        hideLoadingDialog()
        O2SDKManager.instance().setCurrentPersonData(info)
        // Only a login through the normal form stores the typed user name. After a fingerprint
        // login the panel is still visible, so the stored name is left alone.
        if (biometryHidden()) {
            O2SDKManager.instance().prefs().edit()
                .putString(ConfigKeys.currentUserNameKey(), binding.loginUsernameEdit.text.toString().trim())
                .apply()
        }
        ToastHelper.showToast(this, R.string.message_login_success)
        startActivity(Intent(this, FTMainActivity::class.java))
        // Finishing keeps the login screen out of the back stack.
        finish()
    }

    private fun biometryHidden() = binding.biometryLayout.visibility != View.VISIBLE

    override fun onDestroy() {
        // Stops the timer so it no longer updates the button of a destroyed activity.
        countDown?.cancel()
        super.onDestroy()
    }
}
