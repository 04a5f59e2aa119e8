/*
 * Robolectric tests of the scan screen's handling of what a QR code holds: a web address, a login
 * code or anything else. Setup grants the camera permission and reports the preview surface as
 * created, then reaches the activity's Camera by reflection. The helper showToTheCamera writes QR
 * frames in NV21 layout and hands them to the preview callback through Camera's shadow until the
 * screen reacts. Each test then checks the screen that was started or the dialog that was shown.
 */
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
        // Logs the person in through MyTestSupport before the screen is built.
        MyTestSupport.logInAs("p-lisi", "lisi")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        activity = Robolectric.buildActivity(CaptureActivity::class.java).setup().get()
        val holder = shadowOf(activity.requireViewById<SurfaceView>(R.id.sv_capture_preview)).fakeSurfaceHolder
        // Reports the surface as created to every registered callback; the assertion below expects
        // the preview to be running after that.
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        // The activity's private camera field is read by reflection, so frames can be fed through
        // its shadow.
        camera = CaptureActivity::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(activity) as Camera
        assertTrue(shadowOf(camera).isPreviewing)
    }

    /**
     * Preview frames (NV21) showing the QR code of the text in their middle, turned a quarter at a
     * time until the screen acts on one: a single synthetic frame of some codes is not read.
     */
    private fun showToTheCamera(text: String) {
        val size = camera.parameters.previewSize
        // The code fills three quarters of the shorter side and sits in the middle. For example, a
        // 640x480 preview gives side 360, left 140 and top 60.
        val side = minOf(size.width, size.height) * 3 / 4
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        val left = (size.width - side) / 2
        val top = (size.height - side) / 2
        for (turn in 0 until 4) {
            // The buffer is width*height*3/2 bytes, the NV21 size. Only the first width*height
            // bytes, the luma plane, are written below; the rest keeps the fill.
            val frame = ByteArray(size.width * size.height * 3 / 2) { 128.toByte() }
            for (y in 0 until size.height) {
                for (x in 0 until size.width) {
                    val (cx, cy) = (x - left) to (y - top)
                    // Each turn reads the code matrix with swapped and mirrored coordinates, which
                    // rotates the code by one more quarter than the turn before.
                    val dark = cx in 0 until side && cy in 0 until side && when (turn) {
                        0 -> code.get(cx, cy)
                        1 -> code.get(cy, side - 1 - cx)
                        2 -> code.get(side - 1 - cx, side - 1 - cy)
                        else -> code.get(side - 1 - cy, cx)
                    }
                    frame[y * size.width + x] = if (dark) 0 else 255.toByte()
                }
            }
            shadowOf(camera).invokePreviewCallback(frame)
            // Stops at the first frame that starts an activity or shows a dialog.
            // peekNextStartedActivity leaves the start in place for the test's own
            // nextStartedActivity.
            if (shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog()?.isShowing == true) return
        }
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
        // Asks the server for a scan-login code; its data object carries the code to show and the
        // meta used to query the login afterwards.
        val code = JsonParser.parseString(String(request("POST", "auth/scan"))).asJsonObject["data"].asJsonObject
        showToTheCamera(code["code"].asString)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ScanLoginActivity::class.java.name, next.component!!.className)

        val confirm = Robolectric.buildActivity(ScanLoginActivity::class.java, next).setup().get()
        confirm.requireViewById<View>(R.id.button_scan_login_confirm).performClick()
        waitUntil { confirm.isFinishing }
        // After the confirmation, the web side's query must return the person who confirmed.
        val webLogin = JsonParser.parseString(String(request("GET", "auth/scan/" + code["meta"].asString))).asJsonObject
        assertEquals("李四@lisi@P", webLogin["data"].asJsonObject["distinguishedName"].asString)
    }

    @Test
    fun anythingElseIsShownWithTheAppsMessage() {
        // A plain number is neither an address nor a login code. It must raise the app's
        // cannot-scan dialog and leave the screen open.
        showToTheCamera("12345")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.message_can_not_scan_anything), MyTestSupport.dialogTitle(dialog))
        assertEquals(false, activity.isFinishing)
    }
}
