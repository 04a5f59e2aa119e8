/*
 * Collects the old, new and confirmed passwords, checks them locally, and passes them to
 * FTModifyPwdViewModel, whose LiveData results it observes. Setup first asks the view model for
 * the RSA public key, so the key can be ready before Done is tapped. A success emission shows a
 * toast, signs the user out and opens the login screen. A failure message is shown as a toast.
 */
package com.obsabex.oa.app.main.my.setting.modifypwd

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.ToastHelper
import com.obsabex.base.util.view.ViewUtils
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.UpdatePwdBinding
import com.obsabex.oa.app.login.FTLoginActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager

class FTModifyPwdActivity : BaseFTViewBindActivity<FTModifyPwdViewModel, UpdatePwdBinding>(
    FTModifyPwdViewModel::class.java,
    UpdatePwdBinding::inflate
) {

    private fun onPasswordUpdated(success: Boolean?) {
        // The emitted value is not read, so any success emission leads to logout.
        ToastHelper.showToast(this, getString(R.string.message_setting_update_password_success))
        navigateToLogin()
    }

    private fun onPasswordError(message: String) {
        ToastHelper.showToast(this, message)
    }

    private fun submitPasswordChange(view: View) {
        val oldPassword = binding.oldPwdEdit.text.toString()
        if (TextUtils.isEmpty(oldPassword)) {
            ToastHelper.showToast(this, getString(R.string.message_old_password_can_not_empty))
            return
        }
        val newPassword = binding.newPwdEdit.text.toString()
        if (TextUtils.isEmpty(newPassword)) {
            ToastHelper.showToast(this, getString(R.string.message_new_password_can_not_empty))
            return
        }
        val confirmPassword = binding.confirmPwdEdit.text.toString()
        // The checks run in order, and the first one that fails shows its toast and returns. An
        // empty confirmation against a non-empty new password fails here as a mismatch.
        if (newPassword != confirmPassword) {
            ToastHelper.showToast(this, getString(R.string.message_new_old_password_not_same))
            return
        }
        viewModel.updateMyPassword(oldPassword, newPassword, confirmPassword)
    }

    private fun navigateToLogin() {
        // The session is dropped before the login screen starts in a cleared task, which leaves no
        // earlier screen to return to.
        O2SDKManager.instance().kickedOut()
        val intent = Intent(this, FTLoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    override fun initToolbarOptions(options: ToolbarOptions?) {
        super.initToolbarOptions(options)
        options?.titleString = "修改密码"
    }

    override fun afterSetContentView(bundle: Bundle?) {
        viewModel.fetchRSAPublicKey()
        // Both observers are tied to this activity's lifecycle and are registered after the key
        // request has started.
        viewModel.updateSuccess.observe(this) {
            onPasswordUpdated(it)
        }
        viewModel.failureMessage.observe(this) {
            onPasswordError(it)
        }
        getRightTextView()?.let { ViewUtils.show(it) }
        getRightTextView()?.text = "完成"
        getRightTextView()?.setTextColor(ContextCompat.getColor(this, R.color.ft_my_list_title_txt_color))
        getRightTextView()?.setOnClickListener {
            submitPasswordChange(it)
        }
    }

}
