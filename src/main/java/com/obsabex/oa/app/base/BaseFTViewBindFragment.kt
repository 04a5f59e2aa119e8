/*
 * Base fragment whose view comes from a ViewBinding inflater and whose ViewModel of the given
 * class is obtained on first access, with both built lazily. createRootView hands binding.root to
 * the parent as its rootView. A loading dialog is created once and reused. initImmersionBar makes
 * the status bar transparent, then passes the builder to an overridable hook for subclasses.
 */
package com.obsabex.oa.app.base

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.obsabex.base.fragment.CommonBaseFragment
import com.obsabex.oa.app.widgets.dialog.LoadingDialog
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

@Suppress("LeakingThis")
abstract class BaseFTViewBindFragment<VM : ViewModel, VB : ViewBinding>(
    private val vmClass: Class<VM>,
    private val bindingInflater: (LayoutInflater) -> VB
) : CommonBaseFragment() {

    /**
     * No layout resource id is returned; the view comes from the binding in createRootView.
     */
    override fun getLayoutId(): Int = 0

    protected val viewModel: VM by lazy {
        // Scoped to this fragment's own store, so the ViewModel is not shared with the host
        // activity.
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(vmClass)
    }

    protected val binding: VB by lazy {
        bindingInflater(layoutInflater)
    }

    private var loadingDialog: LoadingDialog? = null

    override fun createRootView() {
        rootView = binding.root
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    fun showLoading() {
        if (loadingDialog == null) {
            // Built on the first showLoading call and reused afterwards; dismissLoading does
            // nothing before that.
            loadingDialog = LoadingDialog(hostActivity)
        }
        loadingDialog?.show()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        statusBarView?.let {
            ImmersionBar.setStatusBarView(this, it)
        }
        ImmersionBar.with(this).apply {
            fitsSystemWindows(false)
            statusBarColorInt(resources.getColor(R.color.transparent))
            statusBarDarkFont(isImmersionEnabled(), 0.2f)
            init()
            // Apply the background resource to the toolbar layout only when both are set
            getBackgroundRes().takeIf {
                it != 0
            }?.let {
                toolbarLayout
            }?.let {
                toolbarLayout?.setBackgroundResource(getBackgroundRes())
            }
            // The subclass hook runs after init() and the toolbar background step, on the same
            // builder.
            initImmersionBar(this)
        }
    }

    protected open fun initImmersionBar(immersionBar: ImmersionBar) = Unit

    val isSwipeBackEnabled: Boolean
        get() = true

}
