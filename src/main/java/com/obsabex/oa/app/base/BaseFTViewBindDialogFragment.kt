package com.obsabex.oa.app.base

import android.view.LayoutInflater

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.gyf.immersionbar.g
import com.obsabex.base.fragment.CommonBaseDialogFragment

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

/**
 * Same lazy ViewModel and binding pattern as BaseFTViewBindActivity, scoped to this fragment.
 */
abstract class BaseFTViewBindDialogFragment<VM : ViewModel, VB : ViewBinding>(
    private val vmCls: Class<VM>,
    private val vb: (layoutInflater: LayoutInflater) -> VB
) : CommonBaseDialogFragment() {
    private val _mViewModel by lazy {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[vmCls]
    }

    private val _mBinding by lazy {
        vb.invoke(layoutInflater)
    }

    protected open fun configImmersionBar(immersionBar: g) {}

    override fun createRootView() {
        setRootView(getBinding().root)
    }

    protected fun getBinding() = _mBinding
    protected fun getViewModel() = _mViewModel

    override fun initImmersionBar() {
        super.initImmersionBar()
        if (statusBarView != null) {
            g.W(this, statusBarView)
        }
        val immersionBar =  g.j0(this)
        immersionBar.i(false)
        immersionBar.b0(resources.getColor(R.color.transparent))
        immersionBar.c0(isImmersionEnabled, 0.2f)
        immersionBar.C()
        // Applies the background only when a resource is set and a toolbar layout exists.
        if (backgroundRes != 0 && getToolbarLayout() != null) {
            getToolbarLayout()?.setBackgroundResource(backgroundRes)
        }
        // Called last, so subclass settings override the defaults configured above.
        configImmersionBar(immersionBar)
    }

    override fun immersionBarEnabled(): Boolean = true

    /**
     * 0 because the root view is supplied by the binding in createRootView.
     */
    override fun getLayoutId(): Int = 0
}
