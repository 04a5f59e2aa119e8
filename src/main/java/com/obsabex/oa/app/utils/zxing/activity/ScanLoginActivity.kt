package com.obsabex.oa.app.utils.zxing.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.ActivityScanLoginBinding
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

/**
 * Confirms the login that a scanned login code asks for: the web client is then logged in as me.
 */
class ScanLoginActivity : BaseFTViewBindActivity<ScanLoginViewModel, ActivityScanLoginBinding>(
    ScanLoginViewModel::class.java,
    ActivityScanLoginBinding::inflate
) {

    companion object {
        private const val META_KEY = "SCAN_LOGIN_META"

        fun intent(context: Context, meta: String): Intent =
            Intent(context, ScanLoginActivity::class.java).putExtra(META_KEY, meta)
    }

    override fun initToolbarOptions(toolbarOptions: ToolbarOptions?) {
        super.initToolbarOptions(toolbarOptions)
        toolbarOptions?.titleString = getString(R.string.scan_login_title)
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        val meta = intent.getStringExtra(META_KEY) ?: ""
        viewModel.confirmed.observe(this) { confirmed ->
            hideLoadingDialog()
            if (confirmed) {
                finish()
            }
        }
        binding.buttonScanLoginConfirm.setOnClickListener {
            showLoadingDialog()
            viewModel.confirm(meta)
        }
        binding.tvScanLoginCancel.setOnClickListener { finish() }
    }
}
