/*
 * Base dialog fragment that uses the binding's root as its root view and gets its ViewModel lazily
 * from the fragment's store. initImmersionBar makes the status bar transparent and sets dark font
 * when immersion is enabled. It then applies the toolbar background and hands the configured
 * ImmersionBar to the configImmersionBar hook.
 */
package com.obsabex.oa.app.base

import android.view.LayoutInflater

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.gyf.immersionbar.ImmersionBar
import com.obsabex.base.fragment.CommonBaseDialogFragment

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

abstract class BaseFTViewBindDialogFragment<VM : ViewModel, VB : ViewBinding>(
    private val vmClass: Class<VM>,
    private val bindingInflater: (layoutInflater: LayoutInflater) -> VB
) : CommonBaseDialogFragment() {
    private val _mViewModel by lazy {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[vmClass]
    }

    private val _mBinding by lazy {
        bindingInflater.invoke(layoutInflater)
    }

    /**
     * Called last, after the defaults have already been applied with init().
     */
    protected open fun configImmersionBar(immersionBar: ImmersionBar) {}

    override fun createRootView() {
        rootView = getBinding().root
    }

    protected fun getBinding() = _mBinding
    protected fun getViewModel() = _mViewModel

    override fun initImmersionBar() {
        super.initImmersionBar()
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView)
        }
        val immersionBar =  ImmersionBar.with(this)
        immersionBar.fitsSystemWindows(false)
        immersionBar.statusBarColorInt(resources.getColor(R.color.transparent))
        immersionBar.statusBarDarkFont(isImmersionEnabled(), 0.2f)
        immersionBar.init()
        // The background is applied only when a non-zero resource and a toolbar layout both exist.
        if (getBackgroundRes() != 0 && toolbarLayout != null) {
            toolbarLayout?.setBackgroundResource(getBackgroundRes())
        }
        configImmersionBar(immersionBar)
    }

    override fun immersionBarEnabled(): Boolean = true

    /**
     * Returns 0 because createRootView takes the root view from the binding instead.
     */
    override fun getLayoutId(): Int = 0
}
