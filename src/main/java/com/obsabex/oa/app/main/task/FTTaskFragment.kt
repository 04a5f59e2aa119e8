/*
 * Shows the user's to-do tasks in a paged list with pull-to-refresh, and opens a task's web page
 * when it is tapped. Pulling down and every onResume ask the view model for the first page, and
 * pulling up asks for the page after lastId. The refreshing and loading flags record which kind of
 * request is pending, so the task observer knows whether to replace the list or append to it. Both
 * observers call resetRefreshState, which ends the active indicator and clears the flags so that
 * the next gesture is accepted again.
 */
package com.obsabex.oa.app.main.task

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsabex.base.util.ToastHelper
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.adapter.TaskAdapter2
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.TaskBinding
import com.obsabex.oa.app.main.FTMainActivity
import com.obsabex.oa.app.main.task.search.FTTaskSearchActivity
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import com.obsabex.oa.app.widgets.DividerItemDecoration
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskData

/**
 * 我的任务
 */
class FTTaskFragment : BaseFTViewBindFragment<FTTaskViewModel, TaskBinding>(FTTaskViewModel::class.java, TaskBinding::inflate), View.OnClickListener {
    private lateinit var adapter: TaskAdapter2
    /**
     * These flags are set before a request and cleared only in resetRefreshState, and the task
     * observer reads them to choose between replacing and appending.
     */
    private var refreshing: Boolean = false
    private var loading: Boolean = false
    /**
     * This is the paging cursor: the id of the last task held, updated after each non-empty result
     * and emptied on pull-down.
     */
    private var lastId: String = ""
    /**
     * The observer edits this list in place, and the click listener indexes it by adapter
     * position.
     */
    private val taskDatas = ArrayList<TaskData>()

    override fun initData() {
        val layoutManager = LinearLayoutManager(hostActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(hostActivity, LinearLayoutManager.VERTICAL)
        hostActivity?.also {
            val drawable = ContextCompat.getDrawable(it, R.drawable.task_list_divider)
            drawable?.let {
                dividerItemDecoration.setDrawable(drawable)
            }
        }
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        // Load-more stays off until a first page with at least one task arrives, because lastId
        // must hold a real id before the next page can be asked for.
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.finishRefresh(3000)
        binding.refreshLayout.finishLoadMore(3000)
        //设置全局禁止拉动加载
        binding.refreshLayout.setEnableLoadMore(false)
        //刷新时.
        //执行网络请求，完成获取刷新动作
        binding.refreshLayout.setOnRefreshListener {
            // A pull is ignored while any request is pending, so one request can't overwrite the
            // other's flag.
            if (!loading && !refreshing) {
                lastId = ""
                refreshing = true
                viewModel.fetchTaskList(ConfigKeys.firstPageId())
            }
        }
        //加载更多
        binding.refreshLayout.setOnLoadMoreListener {
            if (!loading && !refreshing) {
                loading = true
                // Passing the last shown task's id makes the view model fetch the page that
                // follows it.
                viewModel.fetchTaskList(lastId)
            }
        }
        adapter = TaskAdapter2(R.layout.list_item_task, taskDatas)
        binding.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.empty_task)
        adapter.setOnTaskClickListener { position ->
            LogUtils.debug("position: $position")
            // The position maps straight into taskDatas, so it relies on the adapter showing that
            // list in the same order.
            taskDatas[position].let {
                val title = it.title
                val work = it.work
                hostActivity?.let { host->
                    val bundle = TaskWebViewActivity.createBundle(work, "", title)
                    val intent = Intent(host, TaskWebViewActivity::class.java)
                    // createBundle may return null; the activity is then opened without extras.
                    bundle?.let { extras ->
                        intent.putExtras(extras)
                    }
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
        }
        viewModel.taskData.observe(this, { list ->
            LogUtils.debug("任务列表：$list")
            // If neither flag is set, the list is left as it is and only the reset runs.
            when {
                refreshing -> {
                    taskDatas.clear()
                    taskDatas.addAll(list)
                    if (taskDatas.size > 0) {
                        //开启加载更多
                        binding.refreshLayout.setEnableLoadMore(true)
                        // For example, if the first page ends with a task whose id is "t20",
                        // lastId becomes "t20" and the next pull-up asks for tasks after it.
                        lastId = taskDatas[taskDatas.size - 1].id
                    } else {
                        //禁用加载更多
                        binding.refreshLayout.setEnableLoadMore(false)
                    }
                    adapter.notifyDataSetChanged()
                }
                // An empty page appends nothing and leaves lastId unchanged, so the next pull-up
                // sends the same cursor again.
                loading -> {
                    taskDatas.addAll(list)
                    if (taskDatas.size > 0) {
                        lastId = taskDatas[taskDatas.size - 1].id
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            // 重置刷新和加载状态
            resetRefreshState()
        })
        // Errors also clear the flags, because otherwise the guards in both listeners would block
        // every later pull.
        viewModel.errorData.observe(this, {
            ToastHelper.showToast(hostActivity,it)
            // 重置刷新和加载状态
            resetRefreshState()
        })
        binding.searchLayout.setOnClickListener(this)
    }

    //重置刷新和加载状态
    private fun resetRefreshState() {
        // Only the indicator whose flag is set gets finished.
        if (refreshing) {
            binding.refreshLayout.finishRefresh()
            refreshing = false
        }
        if (loading) {
            binding.refreshLayout.finishLoadMore()
            loading = false
        }
    }

    override fun onToolbarOptionsReady(options: ToolbarOptions?) {
        super.onToolbarOptionsReady(options)
        options?.titleString = "待办"
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // This opens the search screen with argument 1 and the same slide animation that is
            // used for tasks.
            R.id.rl_task_search -> {
                hostActivity?.let { host ->
                    val bundle = FTTaskSearchActivity.createArgs(1)
                    val intent = Intent(host, FTTaskSearchActivity::class.java)
                    bundle?.let { extras ->
                        intent.putExtras(extras)
                    }
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing is set here without checking loading. A load-more still pending is dropped by
        // the view model, so the first page's answer replaces the list.
        refreshing = true
        viewModel.fetchTaskList(ConfigKeys.firstPageId())
        hostActivity?.let { host ->
            (host as FTMainActivity).fetchTaskNumber()
        }
    }
}
