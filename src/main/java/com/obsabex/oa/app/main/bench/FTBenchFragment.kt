/*
 * Shows a workbench screen with badge counts for pending and read items, a tabbed list of
 * applications with their processes, and a way to start a process by clicking it. initData
 * subscribes to the view model's results and requests the application list, which setupAppList
 * turns into tabs and list rows, with tab selection and list scrolling kept in step. Clicking a
 * process stores it in clickProcess and asks for the user's identities. The identity result then
 * either starts the process or a draft directly, or opens a picker screen. The start results open
 * a web form or show a toast. clickProcess must be set before any identity or start callback runs,
 * because those callbacks read it.
 */
package com.obsabex.oa.app.main.bench

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.AbsListView
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.ToastHelper
import com.obsabex.base.util.view.gone
import com.obsabex.base.util.view.visible
import com.obsabex.oa.app.adapter.BenchGroupAdapter
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.BenchFragmentBinding
import com.obsabex.oa.app.main.FTMainActivity
import com.obsabex.oa.app.main.bench.office.FTOfficeCenterActivity
import com.obsabex.oa.app.main.home.start.FTStartProcess2Activity
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.ProcessWOIdentityJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ApplicationWithProcessData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessDraftWorkData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessInfoData

/**
 * Also acts as the click listener for the top entry views and the filter button, dispatching on
 * view id in onClick.
 */
class FTBenchFragment : BaseFTViewBindFragment<FTBenchViewModel, BenchFragmentBinding>(
    FTBenchViewModel::class.java,
    BenchFragmentBinding::inflate
), View.OnClickListener {
    /**
     * One list instance, filled in place, is handed to both BenchGroupAdapter and
     * BenchFilterPopup, so those views see the current applications.
     */
    private val applications = ArrayList<ApplicationWithProcessData>()
    /**
     * The first visible row from the previous onScroll call; comparing it with the new value tells
     * the scroll direction.
     */
    private var firstVisibleItem = 0
    private var scrollingDown = false
    /**
     * Set by onScroll and read when scrolling stops, so the tab is synced at idle only after an
     * upward scroll.
     */
    private var scrollingUp = false
    /**
     * The process from the most recent click. The identity and start callbacks read it to pick the
     * start mode, title and id.
     */
    private var clickProcess: ProcessInfoData? = null

    override fun onToolbarOptionsReady(defaultToolBarOptions: ToolbarOptions?) {
        super.onToolbarOptionsReady(defaultToolBarOptions)
        defaultToolBarOptions?.titleString = "工作台"
    }

    /**
     * Each observer is tied to this fragment's lifecycle, and each one routes a view model result
     * to one handler. The first application fetch follows; later fetches come from
     * pull-to-refresh.
     */
    override fun initData() {
        viewModel.run {
            // Delivers the identities returned by loadCurrentPersonIdentity, which
            // onProcessClicked triggers.
            identityList.observe(this@FTBenchFragment) {
                onIdentityLoaded(it)
            }
            loadCurrentPersonIdentityFail.observe(this@FTBenchFragment) {
                onIdentityError(it)
            }
            // A start that yields a work id opens the form. The no-work variant below only
            // confirms with a toast.
            startProcessSuccess.observe(this@FTBenchFragment) {
                onCreateManuscript(it)
            }
            startProcessSuccessNoWork.observe(this@FTBenchFragment) {
                onStartProcessSuccess(it)
            }
            startProcessFail.observe(this@FTBenchFragment) {
                onStartProcessFail(it)
            }
            startDraftSuccess.observe(this@FTBenchFragment) {
                onDraftLoaded(it)
            }
            startDraftFail.observe(this@FTBenchFragment) {
                onErrorMessage(it)
            }
            taskNumber.observe(this@FTBenchFragment) {
                updateTaskBadge(it)
            }
            readNumber.observe(this@FTBenchFragment) {
                updateReadBadge(it)
            }
            applicationList.observe(this@FTBenchFragment) {
                setupAppList(it)
            }
            fetchApplicationListWithProcess()
        }
        binding.run {
            rlTopTask.setOnClickListener(this@FTBenchFragment)
            rlTopTaskCompleted.setOnClickListener(this@FTBenchFragment)
            rlTopRead.setOnClickListener(this@FTBenchFragment)
            rlTopReadCompleted.setOnClickListener(this@FTBenchFragment)
            rlTopAll.setOnClickListener(this@FTBenchFragment)
            rlBenchFilter.setOnClickListener(this@FTBenchFragment)
            // Pull-to-refresh reloads the applications and both badge counts.
            refreshLayout.setOnRefreshListener { onRefresh(it) }
        }

    }

    /**
     * Runs on every applicationList emission, first load and refresh alike. It rebuilds the tabs
     * and replaces the adapter each time.
     */
    private fun setupAppList(applications: List<ApplicationWithProcessData>) {
        if (this.applications.isNotEmpty()) {
            this.applications.clear()
            binding.tabLayout.removeAllTabs()
        }
        this.applications.addAll(applications)
        // With no applications, the tab bar and filter button are hidden, and the list shows
        // llProcessEmpty through emptyView. A later list with applications shows them again.
        if (this.applications.isEmpty()) {
            binding.tabLayout.gone()
            binding.rlBenchFilter.gone()
        } else {
            binding.tabLayout.visible()
            binding.rlBenchFilter.visible()
        }
        // Tabs are added in list order, so tab i names applications[i]. The listeners below treat
        // the same i as the list row index.
        this.applications.forEach {
            LogUtils.info(it.name)
            binding.tabLayout.addTab(binding.tabLayout.newTab().apply {
                text = it.name
                contentDescription = ""
            })
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // A tab position is used directly as a list row index. A tab that the scrolling list
            // selects for its first visible row leaves the list where it is.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.position?.let {
                    if (it != binding.lvProcess.firstVisiblePosition) binding.lvProcess.setSelection(it)
                }
            }
        })
        // The scroll direction comes from comparing firstVisibleItem with the value stored by the
        // previous call.
        binding.lvProcess.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && scrollingUp) {
                    view?.firstVisiblePosition?.let {
                        binding.tabLayout.getTabAt(it)?.select()
                    }
                }
            }

            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Example: previous 2, now 3 means scrolling down, and tab 3 is selected. An equal
                // value, such as movement within the same row, falls into the upward branch.
                if (this@FTBenchFragment.firstVisibleItem < firstVisibleItem) {
                    //向下滑
                    scrollingDown = true
                    scrollingUp = false
                    LogUtils.debug("firstVisibleItem:$firstVisibleItem,visibleItemCount:$visibleItemCount,totalItemCount:$totalItemCount")
                    // Example: first 7 plus visible 3 equals total 10, so the last row is showing.
                    // If the last child's bottom also meets the list's height, the list is at its
                    // end, and the tab is left unchanged.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        val lastChildView =
                            binding.lvProcess.getChildAt(binding.lvProcess.childCount - 1)
                        if (lastChildView != null && lastChildView.bottom == binding.lvProcess.height) {
                            //滑动到底部了...
                            LogUtils.debug("****滑动到底部了****")
                        } else {
                            binding.tabLayout.getTabAt(firstVisibleItem)?.select()

                        }
                    } else {
                        binding.tabLayout.getTabAt(firstVisibleItem)?.select()
                    }

                } else {
                    scrollingDown = false
                    scrollingUp = true
                    // While scrolling up, the tab changes here only at the very top (row 0 with
                    // its top at 0). Other upward moves are synced in onScrollStateChanged once
                    // the list is idle.
                    if (firstVisibleItem == 0) {
                        val firstChildView = binding.lvProcess.getChildAt(0)
                        if (firstChildView != null && firstChildView.top == 0) {
                            //滑动到顶部了...
                            LogUtils.debug("****滑动到顶部了****")
                            binding.tabLayout.getTabAt(firstVisibleItem)?.select()
                        }
                    }
                }
                // Stored for the direction check on the next scroll callback.
                this@FTBenchFragment.firstVisibleItem = firstVisibleItem
            }

        })
        // With an empty adapter, the list shows llProcessEmpty in its place.
        binding.lvProcess.emptyView = binding.llProcessEmpty
        // A preference value that defaults to 0.0 when unset and is passed to the adapter.
        val taskBottomSpaceScale =
            O2SDKManager.instance().prefs().getFloat(ConfigKeys.KEY_TASK_COMPONENT_BOTTOM_SPACE, 0.0F)
        val adapter = BenchGroupAdapter(hostActivity, this.applications, taskBottomSpaceScale)
        binding.lvProcess.adapter = adapter
        // A process click starts the identity lookup that leads to starting the process.
        adapter.setListener {
            onProcessClicked(it)
        }
    }

    /**
     * Exactly one identity starts the process directly, as a draft when defaultStartMode is
     * "draft". Several identities open FTStartProcess2Activity to choose one. An empty list
     * dismisses loading and shows a toast. In the direct case loading stays up until a start
     * result arrives.
     */
    private fun onIdentityLoaded(list: List<ProcessWOIdentityJson>) {
        if (list.isNotEmpty()) {
            if (list.size == 1) {
                if (clickProcess?.defaultStartMode == "draft") {
                    startDraftWithIdentity(list[0].distinguishedName)
                } else {
                    startProcessWithIdentity(list[0].distinguishedName)
                }
            } else {
                openStartProcessActivity()
            }
        } else {
            dismissLoading()
            ToastHelper.showToast(hostActivity, getString(R.string.message_get_current_identity_fail))
        }
    }

    /**
     * Any failure signal dismisses loading and shows the same message as an empty identity list.
     */
    private fun onIdentityError(fail: Boolean?) {
        dismissLoading()
        ToastHelper.showToast(hostActivity, getString(R.string.message_get_current_identity_fail))
    }

    /**
     * The four top entries open FTOfficeCenterActivity with arguments 1 to 4 in the order task,
     * task completed, read, read completed. The "all" entry opens it with no extras.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_bench_top_task -> {
                hostActivity?.let {
                    val argument = FTOfficeCenterActivity.createArguments(1)
                    val intent = Intent(it, FTOfficeCenterActivity::class.java)
                    argument?.let { bundle ->
                        intent.putExtras(bundle)
                    }
                    it.startActivity(intent)
                    it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
            R.id.rl_bench_top_task_completed -> {
                hostActivity?.let {
                    val argument = FTOfficeCenterActivity.createArguments(2)
                    val intent = Intent(it, FTOfficeCenterActivity::class.java)
                    argument?.let { bundle ->
                        intent.putExtras(bundle)
                    }
                    it.startActivity(intent)
                    it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
            R.id.rl_bench_top_read -> {
                hostActivity?.let {
                    val argument = FTOfficeCenterActivity.createArguments(3)
                    val intent = Intent(it, FTOfficeCenterActivity::class.java)
                    argument?.let { bundle ->
                        intent.putExtras(bundle)
                    }
                    it.startActivity(intent)
                    it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
            R.id.rl_bench_top_read_completed -> {
                hostActivity?.let {
                    val argument = FTOfficeCenterActivity.createArguments(4)
                    val intent = Intent(it, FTOfficeCenterActivity::class.java)
                    argument?.let { bundle ->
                        intent.putExtras(bundle)
                    }
                    it.startActivity(intent)
                    it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
            R.id.rl_bench_top_all -> {
                hostActivity?.let {
                    it.startActivity(Intent(it, FTOfficeCenterActivity::class.java))
                    it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }

            // The popup is shown only when applications exist, and it lists the same applications
            // as the tabs.
            R.id.rl_bench_filter -> {
                if (applications.isNotEmpty()) {
                    val popup = BenchFilterPopup(hostActivity, applications)
                    popup.setOnFilterSelectedListener {
                        selectTabFromDialog(popup, it)
                    }
                    popup.toggle(binding.rootContent)
                }
            }
        }
    }

    /**
     * The position is used both as a tab index and a list row. Selecting an already selected tab
     * does not reach onTabSelected, so setSelection is called explicitly to move the list anyway.
     */
    private fun selectTabFromDialog(dialog: BenchFilterPopup, position: Int) {
        binding.tabLayout.getTabAt(position)?.select()
        binding.lvProcess.setSelection(position)
        dialog.dismiss()
    }

    /**
     * The process is stored before the request so that onIdentityLoaded and the start callbacks
     * know which process was clicked.
     */
    private fun onProcessClicked(process: ProcessInfoData) {
        clickProcess = process
        showLoading()
        viewModel.loadCurrentPersonIdentity(process.id)
    }

    private fun startProcessWithIdentity(identity: String?) {
        showLoading()
        // The !! requires that onProcessClicked has already set clickProcess. It throws if
        // clickProcess is null.
        viewModel.startProcess(identity, clickProcess!!.id)
    }

    private fun startDraftWithIdentity(identity: String?) {
        showLoading()
        viewModel.startDraft(identity, clickProcess!!.id)
    }

    /**
     * The title is the clicked process's name. It falls back to create_manuscript when the name is
     * null or empty, for example "".
     */
    private fun onCreateManuscript(workId: String) {
        dismissLoading()
        val title = if (!TextUtils.isEmpty(clickProcess?.name)) {
            clickProcess?.name ?: getString(R.string.create_manuscript)
        } else {
            getString(R.string.create_manuscript)
        }

        hostActivity?.let { activity ->
            val arguments =
                TaskWebViewActivity.createBundle(workId, "", title)
            val intent = Intent(activity, TaskWebViewActivity::class.java)
            arguments?.let { bundle ->
                intent.putExtras(bundle)
            }
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    private fun onStartProcessSuccess(noWork: Boolean?) {
        dismissLoading()
        ToastHelper.showToast(
            hostActivity,
            getString(
                R.string.message_start_process_success
            )
        )
    }

    /**
     * The error text is inserted into the formatted failure message.
     */
    private fun onStartProcessFail(error: String?) {
        dismissLoading()
        ToastHelper.showToast(
            hostActivity,
            getString(
                R.string.message_start_process_fail_with_error,
                error
            )
        )

    }

    /**
     * Opens the draft's work form in TaskWebViewActivity, using arguments built from the draft
     * data.
     */
    private fun onDraftLoaded(draft: ProcessDraftWorkData) {
        dismissLoading()
        hostActivity?.let { activity ->
            val argument = TaskWebViewActivity.createArguments(draft)
            val intent = Intent(activity, TaskWebViewActivity::class.java)
            argument?.let { bundle ->
                intent.putExtras(bundle)
            }
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    private fun onErrorMessage(message: String) {
        dismissLoading()
        ToastHelper.showToast(hostActivity, message)
    }

    /**
     * A count above zero shows it, so 5 becomes "5". Zero or a negative count hides the badge and
     * clears its text.
     */
    private fun updateTaskBadge(count: Int) {
        if (count > 0) {
            binding.tvBenchBadgeTask.visible()
            binding.tvBenchBadgeTask.text = count.toString()
        } else {
            binding.tvBenchBadgeTask.gone()
            binding.tvBenchBadgeTask.text = ""
        }

    }

    private fun updateReadBadge(count: Int) {
        if (count > 0) {
            binding.tvBenchBadgeRead.visible()
            binding.tvBenchBadgeRead.text = count.toString()
        } else {
            binding.tvBenchBadgeRead.gone()
            binding.tvBenchBadgeRead.text = ""
        }
    }

    /**
     * Closes the loading indicator first. Nothing opens if clickProcess is null. A null
     * defaultStartMode is passed as "".
     */
    private fun openStartProcessActivity() {
        dismissLoading()
        clickProcess?.let {
            hostActivity?.let {
                val argument = FTStartProcess2Activity.createArguments(
                    clickProcess!!.id,
                    clickProcess!!.name,
                    clickProcess?.defaultStartMode?:""
                )
                val intent = Intent(it, FTStartProcess2Activity::class.java)
                argument?.let { bundle ->
                    intent.putExtras(bundle)
                }
                it.startActivity(intent)
                it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }

    /**
     * The counts are fetched on every resume, so they update after returning from the screens
     * opened here. The cast requires the host to be FTMainActivity.
     */
    override fun onResume() {
        super.onResume()
        hostActivity?.let {
            viewModel.fetchTaskNumber()
            viewModel.fetchReadNumber()
            (it as FTMainActivity).fetchTaskNumber()
        }
    }

    /**
     * finishRefresh(1000) closes the refresh header after a 1000 ms delay, not when the fetches
     * return.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.fetchApplicationListWithProcess()
        viewModel.fetchTaskNumber()
        viewModel.fetchReadNumber()
        binding.refreshLayout.finishRefresh(1000)
    }
}
