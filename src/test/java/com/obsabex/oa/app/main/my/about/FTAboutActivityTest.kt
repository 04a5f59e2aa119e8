package com.obsabex.oa.app.main.my.about

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.obsabex.oa.app.AppTestSupport.server
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.core.service.DownloadAPKService
import com.obsabex.oa.app.main.my.DownloadAPKFragment
import com.obsabex.oa.app.main.my.MyTestSupport
import com.obsabex.oa.app.main.my.MyTestSupport.title
import com.obsabex.oa.app.main.my.MyTestSupport.toast
import com.obsabex.oa.app.webview.O2WebViewActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class FTAboutActivityTest {

    private lateinit var activity: FTAboutActivity

    @Before
    fun open() {
        MyTestSupport.logInAs("p-zhangsan", "zhangsan")
        // setup() takes the activity through create, start and resume, so its views exist before
        // any test reads them.
        activity = Robolectric.buildActivity(FTAboutActivity::class.java).setup().get()
    }

    private fun text(id: Int) = activity.requireViewById<TextView>(id).text.toString()

    private fun checkUpdate() = activity.requireViewById<View>(R.id.rl_about_check).performClick()

    /**
     * The dialog appears only after the version check answers, so the helper polls until the
     * latest dialog is an AlertDialog that is showing.
     */
    private fun updateDialog(): AlertDialog {
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun showsTheVersionAndTheCopyright() {
        assertEquals("版本：1.0.0", text(R.id.tv_about_version))
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals("Copyright © 2018-$year 示例公司 All Rights Reserved", text(R.id.tv_about_copyright))
    }

    @Test
    fun aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        val app = RuntimeEnvironment.getApplication()
        // Installs are allowed so that accepting the update starts the download instead of opening
        // the settings screen.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        checkUpdate()
        val dialog = updateDialog()
        // The title carries the server's newer version, 1.1.0, formatted into the app's string
        // resource.
        assertEquals(activity.getString(R.string.message_update_tips2, "1.1.0"), MyTestSupport.dialogTitle(dialog))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the click's posted work, which adds the progress fragment and records the
        // service start.
        shadowOf(Looper.getMainLooper()).idle()

        val progress = activity.supportFragmentManager.findFragmentByTag(DownloadAPKFragment.fragmentTag())
        assertNotNull(progress)
        // Robolectric records started services instead of running them, so the test builds the
        // service from the recorded intent and calls onStartCommand itself.
        val start = shadowOf(app).nextStartedService
        assertEquals(app.packageName + DownloadAPKService.actionSuffix, start.action)
        assertEquals("1.1.0", start.getStringExtra(DownloadAPKService.versionNameKey))
        val service = Robolectric.buildService(DownloadAPKService::class.java, start).create().get()
        service.onStartCommand(start, 0, 1)

        // The download runs off the main thread; peeking keeps the install intent queued for the
        // next line.
        waitUntil { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        val apk = File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "app-1.1.0.apk")
        // The file must open as a zip holding this entry, which shows the whole body was written,
        // not just that a file exists.
        ZipFile(apk).use { assertNotNull(it.getEntry("assets/version.txt")) }
        assertTrue(shadowOf(service).isStoppedBySelf)
        waitUntil { activity.supportFragmentManager.findFragmentByTag(DownloadAPKFragment.fragmentTag()) == null }
    }

    /** Accepts the update offered while installs are not allowed: the settings screen it opens. */
    private fun acceptWithoutInstallPermission(): ShadowActivity.IntentForResult {
        // With installs refused, accepting the update must open the unknown-sources screen for a
        // result instead of downloading.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(false)
        checkUpdate()
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // This call also pops the recorded intent, so each use of the helper consumes the settings
        // launch.
        return shadowOf(activity).nextStartedActivityForResult
    }

    @Test
    fun withoutInstallPermissionTheSettingsAreOpenedFirst() {
        val settings = acceptWithoutInstallPermission()
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)
        assertEquals(10085, settings.requestCode)
        // No progress fragment yet: nothing is downloaded before installs are allowed.
        assertNull(activity.supportFragmentManager.findFragmentByTag(DownloadAPKFragment.fragmentTag()))
    }

    /** The unknown-sources settings screen sets no result of its own. */
    @Test
    fun installsAllowedInTheSettingsLetTheUpdateDownload() {
        val settings = acceptWithoutInstallPermission()
        // Installs are allowed before the result arrives, so the activity's own re-check, not the
        // result code, lets the update go ahead; the dialog is then accepted a second time.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(true)
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(DownloadAPKFragment.fragmentTag()))
    }

    @Test
    fun noNewerVersionShowsTheAppsMessage() {
        val seeded = server.data().appVersion.app_version
        // Equal versions, 1.0.0 on both sides, count as no newer version, so a toast is expected
        // instead of a dialog.
        server.data().appVersion.app_version = "1.0.0"
        try {
            checkUpdate()
            waitUntil { toast() == activity.getString(R.string.message_update_already) }
        } finally {
            server.data().appVersion.app_version = seeded
        }
    }

    @Test
    fun thePrivacyPolicyOpensInTheWebView() {
        activity.requireViewById<View>(R.id.rl_about_policy).performClick()
        // The click only records the intent; a second activity is built from it to check what its
        // web view loads.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(O2WebViewActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(O2WebViewActivity::class.java, intent).setup().get()

        assertEquals("隐私政策", title(page))
        // lastLoadedUrl is the shadow's record of the last loadUrl call, so the page itself is
        // never fetched.
        assertEquals("https://policy.example/privacy/privacy_policy.html",
            shadowOf(page.requireViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
