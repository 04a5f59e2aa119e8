/*
 * Hosts the main screen: a pager of five tab fragments (home, contact, bench, task, my) that only
 * a custom bottom bar can switch, along with an app update flow and some background chores. Every
 * tab change goes through selectTab, which moves the pager, restyles the bar and records the index
 * that is saved across recreation. checkAppUpdate asks requestUpdateDecision, which loads version
 * info into versionName and downloadUrl and shows a dialog. Its callback then either starts the
 * download, after the install permission on O and later, or finishes the activity when a forced
 * update is refused. A connectivity receiver is registered in onResume and unregistered in
 * onPause, and it forwards network changes to the home fragment.
 */
package com.obsabex.oa.app.main

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.obsabex.base.util.ScreenUtils
import com.obsabex.base.util.view.ViewUtils
import com.obsabex.oa.app.O2AppUpdateManager
import com.obsabex.oa.app.VersionCallback
import com.obsabex.oa.app.adapter.FragmentTitleAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.ActivityMainBinding
import com.obsabex.oa.app.core.receiver.NetworkConnectStatusReceiver
import com.obsabex.oa.app.core.service.ClearTempFileJobService
import com.obsabex.oa.app.core.service.DownloadAPKService
import com.obsabex.oa.app.core.service.PictureLoaderService
import com.obsabex.oa.app.main.bench.FTBenchFragment
import com.obsabex.oa.app.main.contact.FTContactFragment
import com.obsabex.oa.app.main.home.FTHomeLandscapeFragment
import com.obsabex.oa.app.main.my.DownloadAPKFragment
import com.obsabex.oa.app.main.my.FTMyFragment
import com.obsabex.oa.app.main.task.FTTaskFragment
import com.obsabex.oa.app.model.bo.VersionBean
import com.obsabex.oa.app.utils.BackPressExitHandler
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.widgets.dialog.O2AlertIconEnum
import com.obsabex.oa.app.widgets.dialog.O2DialogSupport
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.ui.listener.TabPageChangeListener

/**
 * 主页
 */
class FTMainActivity : BaseFTViewBindActivity<FTMainViewModel, ActivityMainBinding>(
    FTMainViewModel::class.java,
    ActivityMainBinding::inflate
), View.OnClickListener {

    /**
     * Filled once in afterSetContentView in a fixed order, so a list index equals both the pager
     * position and the bottom bar index 0..4. onConfigurationChanged casts positions 0, 1 and 4 to
     * concrete types, so reordering this list breaks those casts.
     */
    val fragments = arrayListOf<Fragment>()
    /**
     * Kept parallel to fragments: the title at index i belongs to the fragment at index i.
     */
    private val fragmentTitles = arrayListOf<String>()

    /**
     * index的key
     */
    private val mSelectIndexSavedKey = "mCurrentSelectIndexKey"

    /**
     * 当前页签索引
     */
    private var currentSelectIndex = 2

    /**
     * savedInstanceState index key
     */
    private val mSelectIndexStateKey = "CurrentSelectIndex"

    /**
     * savedInstanceState versionName key
     */
    private val mVersionNameStateKey = "VERSION_NAME_KEY"

    /**
     * savedInstanceState downloadUrl key
     */
    private val mDownloadUrlStateKey = "DOWNLOAD_URL_KEY"
    /**
     * Created lazily by startDownload and then kept. checkAppUpdate reads its isAdded to skip a
     * new check while the progress dialog is showing.
     */
    private var downloadApkFragment: DownloadAPKFragment? = null

    /**
     * Set by onVersionLoaded and read by startDownloadService. Both values are saved and restored
     * through the instance-state bundle, so a download started after recreation, for example from
     * onActivityResult, still gets them.
     */
    private var versionName = ""
    private var downloadUrl = ""

    /**
     * 强制更新时为 true，回到前台时重新检查更新
     */
    private var updateRequired = false
    /**
     * Created on the first back key press and reused afterwards.
     */
    private val doubleClickExitHelper: BackPressExitHandler by lazy { BackPressExitHandler(this) }
    /**
     * Assigned in onCreate and released in onDestroy, so any access before onCreate throws.
     */
    lateinit var pictureLoaderService: PictureLoaderService


    /**
     * The adapter works on the same two lists. It is first created when afterSetContentView
     * assigns it, after all five fragments have been added.
     */
    val adapter by lazy { FragmentTitleAdapter(fragments, fragmentTitles, supportFragmentManager) }


    /**
     * For the back key, the exit helper's return value decides whether the event is consumed. All
     * other keys keep the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            doubleClickExitHelper.handleKeyDown(keyCode, event)
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Lazy, so onResume and onPause register and unregister the very same receiver instance.
     */
    private val networkReceiver: NetworkConnectStatusReceiver by lazy {
        NetworkConnectStatusReceiver {isConnected ->
            Log.d("LaunchActivity", "网络连接情况变化，isConnected:$isConnected")
            // Only FTHomeLandscapeFragment is told about the change. An attached fragment gets the
            // connected or disconnected callback. One that isn't attached yet only gets
            // setNetworkUnavailable with the opposite flag: false when connected, true when not.
            if (isConnected) {
                fragments.forEach {
                    if (it is FTHomeLandscapeFragment) {
                        if (it.isAdded) {
                            it.onNetworkConnected()
                        } else {
                            it.setNetworkUnavailable(false)
                        }
                    }
                }
            } else {
                fragments.forEach {
                    if (it is FTHomeLandscapeFragment) {
                        if (it.isAdded) {
                            it.onNetworkDisconnected()
                        } else {
                            it.setNetworkUnavailable(true)
                        }
                    }
                }
            }
        }
    }


    /**
     * Called by the task-number observer. A positive count shows the badge with that text, for
     * example 3 shows "3". Zero or a negative count hides the badge and clears its text.
     */
    private fun updateTaskBadge(number: Int?) {
        if (number!! > 0) {
            ViewUtils.show(binding.taskBadge)
            binding.taskBadge.text = number.toString()
        } else {
            ViewUtils.hide(binding.taskBadge)
            binding.taskBadge.text = ""
        }
    }


    /**
     * 根据位置修改颜色，icon
     */
    @SuppressLint("NewApi")
    private fun updateBottomBarIcons(index: Int) {
        // Read once for all cases. From API 23 the two-argument getColor is used with a null
        // theme, and older devices use the one-argument form.
        val sdk = Build.VERSION.SDK_INT
        // Every icon, label colour and indicator is reset first, so exactly one tab ends up
        // highlighted. An index outside 0..4 leaves all five tabs plain.
        resetBottomBarColors()
        when (index) {
            0 -> {
                // 点击了首页
                ViewUtils.show(binding.homeIndicator)
                binding.bottomHomeIcon.setImageResource(R.mipmap.icon_main_home_select)
                if (sdk >= 23) {
                    binding.bottomHomeLabel.setTextColor(
                        resources.getColor(
                            R.color.ft_main_bottom_bar_txt_sel_color,
                            null
                        )
                    )
                } else {
                    binding.bottomHomeLabel.setTextColor(
                        resources.getColor(
                            R.color.ft_main_bottom_bar_txt_sel_color
                        )
                    )
                }
            }
            1 -> {
                // 点击了联系人
                ViewUtils.show(binding.contactIndicator)
                binding.bottomContactIcon.setImageResource(R.mipmap.icon_main_contact_select)
                if (sdk >= 23) {
                    binding.bottomContactLabel.setTextColor(
                        resources.getColor(
                            R.color.ft_main_bottom_bar_txt_sel_color,
                            null
                        )
                    )
                } else {
                    binding.bottomContactLabel.setTextColor(
                        resources.getColor(
                            R.color.ft_main_bottom_bar_txt_sel_color
                        )
                    )
                }
            }
            2 -> {
                // 点击了工作台
                ViewUtils.show(binding.benchIndicator)
                binding.bottomBenchIcon.setImageResource(R.mipmap.icon_main_bench_select)
                if (sdk >= 23) {
                    binding.bottomBenchLabel.setTextColor(
                        resources.getColor(
                            R.color.ft_main_bottom_bar_txt_sel_color,
                            null
                        )
                    )
                } else {
                    binding.bottomBenchLabel.setTextColor(
                        resources.getColor(
                            R.color.ft_main_bottom_bar_txt_sel_color
                        )
                    )
                }
            }
            3 -> {
                // 点击了任务
                ViewUtils.show(binding.taskIndicator)
                binding.bottomTaskIcon.setImageResource(R.mipmap.icon_main_task_select)
                if (sdk >= 23) {
                    binding.bottomTaskLabel.setTextColor(
                        resources.getColor(
                            R.color.ft_main_bottom_bar_txt_sel_color,
                            null
                        )
                    )
                } else {
                    binding.bottomTaskLabel.setTextColor(
                        resources.getColor(
                            R.color.ft_main_bottom_bar_txt_sel_color
                        )
                    )
                }
            }
            4 -> {
                // 点击了我的
                ViewUtils.show(binding.myIndicator)
                binding.bottomMyIcon.setImageResource(R.mipmap.icon_main_my_select)
                if (sdk >= 23) {
                    binding.bottomMyLabel.setTextColor(
                        resources.getColor(
                            R.color.ft_main_bottom_bar_txt_sel_color,
                            null
                        )
                    )
                } else {
                    binding.bottomMyLabel.setTextColor(
                        resources.getColor(
                            R.color.ft_main_bottom_bar_txt_sel_color
                        )
                    )
                }
            }
        }
    }


    /**
     * 跳转到指定索引的页面
     */
    private fun setCurrentPage(index: Int) {
        // Passing false jumps straight to the page without the scroll animation.
        binding.contentPager.setCurrentItem(index, false)
    }


    /**
     * 检查版本更新
     */
    private fun checkAppUpdate() {
        // A download already on screen is not asked for again (onResume repeats a forced check).
        if (downloadApkFragment?.isAdded == true) {
            return
        }
        // continueFlag is true only when the user accepted the dialog. type carries the version's
        // update_type, or -1 when the check failed.
        requestUpdateDecision { continueFlag, type ->

            if (continueFlag) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // On O and later, the APK cannot be installed without this per-app permission.
                    // Without it the user is sent to the settings screen with request code 10086.
                    // onActivityResult then starts the download once installs are allowed.
                    if (!packageManager.canRequestPackageInstalls()) {
                        openUnknownSourcesSettings()
                    } else {
                        startDownload()
                    }

                } else {


                    startDownload()
                }

            } else {
                // Only a refused forced update (type 0) closes the activity. A failed check (-1)
                // or a declined optional update leaves the activity running.
                if (type == 0) {
                    finish()
                }
            }
        }
    }


    /**
     * 判断应用版本是否需要更新
     */
    private fun requestUpdateDecision(callbackContinue: ((Boolean, Int) -> Unit)?) {
        // The result arrives only through this callback. When an optional update was already
        // offered today, no dialog opens and callbackContinue is never invoked, so nothing further
        // happens.
        O2AppUpdateManager.instance().checkUpdate(
            this,
            object : VersionCallback {

                override fun onFailure(error: String) {
                    LogUtils.e(error)
                    // Reporting false with -1 makes checkAppUpdate neither download nor finish.
                    callbackContinue?.invoke(false,-1)
                }


                override fun onVersionLoaded(version: VersionBean.DataBean) {

                    LogUtils.i("onUpdateAvailable $version")
                    // Stored in fields because startDownloadService and onSaveInstanceState read
                    // them later, not this callback's argument.
                    versionName = version.app_version
                    downloadUrl = version.apk_url
                    LogUtils.d("checkAppUpdate versionName:$versionName, downloadUrl:$downloadUrl")

                    val title = getString(R.string.message_update_tips2, versionName)
                    var content = ""
                    // update_type 0 marks a forced update. It sets updateRequired, so onResume
                    // repeats the check, and it puts a warning before the description that
                    // cancelling exits the app.
                    if (version.update_type == 0) {
                        updateRequired = true
                        content += "当前app的版本太低了，需要更新，否则无法使用！" + "取消则会退出应用。\n"
                    }
                    content += version.version_description


                    // A forced update uses the alert dialog and appears on every check, with no
                    // once-a-day limit.
                    if (version.update_type == 0) {
                        O2DialogSupport.openAlertDialog(
                            this@FTMainActivity,
                            title,
                            content,
                            { _ ->

                                LogUtils.e("notification is true..........")
                                callbackContinue?.invoke(true,version.update_type)
                            },
                            icon = O2AlertIconEnum.UPDATE,
                            negativeListener = {
                                callbackContinue?.invoke(false,version.update_type)
                            }
                        )
                    } else {
                        // 弹窗提示立即更新？
                        val sdkManager = O2SDKManager.instance()
                        // An optional update is offered at most once per calendar day. The stored
                        // "yyyy-MM-dd" string is compared with today's string, and when they are
                        // equal no dialog opens until the date string changes.
                        val lastUpdateDate = sdkManager.prefs().getString(ConfigKeys.lastUpdatePromptDateKey(), "")
                        val today = DateHelper.nowByFormat("yyyy-MM-dd")

                        if (today != lastUpdateDate) {
                            // The date is saved before the dialog opens, so dismissing or ignoring
                            // the dialog still counts as today's prompt.
                            val editor = O2SDKManager.instance().prefs().edit()
                            editor.putString(ConfigKeys.lastUpdatePromptDateKey(), today)
                            editor.apply()
                            O2DialogSupport.openConfirmDialog(
                                this@FTMainActivity,
                                title,
                                content,
                                { _ ->

                                    LogUtils.e("notification is true..........")
                                    callbackContinue?.invoke(true,version.update_type)
                                },
                                icon = O2AlertIconEnum.UPDATE,
                                negativeListener = {
                                    callbackContinue?.invoke(false,version.update_type)
                                }
                            )
                        }
                    }

                }

            }
        )
    }

    /**
     * Shows the download's progress and starts the download. Not cancelable, so back or an outside
     * touch cannot close the progress dialog while the download runs. The same fragment instance
     * is reused across checks.
     */
    private fun startDownload() {
        // Only one instance is ever created, and later downloads show it again.
        if (downloadApkFragment == null) {
            downloadApkFragment = DownloadAPKFragment()
        }
        downloadApkFragment?.isCancelable = false
        downloadApkFragment?.show(supportFragmentManager, DownloadAPKFragment.fragmentTag())
        startDownloadService()
    }

    /**
     * 启动下载服务
     */
    private fun startDownloadService() {
        // The action is the package name plus the service's suffix. The extras copy the current
        // fields, so onVersionLoaded or onRestoreInstanceState must have set them first, or the
        // service receives empty strings.
        val intent = Intent(this, DownloadAPKService::class.java)
        intent.action = packageName + DownloadAPKService.actionSuffix
        intent.putExtra(DownloadAPKService.versionNameKey, versionName)
        intent.putExtra(DownloadAPKService.downloadUrlKey, downloadUrl)
        LogUtils.d("downloadServiceStart versionName:$versionName,downloadUrl:$downloadUrl")
        startService(intent)
    }


    /**
     * 定时清理临时文件
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun scheduleClearTempFileJob() {
        // The id comes from ConfigKeys. JobScheduler replaces a pending job with the same id, so
        // calling this on every creation doesn't stack jobs.
        val serviceName = ComponentName(this, ClearTempFileJobService::class.java)
        // 86400000 ms is 24 hours, and the job runs only while the device is charging. Being
        // persisted, it survives a reboot.
        val builder = JobInfo.Builder(
            ConfigKeys.clearTempFileJobId(),
            serviceName
        ).setPersisted(true).setRequiresCharging(true).setPeriodic(
            86400000L
        )
        val jobScheduler =
            applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // The result is JobScheduler's success or failure code and is only logged.
        val result = jobScheduler.schedule(builder.build())
        LogUtils.e("jobScheduler result:$result")
    }


    /**
     * 初始化内容页
     */
    override fun afterSetContentView(savedInstanceState: Bundle?) {
        // Restores the tab saved by onSaveInstanceState under mSelectIndexStateKey. A null bundle
        // falls to 0 through the elvis, so the initial value 2 is replaced here before the first
        // selectTab call.
        currentSelectIndex = savedInstanceState?.getInt(mSelectIndexStateKey) ?: 0
        //添加fragment
        val homeFragment = FTHomeLandscapeFragment()
        // The order of these five add calls fixes the tab indices used by onClick,
        // updateBottomBarIcons and onConfigurationChanged.
        fragments.add(homeFragment)
        fragmentTitles.add(getString(R.string.main_bottom_bar_home))

        val contactFragment = FTContactFragment()
        fragments.add(contactFragment)
        fragmentTitles.add(getString(R.string.main_bottom_bar_contact))

        val benchFragment = FTBenchFragment()
        fragments.add(benchFragment)
        fragmentTitles.add(getString(R.string.main_bottom_bar_bench))

        val taskFragment = FTTaskFragment()
        fragments.add(taskFragment)
        fragmentTitles.add(getString(R.string.main_bottom_bar_task))

        val myFragment = FTMyFragment()
        fragments.add(myFragment)
        fragmentTitles.add(getString(R.string.main_bottom_bar_my))
        //viewPager
        binding.contentPager.adapter = this.adapter
        // A limit of 5 pages on each side keeps all five fragments alive at once, so switching
        // tabs never destroys a fragment's view.
        binding.contentPager.offscreenPageLimit = 5
        // Swiping is turned off, so pages change only through selectTab.
        binding.contentPager.setScrollable(false)
        // Page selections made by the pager itself are passed to selectTab, which keeps the bottom
        // bar in step with the page shown.
        val pageChangeListener = TabPageChangeListener()
        pageChangeListener.setOnPageSelectedListener { position ->
            selectTab(position)
        }
        binding.contentPager.addOnPageChangeListener(pageChangeListener)

        // 设置页签状态
        selectTab(currentSelectIndex)
        // The same click handler serves all five tab containers and tells them apart by view id.
        binding.bottomHomeTab.setOnClickListener(this@FTMainActivity)
        binding.bottomContactTab.setOnClickListener(this@FTMainActivity)
        binding.bottomBenchTab.setOnClickListener(this@FTMainActivity)
        binding.bottomTaskTab.setOnClickListener(this@FTMainActivity)
        binding.bottomMyTab.setOnClickListener(this@FTMainActivity)

        // The observer follows the activity's lifecycle, and fetchTaskNumber then starts the load
        // whose result fills the badge.
        viewModel.getTaskNumber().observe(this) {
            updateTaskBadge(it)
        }
        viewModel.fetchTaskNumber()
        // The update check runs on every creation of the activity, including after recreation.
        checkAppUpdate()
        scheduleClearTempFileJob()
        // The startup check runs unless the preference has been set to false. A missing key counts
        // as enabled.
        if (O2SDKManager.instance().prefs().getBoolean(ConfigKeys.startupCheckEnabledKey(), true)) {
            viewModel.runStartupCheck()
        }
    }

    /**
     * fetch Task Number
     */
    fun fetchTaskNumber() {
        // A public way for other code to refresh the badge. The new count arrives through the
        // observer set up in afterSetContentView.
        viewModel.fetchTaskNumber()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Matches the request code used by openUnknownSourcesSettings. The settings screen
            // answers without RESULT_OK, so once installs are allowed the update already accepted
            // is downloaded.
            10086 -> {
                // On API levels before O, this path isn't reached, because
                // openUnknownSourcesSettings is only called from the O-and-later branch of
                // checkAppUpdate.
                if (packageManager.canRequestPackageInstalls()) startDownload()
            }
        }
    }

    override fun onClick(v: View?) {
        // Maps each bottom tab container id to its index. A view whose id matches none of the five
        // leaves the tab unchanged.
        when (v?.id) {
            R.id.rl_main_bottom_home -> {
                selectTab(0)
            }
            R.id.rl_main_bottom_contact -> {
                selectTab(1)
            }
            R.id.rl_main_bottom_bench -> {
                selectTab(2)
            }
            R.id.rl_main_bottom_task -> {
                selectTab(3)
            }
            R.id.rl_main_bottom_my -> {
                selectTab(4)
            }

        }
    }

    /**
     * The single path for every tab change. It moves the pager, restyles the bar, then records the
     * index that onSaveInstanceState writes.
     */
    private fun selectTab(position: Int) {
        setCurrentPage(position)
        updateBottomBarIcons(position)
        currentSelectIndex = position
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtils.d("onConfigurationChanged")
        // Android calls this only for configuration changes the activity declares it handles, and
        // recreates the activity otherwise. An orientation other than landscape or portrait
        // changes nothing here.
        val homeFragment = fragments[0] as FTHomeLandscapeFragment
        val contactFragment = fragments[1] as FTContactFragment
        val myFragment = fragments[4] as FTMyFragment
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                homeFragment.switchToLandscape()
                contactFragment.switchToLandscape()
                myFragment.hideHolder()
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                homeFragment.switchToPortrait()
                contactFragment.switchToPortrait()
                myFragment.showHolder()
            }
        }
    }

    /**
     * Puts all five tabs into their unselected look: default icon, default label colour and a
     * hidden indicator. updateBottomBarIcons then highlights a single tab on top of this.
     */
    private fun resetBottomBarColors() {
        binding.bottomHomeIcon.setImageResource(R.mipmap.icon_main_home)
        binding.bottomContactIcon.setImageResource(R.mipmap.icon_main_contact)
        binding.bottomBenchIcon.setImageResource(R.mipmap.icon_main_bench)
        binding.bottomTaskIcon.setImageResource(R.mipmap.icon_main_task)
        binding.bottomMyIcon.setImageResource(R.mipmap.icon_main_my)
        if (Build.VERSION.SDK_INT >= 23) {
            binding.bottomHomeLabel.setTextColor(
                resources.getColor(
                    R.color.ft_main_bottom_bar_txt_def_color,
                    null
                )
            )
            binding.bottomContactLabel.setTextColor(
                resources.getColor(
                    R.color.ft_main_bottom_bar_txt_def_color,
                    null
                )
            )
            binding.bottomBenchLabel.setTextColor(
                resources.getColor(
                    R.color.ft_main_bottom_bar_txt_def_color,
                    null
                )
            )
            binding.bottomTaskLabel.setTextColor(
                resources.getColor(
                    R.color.ft_main_bottom_bar_txt_def_color,
                    null
                )
            )
            binding.bottomMyLabel.setTextColor(
                resources.getColor(
                    R.color.ft_main_bottom_bar_txt_def_color,
                    null
                )
            )
        } else {
            binding.bottomHomeLabel.setTextColor(
                resources.getColor(
                    R.color.ft_main_bottom_bar_txt_def_color
                )
            )
            binding.bottomContactLabel.setTextColor(
                resources.getColor(
                    R.color.ft_main_bottom_bar_txt_def_color
                )
            )
            binding.bottomBenchLabel.setTextColor(
                resources.getColor(
                    R.color.ft_main_bottom_bar_txt_def_color
                )
            )
            binding.bottomTaskLabel.setTextColor(
                resources.getColor(
                    R.color.ft_main_bottom_bar_txt_def_color
                )
            )
            binding.bottomMyLabel.setTextColor(
                resources.getColor(
                    R.color.ft_main_bottom_bar_txt_def_color
                )
            )
        }
        // Hiding every indicator means the selected tab's indicator is the only one that
        // updateBottomBarIcons shows again.
        ViewUtils.hide(binding.homeIndicator)
        ViewUtils.hide(binding.contactIndicator)
        ViewUtils.hide(binding.benchIndicator)
        ViewUtils.hide(binding.taskIndicator)
        ViewUtils.hide(binding.myIndicator)
    }

    private fun openUnknownSourcesSettings() {
        // The URI names the app's own package. 10086 must stay equal to the code handled in
        // onActivityResult.
        val packageURI: Uri = Uri.parse("package:$packageName")
        // This settings action lets the user allow this app to install packages.
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
        startActivityForResult(intent, 10086)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.d("onCreate")
        LogUtils.i("是否横屏：" + ScreenUtils.isLandscape(this))
        LogUtils.i("屏幕宽度：" + ScreenUtils.screenWidth(this))
        LogUtils.i("屏幕高度：" + ScreenUtils.screenHeight(this))
        // Created before any fragment can ask for it, and released in onDestroy.
        pictureLoaderService = PictureLoaderService(this)
    }


    override fun onPause() {
        LogUtils.d("onPause")
        super.onPause()
        // Pairs with the registration in onResume, so the receiver only listens while the activity
        // is in the foreground.
        unregisterReceiver(networkReceiver)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        LogUtils.d("onRestoreInstanceState")
        // Only the field is updated here. The pager and the bottom bar are not moved to the
        // restored index.
        currentSelectIndex = savedInstanceState.getInt(mSelectIndexStateKey, 0)
        LogUtils.d("mCurrentSelectIndex:$currentSelectIndex")
        // Restoring these lets a download started after recreation still pass the right version
        // and URL to the service.
        versionName = savedInstanceState.getString(mVersionNameStateKey, "")
        downloadUrl = savedInstanceState.getString(mDownloadUrlStateKey, "")
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("onResume")
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // The receiver is registered on each resume and removed on each pause.
        registerReceiver(networkReceiver, intentFilter)
        // While a forced update is pending, every return to the foreground checks again.
        // checkAppUpdate returns early while the download dialog is already added.
        if (updateRequired) {
            checkAppUpdate()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.d("onSaveInstanceState")
        // These three keys are the same ones read back in afterSetContentView and
        // onRestoreInstanceState.
        outState.putInt(mSelectIndexStateKey, currentSelectIndex)
        outState.putString(mVersionNameStateKey, versionName)
        outState.putString(mDownloadUrlStateKey, downloadUrl)
    }


    override fun onStart() {
        super.onStart()
        LogUtils.d("onStart")
    }


    override fun onStop() {
        super.onStop()
        LogUtils.d("onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("onDestroy")
        // Frees the picture loader created in onCreate.
        pictureLoaderService.release()
    }

}
