package com.obsabex.oa.app.main.my

import android.hardware.Camera
import android.view.SurfaceView
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.main.my.MyTestSupport.request
import com.obsabex.oa.app.utils.zxing.activity.CaptureActivity
import com.obsabex.oa.app.utils.zxing.activity.ScanLoginActivity
import com.obsabex.oa.app.webview.O2WebViewActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The scan screen reads QR codes from the camera's preview frames; here Robolectric's camera
 * stands in for the device and the test hands it the frames.
 */
@RunWith(RobolectricTestRunner::class)
class CaptureActivityTest {

    private lateinit var activity: CaptureActivity
    private lateinit var camera: Camera

    @Before
    fun openWithTheCamera() {
        MyTestSupport.logInAs("p-lisi", "lisi")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        activity = Robolectric.buildActivity(CaptureActivity::class.java).setup().get()
        val holder = shadowOf(activity.requireViewById<SurfaceView>(R.id.sv_capture_preview)).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        camera = CaptureActivity::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(activity) as Camera
        assertTrue(shadowOf(camera).isPreviewing)
    }

    /** A preview frame (NV21) showing the QR code of the text in its middle. */
    private fun showToTheCamera(text: String) {
        val size = camera.parameters.previewSize
        val side = minOf(size.width, size.height) * 3 / 4
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        val frame = ByteArray(size.width * size.height * 3 / 2) { 128.toByte() }
        val left = (size.width - side) / 2
        val top = (size.height - side) / 2
        for (y in 0 until size.height) {
            for (x in 0 until size.width) {
                val dark = x - left in 0 until side && y - top in 0 until side && code.get(x - left, y - top)
                frame[y * size.width + x] = if (dark) 0 else 255.toByte()
            }
        }
        shadowOf(camera).invokePreviewCallback(frame)
    }

    @Test
    fun aWebAddressOpensInTheWebView() {
        showToTheCamera("https://www.example.com/notice/42")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(O2WebViewActivity::class.java.name, next.component!!.className)
        val page = Robolectric.buildActivity(O2WebViewActivity::class.java, next).setup().get()
        assertEquals("https://www.example.com/notice/42",
            shadowOf(page.requireViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLoginCodeIsConfirmedAndTheWebClientIsLoggedIn() {
        val code = JsonParser.parseString(String(request("POST", "auth/scan"))).asJsonObject["data"].asJsonObject
        showToTheCamera(code["code"].asString)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ScanLoginActivity::class.java.name, next.component!!.className)

        val confirm = Robolectric.buildActivity(ScanLoginActivity::class.java, next).setup().get()
        confirm.requireViewById<View>(R.id.button_scan_login_confirm).performClick()
        waitUntil { confirm.isFinishing }
        val webLogin = JsonParser.parseString(String(request("GET", "auth/scan/" + code["meta"].asString))).asJsonObject
        assertEquals("李四@lisi@P", webLogin["data"].asJsonObject["distinguishedName"].asString)
    }

    @Test
    fun anythingElseIsShownWithTheAppsMessage() {
        showToTheCamera("12345")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.message_can_not_scan_anything), MyTestSupport.dialogTitle(dialog))
        assertEquals(false, activity.isFinishing)
    }
}
