/*
 * Base Fragment that builds its content from getLayoutId, or from createRootView when that id is
 * 0, and then runs a fixed sequence in onViewCreated. onToolbarOptionsReady lets a subclass edit
 * the ToolbarOptions, and initToolbar then finds the toolbar views by fixed ids and applies those
 * options. initImmersionBar makes the status bar transparent through ImmersionBar, and initData
 * runs last. Most toolbar setters share the one ToolbarOptions and change views only in CENTER
 * gravity. A SimpleImmersionProxy follows the activity-created, configuration-change and
 * destroy-view callbacks, and hasNotch compares screen measurements from ScreenUtils.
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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.SimpleImmersionOwner
import com.gyf.immersionbar.components.SimpleImmersionProxy
import com.obsabex.base.R
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.bean.UIGravityEnum
import com.obsabex.base.util.ScreenUtils

abstract class CommonBaseFragment : Fragment(), SimpleImmersionOwner {
    /**
     * toolbar 配置信息
     */
    private var toolbarOptions: ToolbarOptions = ToolbarOptions()

    /**
     * 获取宿主 activity.
     */
    protected var hostActivity: Activity? = null
        /**
         * Set only in onAttach, so it is null before attach; the back icon's default action goes
         * through it.
         */
        private set

    /**
     * 获取根 view.
     */
    protected open lateinit var rootView: View
    /**
     * One proxy per fragment, driven by the onActivityCreated, onConfigurationChanged and
     * onDestroyView overrides below.
     */
    private val immersionDelegate = SimpleImmersionProxy(this)

    /**
     * 获取 Immersion bar.
     */
    protected lateinit var immersionBar: ImmersionBar

    /**
     * 获取 toolbarLayout.
     */
    protected var toolbarLayout: LinearLayout? = null
        /**
         * This and the other view fields stay null until bindToolbar runs with a nonzero id, and
         * each stays null when its id is missing from the layout.
         */
        private set

    /**
     * 获取状态栏占位 view.
     */
    protected var statusBarView: View? = null
        private set
    private var toolbar: Toolbar?=null
    private var appBarLayout: AppBarLayout? = null

    /**
     * 关闭按钮。
     * view id: [^R.id.ivClose]
     */
    protected var closeButton: ImageView? = null
        private set
    private var titleView: TextView? = null

    /**
     * 右侧文本描述 View.
     */
    protected var rightTextView: TextView? = null
        private set

    /**
     * 右侧图标 View.
     */
    protected var rightIconView: ImageView? = null
        /**
         * bindToolbar only looks up this view, rightLayout and redDotView; nothing in this class
         * changes their text, icon or visibility.
         */
        private set

    /**
     * 右侧图标布局 RelativeLayout.
     */
    protected var rightLayout: RelativeLayout? = null
        private set

    /**
     * 红圆点 View.
     */
    protected var redDotView: TextView? = null
        private set

    abstract fun getLayoutId(): Int

    /**
     * Called only when getLayoutId returns 0. It must assign rootView, because onCreateView
     * returns that lateinit property and reading it unset throws.
     */
    open fun createRootView() {}

    /**
     * 初始恢复默认的数据：Title(中/左)，右侧文本
     */
    protected open fun initToolbar() {
        // Binds the views under R.id.toolbar; override it to bind another id, or to pass 0 and
        // skip the lookups.
        bindToolbar(R.id.toolbar)
    }

    /**
     * 绑定 toolbar layout，并应用 ToolbarOptions
     *
     * @param toolbarRes 这里绑定的 toolbar R.id.
     */
    protected open fun bindToolbar(toolbarRes: Int) {
        // With 0 nothing is looked up and earlier views are kept, so on a first call every field
        // stays null and no options are applied.
        if (toolbarRes != 0) {
            toolbar = rootView.findViewById(toolbarRes)
            closeButton = rootView.findViewById(R.id.ivClose)
            titleView = rootView.findViewById(R.id.tvTitle)
            rightTextView = rootView.findViewById(R.id.tvRight)
            rightIconView = rootView.findViewById(R.id.ivRight)
            rightLayout = rootView.findViewById(R.id.rlRight)
            redDotView = rootView.findViewById(R.id.tvRedDot)
            statusBarView = rootView.findViewById(R.id.barView)
            toolbarLayout = rootView.findViewById(R.id.toolbarLL)
            appBarLayout = rootView.findViewById(R.id.app_bar_layout)
        }
        // Applied only when both the toolbar and the title view were found. The right text starts
        // hidden and is shown again only by setRightTitle.
        if (toolbar != null && titleView != null) {
            titleView?.visibility = View.VISIBLE
            rightTextView?.visibility = View.GONE
            // Gravity goes first because the color and right-text setters below read it; in CENTER
            // it also resets the title text to titleString.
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
                // titleColor is a resource id here, and 0 or -1 uses colorTitle.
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
                // A navigationIcon of 0 uses the default black back icon. The zero inset removes
                // the start gap, and clicks are passed to clickListener if set, else the host
                // activity goes back.
                toolbar?.setNavigationIcon(
                    if (toolbarOptions.navigationIcon == 0) R.mipmap.base_icon_back_black
                    else toolbarOptions.navigationIcon
                )
                // 设置toolbar小图标距离左边的边距
                toolbar?.contentInsetStartWithNavigation = 0
                // 设置小图标导航事件
                toolbar?.setNavigationOnClickListener { v ->
                    if (clickListener != null) clickListener?.onClick(v) else hostActivity?.onBackPressed()
                }
            }
        }
    }

    /**
     * Null gravity or an unbound toolbar returns without storing. LEFT is only stored, and later
     * color and right-text calls then skip their views. CENTER clears the Toolbar's own title and
     * subtitle and puts titleString, possibly empty, into the title view.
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
     * 设置标题
     *
     * @param title
     */
    protected open fun setTitle(title: String) {
        // Changes only the view, in either gravity, and does nothing before binding;
        // toolbarOptions.titleString keeps its old value.
        titleView?.text = title
    }

    /**
     * Set title color.
     *
     * @param color
     */
    protected open fun setTitleColor(color: Int) {
        // Color 0 is ignored. In LEFT mode the color is not applied. The options keep their color
        // resource id, so a toolbar bound again resolves it again.
        if (toolbar == null || color == 0) {
            return
        }
        if (toolbarOptions.titleGravity == UIGravityEnum.CENTER) {
            titleView?.setTextColor(color)
        }
    }

    /**
     * Takes a resolved color, ignores 0, and needs both the toolbar and the right text view;
     * outside CENTER it changes nothing.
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
     * Uses drawable 0, so any end icon on the right text is cleared.
     */
    protected open fun setToolbarSubtitle(title: String) {
        setRightTitle(title, 0)
    }

    /**
     * Empty text returns early, so this cannot hide the right text. The text is stored in either
     * gravity but shown only in CENTER, with resId as the end drawable and 5 dp of padding
     * converted to pixels.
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
            rightTextView?.compoundDrawablePadding = com.blankj.utilcode.util.SizeUtils.dp2px(5f)
            rightTextView?.visibility = View.VISIBLE
        }
    }

    /**
     * 可自定义 ToolbarOptions
     */
    protected open fun onToolbarOptionsReady(options: ToolbarOptions?) {}

    /**
     * Runs from onCreate, before onCreateView, so no view or toolbar field exists yet.
     */
    open fun onPrepare() {}

    /**
     * Called when finish initialize immersion bar.
     */
    protected open fun onImmersionBarReady(backgroundResId: Int) {}

    /**
     * Runs last in onViewCreated, after the toolbar and the status bar are set up.
     */
    abstract fun initData()

    /**
     * 是否开启沉浸式
     */
    protected open fun isImmersionEnabled(): Boolean {
        // Only passed to statusBarDarkFont: false gives a light status bar font, and the
        // transparent bar is still set up.
        return true
    }

    protected open fun getBackgroundRes(): Int {
        return R.drawable.shape_main_bg
    }

    interface OnNavigationClickListener {
        fun onClick(v: View?)
    }

    /**
     * Read on each back icon click rather than at bind time, so it can be set or cleared at any
     * point; null falls back to the host activity's back action.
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
        // getLayoutId is read twice here and must return the same value both times.
        return if (getLayoutId() != 0) {
            inflater.inflate(getLayoutId(), container, false)
        } else {
            createRootView()
            rootView
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView is stored before the steps below, which read it; onToolbarOptionsReady precedes
        // initToolbar so that its edits are applied.
        rootView = view
        onToolbarOptionsReady(toolbarOptions)
        initToolbar()
        initImmersionBar()
        initData()
    }

    private fun initImmersionBar(backgroundResId: Int) {
        immersionBar = ImmersionBar.with(this)
        // Both branches set the same options; on M and later the getColor overload with a theme
        // argument is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            immersionBar.fitsSystemWindows(false)
            immersionBar.statusBarColorInt(resources.getColor(R.color.transparent, null))
            immersionBar.statusBarDarkFont(isImmersionEnabled(), 0.2f)
        } else {
            immersionBar.fitsSystemWindows(false)
            immersionBar.statusBarColorInt(resources.getColor(R.color.transparent))
            immersionBar.statusBarDarkFont(isImmersionEnabled(), 0.2f)
        }
        immersionBar.init()
        onImmersionBarReady(backgroundResId)
    }

    /**
     * True when ScreenUtils.hasNotchScreen reports true or getRealScreenHeight exceeds
     * getScreenHeight; it measures the activity passed in, not hostActivity.
     */
    fun hasNotch(activity: Activity?): Boolean {
        return ScreenUtils.hasNotchScreen(activity) ||
            ScreenUtils.getRealScreenHeight(activity) > ScreenUtils.getScreenHeight(activity)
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
        // Releases the proxy with the view, which pairs with the bar being built again in
        // onViewCreated for each new view.
        immersionDelegate.onDestroy()
    }

    override fun initImmersionBar() {
        // onViewCreated calls this directly, after the toolbar has been bound.
        initImmersionBar(getBackgroundRes())
    }

    override fun immersionBarEnabled(): Boolean = true
}
