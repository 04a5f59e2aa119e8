/*
 * Base activity that builds a screen's content view, status bar and toolbar in a fixed order
 * during onCreate, then hands control to the subclass. The layout is set first so that
 * findViewById works. ImmersionBar is created before the toolbar step because that step reuses it,
 * and initToolbarOptions fills the shared ToolbarOptions before initToolbarView reads it. The
 * title, subtitle and colour setters write back into the same ToolbarOptions, and most of them
 * only change views when the title gravity is CENTER. Toolbar child views stay null when the
 * layout lacks them, so the code checks each one for null before use.
 */
package com.obsabex.base.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.obsabex.base.R
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.bean.UIGravityEnum
import com.obsabex.base.util.ScreenUtils
import com.obsabex.base.widget.ClearTextEdit

/**
 * Subclasses must supply layoutResId and afterSetContentView; the other hooks are optional and are
 * called from onCreate.
 */
abstract class CommonBaseActivity : AppCompatActivity() {

    /**
     * status bar view.
     */
    private var barView: View? = null

    /**
     * app bar layout.
     */
    private var appBarLayout: AppBarLayout? = null

    /**
     * status bar.
     */
    protected lateinit var immersionBar: ImmersionBar

    /**
     * tool bar.
     */
    private var toolbar: Toolbar? = null

    /**
     * tool bar layout.
     */
    private var toolbarLayout: LinearLayout? = null

    /**
     * back arrow.
     */
    private var closeImage: ImageView? = null

    /**
     * tool bar title.
     */
    private var titleView: TextView? = null

    /**
     * tool bar sub title.
     */
    private var rightTextView: TextView? = null

    /**
     * rightImageView.
     */
    private var rightImageView1: ImageView? = null

    /**
     * the second rightImageView.
     */
    private var rightImageView2: ImageView? = null

    /**
     * right layout.
     */
    private var rightLayout: LinearLayout? = null

    /**
     *  search edit.
     */
    private var searchEdit: ClearTextEdit? = null

    /**
     * search layout.
     */
    private var searchLayout: RelativeLayout? = null

    /**
     * When set, this listener receives toolbar navigation clicks in place of onBackPressed; see
     * onToolbarNavigationClick.
     */
    private var onBackClickListener: OnBackClickListener? = null

    /**
     * toolbar option.
     */
    private var toolbarOptions = ToolbarOptions()

    @LayoutRes
    abstract fun layoutResId(): Int

    abstract fun afterSetContentView(savedInstanceState: Bundle?)

    open fun beforeSetContentView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeSetContentView()
        initContentView()
        // Must run before initToolbar. initToolbarView calls immersionBar.statusBarView, and
        // immersionBar is lateinit, so swapping these steps would throw
        // UninitializedPropertyAccessException.
        initImmersionBar()
        // The subclass fills the shared options here, and initToolbarView reads the titles,
        // colours, gravity and back settings from them next.
        initToolbarOptions(toolbarOptions)
        initToolbar()
        afterSetContentView(savedInstanceState)
    }

    protected open fun initToolbarOptions(toolbarOptions: ToolbarOptions?) {

    }

    protected open fun initContentView() {
        // A layoutResId of 0 skips setContentView, so the toolbar lookups later only find views if
        // content was set some other way.
        if (0 != layoutResId()) {
            setContentView(layoutResId())
        }
    }

    protected open fun initToolbar() {
        // Uses the shared R.id.toolbar id; override this to pass another id, or 0 to skip all
        // lookups.
        initToolbarView(R.id.toolbar)
    }

    /**
     * init toolbar view.
     *
     * @param toolbarId your toolbar view id.
     */
    protected open fun initToolbarView(toolbarId: Int) {
        // With id 0 every view field keeps its value, which is null on the first call, so the
        // block below is skipped as well.
        if (toolbarId != 0) {
            toolbar = findViewById(toolbarId)
            closeImage = findViewById(R.id.ivClose)
            titleView = findViewById(R.id.tvTitle)
            rightTextView = findViewById(R.id.tvRight)
            rightImageView1 = findViewById(R.id.ivRight1)
            rightImageView2 = findViewById(R.id.ivRight2)
            rightLayout = findViewById(R.id.llRight)
            searchEdit = findViewById(R.id.cteSearchAll)
            searchLayout = findViewById(R.id.rlSearchAll)
            val barViewId = R.id.barView
            barView = findViewById(barViewId)
            toolbarLayout = findViewById(R.id.toolbarLL)
            appBarLayout = findViewById(R.id.app_bar_layout)
            // This runs only when the layout has a barView and the background resource is
            // non-zero. The background goes on toolbarLayout, ImmersionBar is pointed at barView,
            // and init is called again so the change takes effect.
            if (barView != null && getToolbarBackgroundRes() != 0) {
                setToolbarBackground(getToolbarBackgroundRes())
                immersionBar.statusBarView(barViewId)
                immersionBar.init()
            }
        }
        if (toolbar != null) {
            if (titleView != null) {
                titleView!!.visibility = View.VISIBLE
                rightTextView?.visibility = View.GONE
                // Runs before the titles are set. In CENTER mode it clears the Toolbar's own title
                // and subtitle and copies any preset titleString into titleView.
                setTitleGravity(toolbarOptions.titleGravity)
                if (toolbarOptions.titleId != 0) {
                    val string = resources.getString(toolbarOptions.titleId)
                    setTitle(string)
                }
                if (toolbarOptions.titleSubId != 0) {
                    val string = resources.getString(toolbarOptions.titleSubId)
                    setSubtitle(string)
                }
                // String titles are applied after resource titles, so when both are given the
                // string wins.
                if (!TextUtils.isEmpty(toolbarOptions.titleString)) {
                    setTitle(toolbarOptions.titleString)
                }
                if (!TextUtils.isEmpty(toolbarOptions.titleSubString)) {
                    setSubtitle(toolbarOptions.titleSubString)
                }
                // Here titleColor holds a color resource id, and 0 or -1 falls back to white.
                // setTitleTextColor then stores the resolved ARGB int back into titleColor.
                if (toolbarOptions.titleColor != 0 && toolbarOptions.titleColor != -1) {
                    setTitleTextColor(resources.getColor(toolbarOptions.titleColor))
                } else {
                    setTitleTextColor(resources.getColor(R.color.white))
                }
                if (toolbarOptions.titleSubColor != 0 && toolbarOptions.titleSubColor != -1) {
                    setRightTextColor(resources.getColor(toolbarOptions.titleSubColor))
                } else {
                    setRightTextColor(resources.getColor(R.color.gray))
                }
                // With a background resource, the toolbar and AppBarLayout are made transparent so
                // the drawable on toolbarLayout shows through.
                if (getToolbarBackgroundRes() != 0) {
                    toolbar!!.setBackgroundColor(resources.getColor(R.color.transparent))
                    appBarLayout?.setBackgroundColor(resources.getColor(R.color.transparent))
                }
                setSupportActionBar(toolbar)
                // A navigationIcon of 0 selects the default back icon, and an inset of 0 removes
                // the gap between the icon and the title.
                if (toolbarOptions.isShowBack) {
                    toolbar!!.setNavigationIcon(if (toolbarOptions.navigationIcon == 0) R.mipmap.base_icon_back_black else toolbarOptions.navigationIcon)
                    toolbar!!.contentInsetStartWithNavigation = 0
                    toolbar!!.setNavigationOnClickListener { v -> onToolbarNavigationClick(this@CommonBaseActivity, v) }
                }
            }
        }
    }

    /**
     * Calls the listener if one is set, otherwise falls back to normal back handling.
     */
    private fun onToolbarNavigationClick(activity: CommonBaseActivity, v: View) {
        if (activity.onBackClickListener != null) {
            activity.onBackClickListener!!.onClick(v)
        } else {
            activity.onBackPressed()
        }
    }

    interface OnBackClickListener {
        fun onClick(v: View?)
    }

    /**
     * Default toolbar background. Return 0 to skip the background and the barView setup and to
     * leave the toolbar and app bar backgrounds untouched.
     */
    protected open fun getToolbarBackgroundRes(): Int {
        return R.drawable.shape_main_bg
    }

    /**
     * set title gravity.
     *
     * @param uiGravityEnum gravity type.
     */
    protected open fun setTitleGravity(uiGravityEnum: UIGravityEnum?) {
        // A null gravity keeps the stored value. Gravities other than CENTER are only stored and
        // change nothing on screen.
        if (toolbar != null) {
            if (uiGravityEnum != null) {
                toolbarOptions.titleGravity = uiGravityEnum
                if (uiGravityEnum == UIGravityEnum.CENTER) {
                    toolbar!!.title = ""
                    toolbar!!.subtitle = ""
                    titleView?.text = toolbarOptions.titleString
                    titleView?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * init immersion bar.
     */
    private fun initImmersionBar() {
        setupImmersionBar(getToolbarBackgroundRes())
    }

    /**
     * The result is passed to ImmersionBar as the dark-font flag, so true asks for dark status-bar
     * text.
     */
    protected open fun shouldUseTransparentStatusBar(): Boolean {
        return true
    }

    /**
     * set up immersion bar .
     *
     * @param toolbarBackgroundRes toolbar background resource.
     */
    private fun setupImmersionBar(@DrawableRes toolbarBackgroundRes: Int) {
        immersionBar = ImmersionBar.with(this)
        // Both branches set the same options. They differ only in the getColor overload, because
        // getColor(int, Theme) exists only from API 23.
        if (Build.VERSION.SDK_INT < 23) {
            immersionBar.fitsSystemWindows(false)
            immersionBar.statusBarColorInt(resources.getColor(R.color.transparent))
            immersionBar.statusBarDarkFont(shouldUseTransparentStatusBar(), 0.2f)
        } else {
            immersionBar.fitsSystemWindows(false)
            immersionBar.statusBarColorInt(resources.getColor(R.color.transparent, null))
            immersionBar.statusBarDarkFont(shouldUseTransparentStatusBar(), 0.2f)
        }
        immersionBar.init()
    }

    /**
     * Tablets count as landscape whatever their orientation. Otherwise a 1080 by 2340 screen gives
     * false, 2340 by 1080 gives true, and equal sides give false.
     */
    fun isLandscape(activity: Activity?): Boolean {
        return if (ScreenUtils.isPad(activity)) {
            true
        } else {
            ScreenUtils.getScreenWidth(activity) > ScreenUtils.getScreenHeight(activity)
        }
    }

    open fun doFinish() {
        // Hides the soft keyboard before the window goes away.
        KeyboardUtils.hideSoftInput(this)
        finish()
    }

    /**
     * set title.
     *
     * @param title title.
     */
    protected open fun setTitle(title: String) {
        // Writes only to titleView, whatever the gravity; the Toolbar's own title is not set.
        titleView?.text = title
    }

    /**
     * set sub title.
     *
     * @param subTitle sub title.
     */
    protected open fun setSubtitle(subTitle: String) {
        // The subtitle appears in rightTextView only in CENTER mode, with no drawable.
        setRightTextWithDrawable(subTitle, 0)
    }

    /**
     * hide Keyboard.
     *
     * @param target editText.
     */
    open fun hideKeyBoard(target: View?) {
        if (null != target) {
            // A null target does nothing. Handler() binds to the calling thread's looper, so call
            // this from the main thread; the keyboard is hidden 100 ms later.
            Handler().postDelayed({ hideKeyboardNow(target) }, 100)
        }
    }

    /**
     * show keyboard.
     *
     * @param target editText.
     */
    open fun showKeyBoard(target: View?) {
        if (null != target) {
            // Uses the same 100 ms deferral as hideKeyBoard.
            Handler().postDelayed({ showKeyboardNow(target) }, 100)
        }
    }

    private fun showKeyboardNow(target: View) {
        KeyboardUtils.showSoftInput(target)
    }

    private fun hideKeyboardNow(target: View) {
        KeyboardUtils.hideSoftInput(target)
    }

    /**
     * set title color.
     *
     * @param titleColor title color.
     */
    protected open fun setTitleTextColor(@ColorInt titleColor: Int) {
        // A color of 0 is ignored. Any other value is stored, but it is applied to titleView only
        // in CENTER mode.
        if (toolbar != null && titleColor != 0) {
            toolbarOptions.titleColor = titleColor
            if (toolbarOptions.titleGravity == UIGravityEnum.CENTER) {
                titleView?.setTextColor(titleColor)
            }
        }
    }

    /**
     * set rightText with drawable.
     *
     * @param subTitle        right text.
     * @param resIdLeftOfText right drawable.
     */
    private fun setRightTextWithDrawable(subTitle: String, resIdLeftOfText: Int) {
        // Empty text or a missing rightTextView changes nothing. Outside CENTER mode the text is
        // only stored.
        if (toolbar != null && !TextUtils.isEmpty(subTitle) && rightTextView != null) {
            toolbarOptions.titleSubString = subTitle
            if (toolbarOptions.titleGravity == UIGravityEnum.CENTER) {
                toolbar!!.subtitle = ""
                rightTextView!!.text = subTitle
                // resIdLeftOfText goes into the right slot of the compound drawables. A value of 0
                // means no drawable, which is what setSubtitle passes.
                rightTextView!!.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    resIdLeftOfText,
                    0
                )
                rightTextView!!.compoundDrawablePadding = SizeUtils.dp2px(5f)
                rightTextView!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * set toolbar background.
     *
     * @param resId background resource.
     */
    private fun setToolbarBackground(@DrawableRes resId: Int) {
        if (toolbarLayout != null) {
            toolbarLayout!!.setBackgroundResource(resId)
        }
    }

    /**
     * set right text color.
     *
     * @param color right text color.
     */
    private fun setRightTextColor(@ColorInt color: Int) {
        // Works like setTitleTextColor but targets rightTextView, which must also exist.
        if (toolbar != null && color != 0 && rightTextView != null) {
            toolbarOptions.titleSubColor = color
            if (toolbarOptions.titleGravity == UIGravityEnum.CENTER) {
                rightTextView!!.setTextColor(color)
            }
        }
    }

    /**
     * These getters return null before initToolbar has run, or when the layout lacks the view.
     */
    protected fun getToolbar(): Toolbar? {
        return toolbar
    }

    protected fun getCloseImage(): ImageView? {
        return closeImage
    }

    protected fun getTitleView(): TextView? {
        return titleView
    }

    protected fun getRightTextView(): TextView? {
        return rightTextView
    }

    protected fun getRightImageView1(): ImageView? {
        return rightImageView1
    }

    protected fun getRightImageView2(): ImageView? {
        return rightImageView2
    }

    protected fun getRightLayout(): LinearLayout? {
        return rightLayout
    }

    protected fun getSearchEdit(): ClearTextEdit? {
        return searchEdit
    }

    protected fun getSearchLayout(): RelativeLayout? {
        return searchLayout
    }
}
