package com.obsabex.base.fragment

import android.os.Looper
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.obsabex.base.bean.ToolbarOptions
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The base fragments' toolbar (the shared toolbar layout) with the back icon shown, as a screen's
 * options ask for it.
 */
@RunWith(RobolectricTestRunner::class)
class CommonBaseFragmentTest {

    class BackFragment : CommonBaseFragment() {
        override fun getLayoutId() = R.layout.base_toolbar
        override fun onToolbarOptionsReady(options: ToolbarOptions?) { options?.isShowBack = true }
        override fun initData() {}
    }

    class BackDialog : CommonBaseDialogFragment() {
        override fun getLayoutId() = R.layout.base_toolbar
        override fun onToolbarOptionsReady(options: ToolbarOptions?) { options?.isShowBack = true }
        override fun initData() {}
    }

    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun tapBack(toolbar: Toolbar) {
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theBackIconTakesTheHostBack() {
        val fragment = BackFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        tapBack(fragment.requireView().requireViewById(R.id.toolbar))
        assertTrue(host.isFinishing)
    }

    @Test
    fun theBackIconClosesTheDialog() {
        val dialog = BackDialog()
        dialog.showNow(host.supportFragmentManager, "back")
        tapBack(dialog.requireView().requireViewById(R.id.toolbar))
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aDialogShownAgainBindsItsToolbarAgain() {
        val dialog = BackDialog()
        dialog.showNow(host.supportFragmentManager, "back")
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.showNow(host.supportFragmentManager, "back")
        assertTrue(dialog.isAdded)
    }
}
