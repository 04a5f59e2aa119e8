/*
 * Base DialogFragment that builds its content from getLayoutId, or from createRootView when that
 * id is 0, and then runs a fixed sequence in onViewCreated. First onToolbarOptionsReady lets a
 * subclass edit the ToolbarOptions. Then initToolbar finds the toolbar views by fixed ids and
 * applies those options, and initImmersionBar makes the status bar transparent through
 * ImmersionBar. initData runs last. Most toolbar setters share that one ToolbarOptions and change
 * views only in CENTER gravity, and a SimpleImmersionProxy receives the activity-created,
 * configuration-change and destroy-view callbacks.
 */
package com.obsabex.base.fragment

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.SimpleImmersionOwner
import com.gyf.immersionbar.components.SimpleImmersionProxy
import com.obsabex.base.R
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.bean.UIGravityEnum

abstract class CommonBaseDialogFragment : DialogFragment(), SimpleImmersionOwner {
    /**
     * One instance per fragment. The setters write back into it, so it holds the last applied
     * values, except the colors, which stay resource ids.
     */
    private var toolbarOptions: ToolbarOptions = ToolbarOptions()

    /**
     * 获取宿主 activity.
     */
    protected var hostActivity: Activity? = null
        /**
         * Assigned only in onAttach, so it is null before the fragment is attached.
         */
        private set

    /**
     * Set in onViewCreated to the created view. When getLayoutId returns 0, createRootView must
     * assign it first, because onCreateView returns it and reading an unset lateinit throws.
     */
    protected open lateinit var rootView: View

    /**
     * 获取 Immersion bar.
     */
    protected lateinit var immersionBar: ImmersionBar
    /**
     * This and the other view fields stay null until bindToolbar runs with a nonzero id, and each
     * stays null if its id is absent from the layout.
     */
    protected var toolbarLayout: LinearLayout? = null
        private set
    protected var statusBarView: View? = null
        private set
    private var toolbar: Toolbar? = null
    private var appBarLayout: AppBarLayout? = null
    protected var closeButton: ImageView? = null
        private set

    /**
     * 设置标题
     *
     * @param title
     */
    protected open fun setTitle(title: String) {
        // Writes only the view, not toolbarOptions.titleString, so a later setTitleGravity(CENTER)
        // puts titleString back; it works in either gravity and does nothing before binding.
        titleView?.text = title
    }

    private var titleView: TextView? = null

    /**
     * 获取右侧文本描述 View.
     *
     * @return TextView
     */
    protected var rightTextView: TextView? = null
        private set

    abstract fun getLayoutId(): Int

    /**
     * One proxy per fragment, driven by the onActivityCreated, onConfigurationChanged and
     * onDestroyView overrides below.
     */
    private val immersionDelegate = SimpleImmersionProxy(this)

    override fun initImmersionBar() {
        initImmersionBar(getBackgroundRes())
    }

    override fun immersionBarEnabled(): Boolean = true

    /**
     * Called only when getLayoutId returns 0, and it must assign rootView then.
     */
    open fun createRootView() {}

    /**
     * 初始恢复默认的数据：Title(中/左)，右侧文本
     */
    protected open fun initToolbar() {
        bindToolbar(R.id.toolbar)
    }

    /**
     * 绑定 toolbar layout，并应用 ToolbarOptions
     *
     * @param toolbarRes
     */
    protected open fun bindToolbar(toolbarRes: Int) {
        // With 0 no lookup happens and any views found earlier are kept, so on a first call the
        // fields stay null and no options are applied.
        if (toolbarRes != 0) {
            toolbar = rootView.findViewById(toolbarRes)
            closeButton = rootView.findViewById(R.id.ivClose)
            titleView = rootView.findViewById(R.id.tvTitle)
            rightTextView = rootView.findViewById(R.id.tvRight)
            statusBarView = rootView.findViewById(R.id.barView)
            toolbarLayout = rootView.findViewById(R.id.toolbarLL)
            appBarLayout = rootView.findViewById(R.id.app_bar_layout)
        }
        // Options are applied only when both the toolbar and the title view were found. The right
        // text starts hidden, and only setRightTitle shows it again.
        if (toolbar != null && titleView != null) {
            titleView?.visibility = View.VISIBLE
            rightTextView?.visibility = View.GONE
            // Gravity is applied first because the color and right-text setters below check it; in
            // CENTER this also resets the title text to titleString.
            setTitleGravity(toolbarOptions.titleGravity)
            //标题
            if (toolbarOptions.titleId != 0) {
                val titleStr = resources.getString(toolbarOptions.titleId)
                setTitle(titleStr)
            }
            //右侧标题
            if (toolbarOptions.titleSubId != 0) {
                val titleSubStr = resources.getString(toolbarOptions.titleSubId)
                setToolbarSubtitle(titleSubStr)
            }
            //标题
            if (!TextUtils.isEmpty(toolbarOptions.titleString)) {
                setTitle(toolbarOptions.titleString)
            }
            //右侧标题
            if (!TextUtils.isEmpty(toolbarOptions.titleSubString)) {
                setToolbarSubtitle(toolbarOptions.titleSubString)
            }
            //标题颜色
            if (toolbarOptions.titleColor != 0 && toolbarOptions.titleColor != -1) {
                // titleColor is read as a resource id, with 0 or -1 falling back to colorTitle.
                setTitleColor(resources.getColor(toolbarOptions.titleColor))
            } else {
                setTitleColor(resources.getColor(R.color.colorTitle))
            }
            //右侧标题颜色
            if (toolbarOptions.titleSubColor != 0 && toolbarOptions.titleSubColor != -1) {
                setRightTextColor(resources.getColor(toolbarOptions.titleSubColor))
            } else {
                setRightTextColor(resources.getColor(R.color.gray))
            }
            // 设置toolbar背景色
            if (getBackgroundRes() != 0) {
                toolbar?.setBackgroundColor(resources.getColor(R.color.transparent))
                appBarLayout?.setBackgroundColor(resources.getColor(R.color.transparent))
            }
            // 设置toolbar小图标
            if (toolbarOptions.isShowBack) {
                // navigationIcon 0 selects the default black back icon. The zero inset removes the
                // start gap, and clicks go to clickListener when it is set, else dismiss.
                toolbar?.setNavigationIcon(
                    if (toolbarOptions.navigationIcon == 0) R.mipmap.base_icon_back_black
                    else toolbarOptions.navigationIcon
                )
                // 设置toolbar小图标距离左边的边距
                toolbar?.contentInsetStartWithNavigation = 0
                // 设置小图标导航事件
                toolbar?.setNavigationOnClickListener { v: View ->
                    if (clickListener != null) clickListener?.onClick(v) else dismiss()
                }
            }
        }
    }

    /**
     * A null gravity or an unbound toolbar returns without storing anything. LEFT is stored but
     * changes no view, and afterwards the color and right-text setters do nothing. CENTER clears
     * the Toolbar's own title and subtitle and sets the title view to titleString, which can be
     * empty.
     */
    protected open fun setTitleGravity(uiGravityEnum: UIGravityEnum?) {
        if (toolbar == null || uiGravityEnum == null) {
            return
        }
        toolbarOptions.titleGravity = uiGravityEnum
        if (uiGravityEnum == UIGravityEnum.CENTER) {
            toolbar?.title = ""
            toolbar?.subtitle = ""
            titleView?.text = toolbarOptions.titleString
            titleView?.visibility = View.VISIBLE
        }
    }

    /**
     * Set title color.
     *
     * @param color
     */
    protected open fun setTitleColor(color: Int) {
        // A color of 0 is ignored, so fully transparent cannot be set this way. Outside CENTER
        // nothing changes.
        if (toolbar == null || color == 0) {
            return
        }
        if (toolbarOptions.titleGravity == UIGravityEnum.CENTER) {
            titleView?.setTextColor(color)
        }
    }

    /**
     * 设置右侧文本描述
     *
     * @param title
     */
    protected open fun setToolbarSubtitle(title: String) {
        // Passes 0 as the drawable, so the right text gets no end icon.
        setRightTitle(title, 0)
    }

    /**
     * Empty text returns early, so this cannot clear or hide the right text. The text is stored in
     * titleSubString in either gravity, but only CENTER shows it, with resId as the end drawable
     * and 5 dp of padding converted to pixels.
     */
    private fun setRightTitle(title: String, resId: Int) {
        if (toolbar == null || TextUtils.isEmpty(title) || rightTextView == null) {
            return
        }
        toolbarOptions.titleSubString = title
        if (toolbarOptions.titleGravity == UIGravityEnum.CENTER) {
            toolbar!!.subtitle = ""
            rightTextView?.text = title
            rightTextView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
            rightTextView?.compoundDrawablePadding =
                com.blankj.utilcode.util.SizeUtils.dp2px(5f)
            rightTextView?.visibility = View.VISIBLE
        }
    }

    /**
     * Same rules as setTitleColor, and it also needs the right text view; it takes a resolved
     * color, not a resource id.
     */
    private fun setRightTextColor(color: Int) {
        if (toolbar == null || color == 0 || rightTextView == null) {
            return
        }
        if (toolbarOptions.titleGravity == UIGravityEnum.CENTER) {
            rightTextView?.setTextColor(color)
        }
    }

    /**
     * 可自定义 ToolbarOptions
     */
    protected open fun onToolbarOptionsReady(options: ToolbarOptions?) {}

    /**
     * Runs from onCreate, before any view exists, so rootView and the toolbar fields are not
     * available here yet.
     */
    open fun onPrepare() {}

    /**
     * Called when finish initialize immersion bar.
     */
    protected open fun onImmersionBarReady(backgroundResId: Int) {}

    abstract fun initData()

    /**
     * 是否开启沉浸式
     */
    protected open fun isImmersionEnabled(): Boolean {
        // Only passed to statusBarDarkFont, where false gives a light status bar font; the
        // transparent bar is set up either way.
        return true
    }

    protected open fun getBackgroundRes(): Int {
        // Nonzero by default, so bindToolbar makes the toolbar and app bar transparent unless a
        // subclass returns 0.
        return R.drawable.shape_main_bg
    }

    interface OnNavigationClickListener {
        fun onClick(v: View?)
    }

    /**
     * Read when the back icon is clicked, not when it is bound, so it can be set at any time; null
     * falls back to dismiss.
     */
    var clickListener: OnNavigationClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the context is not an Activity.
        hostActivity = context as Activity?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPrepare()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // getLayoutId is read twice here, so it must return the same value both times.
        return if (getLayoutId() != 0) {
            inflater.inflate(getLayoutId(), container, false)
        } else {
            createRootView()
            rootView
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView is set before the steps below, which all read it; onToolbarOptionsReady runs
        // before initToolbar so that its edits to the options are applied.
        rootView = view
        onToolbarOptionsReady(toolbarOptions)
        initToolbar()
        initImmersionBar()
        initData()
    }

    private fun initImmersionBar(backgroundResId: Int) {
        immersionBar = ImmersionBar.with(this)
        // Both branches set the same options; the M+ branch uses the getColor overload that takes
        // a theme, available from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            immersionBar.fitsSystemWindows(false)
            immersionBar.statusBarColorInt(
                resources.getColor(
                    R.color.transparent,
                    null
                )
            )
            immersionBar.statusBarDarkFont(isImmersionEnabled(), 0.2f)
        } else {
            immersionBar.fitsSystemWindows(false)
            immersionBar.statusBarColorInt(resources.getColor(R.color.transparent))
            immersionBar.statusBarDarkFont(isImmersionEnabled(), 0.2f)
        }
        immersionBar.init()
        // Receives getBackgroundRes(), a drawable id by default.
        onImmersionBarReady(backgroundResId)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        immersionDelegate.onActivityCreated(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        immersionDelegate.onConfigurationChanged(newConfig)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the proxy together with the view, which pairs with the bar being built again in
        // onViewCreated for each new view.
        immersionDelegate.onDestroy()
    }
}
