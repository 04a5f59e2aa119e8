/*
 * Exercises the my-info screen: loading a person's record from the seeded server, editing and
 * saving fields, a failed load, and setting the avatar through the camera, a refused permission or
 * the album picker. Each test logs in and then builds a fresh activity with open(). Several tests
 * edit the seeded person p-zhouba, so that person's five editable fields are captured when the
 * test instance is created and written back after each test. The camera test carries data through
 * the capture intent, the crop activity's result and the upload, then reads the avatar back from
 * the server over HTTP. NATIVE graphics mode lets bitmaps really be encoded, decoded and read
 * pixel by pixel.
 */
package com.obsabex.oa.app.main.my.info

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.obsabex.oa.app.AppTestSupport.server
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.main.my.MyTestSupport
import com.obsabex.oa.app.main.my.MyTestSupport.tapInLatestDialog
import com.obsabex.oa.app.main.my.MyTestSupport.toast
import com.obsabex.oa.app.main.my.MyTestSupport.toolbarRight
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FTMyInfoActivityTest {

    /**
     * JUnit creates a new instance for each test, so this lookup and the snapshot below run before
     * every test.
     */
    private val zhouba = server.data().person("p-zhouba")
    /**
     * restoreZhouba reads this list back by index: gender, signature, mobile, qq, weixin.
     */
    private val before = listOf(zhouba.genderType, zhouba.signature, zhouba.mobile, zhouba.qq, zhouba.weixin)

    @After
    fun restoreZhouba() {
        zhouba.genderType = before[0]
        zhouba.signature = before[1]
        zhouba.mobile = before[2]
        zhouba.qq = before[3]
        zhouba.weixin = before[4]
    }

    private fun open(): FTMyInfoActivity = Robolectric.buildActivity(FTMyInfoActivity::class.java).setup().get()

    /**
     * An extension, so each of two activities open in one test reads its own views.
     */
    private fun FTMyInfoActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun showsMyRecordAndSavesTheEdits() {
        MyTestSupport.logInAs("p-lisi", "lisi")
        val lisi = open()
        // The record arrives asynchronously; the name text is polled as the sign that the fields
        // are filled.
        waitUntil { lisi.text(R.id.te_my_info_name) == "李四" }
        assertEquals("女", lisi.text(R.id.tv_my_info_gender))
        assertEquals("13800000002", lisi.text(R.id.te_my_info_mobile))
        assertEquals("lisi@example.com", lisi.text(R.id.te_my_info_email))
        assertEquals("100002", lisi.text(R.id.te_my_info_qq))
        assertEquals("lisi_wx", lisi.text(R.id.te_my_info_wx))

        // Logging in again switches the session, so the second activity loads a different person's
        // record.
        MyTestSupport.logInAs("p-zhouba", "zhouba")
        val activity = open()
        waitUntil { activity.text(R.id.te_my_info_name) == "周八" }
        // The texts are set directly on the views, which the save reads back; no typing is
        // simulated.
        activity.requireViewById<TextView>(R.id.te_my_info_signature).text = "先做最重要的事"
        activity.requireViewById<TextView>(R.id.te_my_info_mobile).text = "13900000006"
        activity.requireViewById<TextView>(R.id.te_my_info_wx).text = "zhouba_wx"
        activity.requireViewById<android.view.View>(R.id.rl_my_info_gender).performClick()
        tapInLatestDialog("男")
        toolbarRight(activity).performClick()

        // The save reaches the server asynchronously, so the test waits on the signature in the
        // seeded data and then checks the rest at once; gender is stored as the code "m".
        waitUntil { zhouba.signature == "先做最重要的事" }
        assertEquals("m", zhouba.genderType)
        assertEquals("13900000006", zhouba.mobile)
        assertEquals("zhouba_wx", zhouba.weixin)
        // The SDK's cached signature is updated as well, apart from the server record.
        waitUntil { O2SDKManager.instance().userSignature == "先做最重要的事" }
        assertEquals("男", activity.text(R.id.tv_my_info_gender))
    }

    @Test
    fun aFailedLoadShowsTheMessageAndCloses() {
        MyTestSupport.logInAs("p-zhouba", "zhouba")
        // Destroying the SDK instance after the login makes the record load fail, so the screen
        // shows its failure toast and finishes.
        O2SDKManager.instance().destory()
        val activity = open()
        waitUntil { activity.isFinishing }
        assertEquals(activity.getString(R.string.message_my_info_get_fail), toast())
    }

    @Test
    fun aCameraPhotoIsCroppedAndUploadedAsMyAvatar() {
        MyTestSupport.logInAs("p-zhouba", "zhouba")
        val app = RuntimeEnvironment.getApplication()
        // The camera permission is granted in advance so that no request is made and the capture
        // intent starts directly.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        // A capture activity is registered so that ACTION_IMAGE_CAPTURE resolves to something.
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val activity = open()
        waitUntil { activity.text(R.id.te_my_info_name) == "周八" }

        activity.requireViewById<android.view.View>(R.id.rl_my_info_avatar).performClick()
        tapInLatestDialog(activity.getString(R.string.take_photo))
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // the camera app writes its photo where it was told
        val photoUri = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // A single-colour 400×300 bitmap, so any crop keeps the centre colour checked at the end.
        val photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(30, 140, 90)) }
        app.contentResolver.openOutputStream(photoUri)!!.use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The camera answers with null data; the activity reads the photo from the EXTRA_OUTPUT
        // uri it chose itself.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)

        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ClipAvatarActivity::class.java.name, crop.intent.component!!.className)
        val clip = Robolectric.buildActivity(ClipAvatarActivity::class.java, crop.intent).setup().get()
        // The crop layout has no size until it is laid out, and cropping needs a non-zero width.
        waitUntil { clip.requireViewById<android.view.View>(R.id.clip_avatar_layout).width > 0 }
        toolbarRight(clip).performClick()
        assertTrue(clip.isFinishing)
        val clipped = shadowOf(clip).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(clip).resultCode)
        // Robolectric does not route results between separately built activities, so the crop
        // result is handed back by hand.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, clipped)

        val file = File(clipped.getStringExtra("clipAvatarFilePath")!!)
        // A GET of the person's original avatar is polled until it matches the cropped file byte
        // for byte, which waits for the upload to finish.
        waitUntil { MyTestSupport.request("GET", "file/avatar/p-zhouba/original").contentEquals(file.readBytes()) }
        val avatar = android.graphics.BitmapFactory.decodeFile(file.path)
        // A square avatar whose centre still has the photo's colour shows the crop came from the
        // captured photo.
        assertEquals(avatar.width, avatar.height)
        assertEquals(Color.rgb(30, 140, 90), avatar.getPixel(avatar.width / 2, avatar.height / 2))
    }

    @Test
    fun aRefusedCameraPermissionShowsTheAppsMessage() {
        MyTestSupport.logInAs("p-zhouba", "zhouba")
        val activity = open()
        activity.requireViewById<android.view.View>(R.id.rl_my_info_avatar).performClick()
        tapInLatestDialog(activity.getString(R.string.take_photo))
        // The permission request is held by a platform fragment under this tag, so it is reached
        // through the deprecated fragmentManager.
        @Suppress("DEPRECATION")
        val asking = activity.fragmentManager.findFragmentByTag("PermissionRequestFragment")
        // The denial is delivered straight to the fragment's callback with request code 10024,
        // without a system dialog.
        asking.onRequestPermissionsResult(10024, arrayOf(android.Manifest.permission.CAMERA),
            intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        // Idling runs the posted handling of the refusal, so the alert is showing before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val alert = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(activity.getString(R.string.message_my_no_camera_permission), MyTestSupport.dialogTitle(alert))
    }

    @Test
    fun theAlbumOpensThePictureSelectorAndASmallPictureReachesTheCropScreen() {
        MyTestSupport.logInAs("p-zhouba", "zhouba")
        // Both storage permissions are granted so the album choice opens the picker without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = open()
        // the picker ignores a tap within 600 ms of the clock's start (a double tap to it)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        activity.requireViewById<android.view.View>(R.id.rl_my_info_avatar).performClick()
        tapInLatestDialog(activity.getString(R.string.take_from_album))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val picker = shadowOf(activity).nextStartedActivity
        assertEquals("com.luck.picture.lib.basic.PictureSelectorSupporterActivity", picker.component!!.className)

        // a small photo of the album (outside the app's folder) is chosen: the picker compresses
        // it through the app's engine and takes as compressPath only a file in the app's own
        // folder ("Android/data/" on a device, a segment Robolectric's folders lack, so the test
        // hands the answer on as the picker does on a device)
        val photo = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "small.jpg")
        // The pictures folder may not exist yet in Robolectric's file system.
        photo.parentFile!!.mkdirs()
        // A 120×90 JPEG in the public pictures folder, outside the app's own folders.
        photo.outputStream().use { Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 60, 40)) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The picker keeps its config in a singleton, so the compress engine and result listener
        // the app installed can be called directly.
        val config = SelectorProviders.getInstance().selectorConfig
        var compressed: String? = null
        // The path comes back through the callback, possibly later, hence the wait that follows.
        config.compressFileEngine.onStartCompress(activity, arrayListOf(Uri.fromFile(photo))) { _, path -> compressed = path }
        waitUntil { compressed != null }
        // The app's engine writes the compressed copy under externalCacheDir, inside the app's own
        // folders.
        assertTrue(compressed!!.startsWith(activity.externalCacheDir!!.path))
        // The listener gets a LocalMedia whose compressPath is set by hand and starts the crop
        // screen with a plain startActivity.
        config.onResultCallListener.onResult(arrayListOf(LocalMedia.generateLocalMedia(activity, photo.path).apply { compressPath = compressed }))
        val crop = shadowOf(activity).nextStartedActivity
        assertEquals(ClipAvatarActivity::class.java.name, crop.component!!.className)
    }
}
