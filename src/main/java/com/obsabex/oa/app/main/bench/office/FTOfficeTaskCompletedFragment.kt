/*
 * Shows a paged list of completed tasks with pull-to-refresh and load-more, and opens a tapped
 * task in TaskWebViewActivity. initData wires the list, the refresh layout, the adapter and the
 * two view model observers, then requests the first page. The refreshing and loadingMore flags
 * record which request is in flight, and onTaskListChanged uses them to decide whether a page
 * replaces the list or is appended. lastId carries the id of the last shown item as the cursor for
 * the next page. Both a page and a finishLoading signal end in finishRefreshing, which clears the
 * flags.
 */
package com.obsabex.oa.app.main.bench.office

import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.obsabex.oa.app.adapter.TaskCompleteAdapter
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.FragmentOfficeCenterBinding
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import com.obsabex.oa.app.widgets.DividerItemDecoration

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskCompleteData

/**
 * 工作台 ——》已办
 *
 */

class FTOfficeTaskCompletedFragment : BaseFTViewBindFragment<FTOfficeTaskCompletedViewModel, FragmentOfficeCenterBinding>(
    FTOfficeTaskCompletedViewModel::class.java,
    FragmentOfficeCenterBinding::inflate
){
    /**
     * "-1" makes the view model use its unfiltered query.
     */
    private var applicationId = "-1"
    /**
     * Stays empty until a non-empty page arrives; an empty cursor would make the view model reject
     * the call.
     */
    private var lastId = ""
    /**
     * This same list is passed to the adapter, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private val taskCompleteDatas = ArrayList<TaskCompleteData>()
    private lateinit var adapter: TaskCompleteAdapter
    /**
     * At most one of refreshing and loadingMore is true, because onRefresh and onLoadMore start
     * only when both are false.
     */
    private var refreshing = false
    private var loadingMore = false
    override fun initData() {
        val linearLayoutManager = LinearLayoutManager(hostActivity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.officeList.layoutManager = linearLayoutManager
        val itemDecoration = DividerItemDecoration(hostActivity, LinearLayoutManager.VERTICAL)
        hostActivity?.let {
            val drawable = ContextCompat.getDrawable(it, R.drawable.task_list_divider)
            drawable?.let { dividerDrawable ->
                itemDecoration.setDrawable(dividerDrawable)
            }
        }
        binding.officeList.addItemDecoration(itemDecoration)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.finishRefresh(3000)
        binding.refreshLayout.finishLoadMore(3000)
        // Load-more stays off until a non-empty first page arrives (see onTaskListChanged).
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            onLoadMore(it)
        }
        adapter = TaskCompleteAdapter(R.layout.list_item_office_all, taskCompleteDatas)
        binding.officeList.adapter = adapter
        adapter.setEmptyView(R.layout.empty_task_complete)
        adapter.setDealClickListener {
            onItemClick(it)
        }

        viewModel.getFinishLoading().observe(this) {
            onFinishLoading(it)
        }

        viewModel.getTaskCompleteList().observe(this) {
            onTaskListChanged(it)
        }

        // Without this flag the first page would be dropped, because onTaskListChanged ignores
        // results when neither flag is set.
        refreshing = true
        viewModel.fetchTaskCompleteList(applicationId, ConfigKeys.firstPageId(), ConfigKeys.pageSize())
    }



    private fun onItemClick(position: Int) {
        LogUtils.debug("position: $position")
        // The position indexes taskCompleteDatas directly, so it relies on the adapter showing
        // that list in the same order.
        val data = taskCompleteDatas[position]
        val title = data.title
        val work = data.work
        hostActivity?.let {
            val bundle = TaskWebViewActivity.createBundle(work, "", title)
            val intent = Intent(it, TaskWebViewActivity::class.java)
            // The bundle may be null; the activity is then started with no extras.
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            it.startActivity(intent)
            it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * The value is ignored; any emission ends whichever operation is running.
     */
    private fun onFinishLoading(finished: Boolean?) {
        finishRefreshing()
    }

    /**
     * Example: a refresh that returns 20 items replaces the list, sets lastId to the 20th item's
     * id and enables load-more. A following load-more that returns 0 items leaves the list and
     * lastId as they are. A page that arrives while no flag is set is discarded, but
     * finishRefreshing still runs.
     */
    private fun onTaskListChanged(list: List<TaskCompleteData>) {
        LogUtils.debug("任务列表：$list")
        if (refreshing) {
            taskCompleteDatas.clear()
            taskCompleteDatas.addAll(list)
            if (taskCompleteDatas.size > 0) {
                binding.refreshLayout.setEnableLoadMore(true)
                lastId = taskCompleteDatas[taskCompleteDatas.size - 1].id
            } else {
                binding.refreshLayout.setEnableLoadMore(false)
            }
            adapter.notifyDataSetChanged()
        } else if (loadingMore) {
            taskCompleteDatas.addAll(list)
            if (taskCompleteDatas.size > 0) {
                lastId = taskCompleteDatas[taskCompleteDatas.size - 1].id
                adapter.notifyDataSetChanged()
            }
        }
        finishRefreshing()
    }

    /**
     * The guard stops overlapping requests, since the view model does not cancel earlier ones.
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!loadingMore && !refreshing) {
            loadingMore = true
            viewModel.fetchTaskCompleteList(applicationId, lastId, ConfigKeys.pageSize())
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        if (!loadingMore && !refreshing) {
            // The first page is requested with ConfigKeys.firstPageId(), not with lastId; lastId
            // is set again once that page arrives.
            lastId = ""
            refreshing = true
            viewModel.fetchTaskCompleteList(applicationId, ConfigKeys.firstPageId(), ConfigKeys.pageSize())
        }
    }

    /**
     * Each flag is cleared together with its matching animation, so a later refresh or load-more
     * can start.
     */
    private fun finishRefreshing() {
        if (refreshing) {
            binding.refreshLayout.finishRefresh()
            refreshing = false
        }
        if (loadingMore) {
            binding.refreshLayout.finishLoadMore()
            loadingMore = false
        }
    }
}
