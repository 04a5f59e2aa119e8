package com.obsabex.oa.app.utils.zxing.activity

import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.binding.ActivityCaptureBinding
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.webview.O2WebViewActivity
import com.obsabex.oa.app.widgets.dialog.O2DialogSupport
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

/**
 * Scans a QR code in the camera's preview frames (ZXing). A login code of the web client opens
 * its confirmation, a web address opens in the app's web view; anything else is shown with the
 * app's message and scanning goes on. The camera permission is asked for before this screen opens.
 */
class CaptureActivity : BaseFTViewBindActivity<BaseFTViewModel, ActivityCaptureBinding>(
    BaseFTViewModel::class.java,
    ActivityCaptureBinding::inflate
), SurfaceHolder.Callback, Camera.PreviewCallback {

    companion object {
        /** A login code: this prefix, then the id of the login that the web client waits for. */
        const val SCAN_LOGIN_PREFIX = "scan-login:"
    }

    private var camera: Camera? = null
    private val reader = QRCodeReader()
    private var scanning = true

    override fun initToolbarOptions(toolbarOptions: ToolbarOptions?) {
        super.initToolbarOptions(toolbarOptions)
        toolbarOptions?.titleString = getString(R.string.str_scan_title)
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        binding.preview.holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            val opened = Camera.open()
            opened.setPreviewDisplay(holder)
            opened.setPreviewCallback(this)
            opened.startPreview()
            camera = opened
        } catch (e: Exception) {
            LogUtils.error("open camera", e)
            O2DialogSupport.openAlertDialog(this, getString(R.string.message_camera_permission_error),
                positiveListener = { finish() }, negativeListener = { finish() })
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.setPreviewCallback(null)
        camera?.stopPreview()
        camera?.release()
        camera = null
    }

    /**
     * A frame in the camera's preview format (NV21: the luminance plane first).
     */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        if (!scanning) {
            return
        }
        val size = camera.parameters.previewSize
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val text = try {
            reader.decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            return
        }
        scanning = false
        onScanned(text)
    }

    private fun onScanned(text: String) {
        when {
            text.startsWith(SCAN_LOGIN_PREFIX) -> {
                startActivity(ScanLoginActivity.intent(this, text.removePrefix(SCAN_LOGIN_PREFIX)))
                finish()
            }
            text.startsWith("http://") || text.startsWith("https://") -> {
                O2WebViewActivity.openWebView(this, text, text)
                finish()
            }
            else -> O2DialogSupport.openAlertDialog(this, getString(R.string.message_can_not_scan_anything), text,
                positiveListener = { scanning = true }, negativeListener = { scanning = true })
        }
    }
}
