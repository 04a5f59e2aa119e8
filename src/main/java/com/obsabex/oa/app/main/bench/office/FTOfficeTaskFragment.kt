/*
 * Shows the user's tasks as a paged, pull-to-refresh list and opens a tapped task in
 * TaskWebViewActivity. Refresh, load-more and onResume all request pages through
 * FTOfficeTaskViewModel.fetchTaskList, and the answers come back through taskDataLiveData or
 * findTaskListFailLiveData. The refreshing and loadingMore flags link the listeners to the
 * observer: they block a new request while one is pending and tell the observer whether to replace
 * the list or append to it. finishLoadingState runs after every answer, whether it succeeds or
 * fails.
 */
package com.obsabex.oa.app.main.bench.office

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsabex.oa.app.adapter.TaskAdapter
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.FragmentOfficeCenterBinding
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import com.obsabex.oa.app.widgets.DividerItemDecoration
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskData

class FTOfficeTaskFragment : BaseFTViewBindFragment<FTOfficeTaskViewModel, FragmentOfficeCenterBinding>(
    FTOfficeTaskViewModel::class.java, FragmentOfficeCenterBinding::inflate
) {

    private lateinit var adapter: TaskAdapter

    private var applicationId: String = "-1" //当前显示的任务类的应用，-1表示全部任务

    /**
     * Paging cursor for load-more: the id of the last task held. For example, after a first page
     * of 20 tasks it is the 20th task's id, and the next request asks for tasks after it.
     */
    private var lastId = ""

    /**
     * Set while a first-page request is pending; the observer then replaces the whole list.
     */
    private var refreshing = false

    /**
     * Set while a next-page request is pending; the observer then appends to the list.
     */
    private var loadingMore = false

    private val taskDatas = ArrayList<TaskData>()

    override fun initData() {
        //设置任务列表显示
        val layoutManager = LinearLayoutManager(hostActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.officeList.layoutManager = layoutManager
        val itemDecoration = DividerItemDecoration(
            hostActivity, LinearLayoutManager.VERTICAL
        )
        hostActivity?.let { activity ->
            ContextCompat.getDrawable(
                activity, R.drawable.task_list_divider
            )
        }?.let { itemDecoration.setDrawable(it) }
        binding.officeList.addItemDecoration(itemDecoration)
        //设置刷新事件
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.finishRefresh(3000)
        binding.refreshLayout.finishLoadMore(3000)
        // Load-more stays off until a refresh returns at least one task, because until then there
        // is no lastId to page from.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            // Ignored while any request is pending, so two answers can't race over the list.
            // lastId is cleared because the first page uses ConfigKeys.firstPageId() instead.
            if (!loadingMore && !refreshing) {
                lastId = ""
                refreshing = true
                //进行第一页的刷新
                viewModel.fetchTaskList(applicationId, ConfigKeys.firstPageId(), ConfigKeys.pageSize())
            }
        }
        binding.refreshLayout.setOnLoadMoreListener {
            if (!loadingMore && !refreshing) {
                loadingMore = true
                //进行下一页数据刷新
                viewModel.fetchTaskList(applicationId, lastId, ConfigKeys.pageSize())
            }
        }
        //设置任务列表内容
        adapter = TaskAdapter(
            R.layout.list_item_office_all,
            taskDatas
        )
        binding.officeList.adapter = adapter
        adapter.setEmptyView(R.layout.empty_task)
        adapter.setDealClickListener { position -> //跳转到webview中进行办理
            LogUtils.debug("position: $position")
            val subject = taskDatas[position].title
            val workId = taskDatas[position].work
            val appKey = ""
            // The task opens only while the fragment is attached to an activity; if createBundle
            // returns null, the activity starts without extras.
            hostActivity?.let { activity ->
                val bundle = TaskWebViewActivity.createBundle(workId, appKey, subject)
                val intent = Intent(activity, TaskWebViewActivity::class.java)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }

        viewModel.taskDataLiveData.observe(this) { taskData ->
            LogUtils.debug("任务列表：${taskData}")
            // A refresh answer replaces the list. When it holds no tasks, the empty view shows and
            // load-more is turned off.
            if (refreshing) {
                taskDatas.clear()
                taskDatas.addAll(taskData)
                if (taskDatas.size > 0) {
                    binding.refreshLayout.setEnableLoadMore(true)
                    lastId = taskDatas[taskDatas.size - 1].id
                } else {
                    binding.refreshLayout.setEnableLoadMore(false)
                }
                adapter.notifyDataSetChanged()
            } else if (loadingMore) {
                // A load-more answer is appended. An empty page leaves the tasks and lastId
                // unchanged, and load-more stays enabled.
                taskDatas.addAll(taskData)
                if (taskDatas.size > 0) {
                    lastId = taskDatas[taskDatas.size - 1].id
                    adapter.notifyDataSetChanged()
                }
            }
            // Also runs when neither flag is set; in that case the answer leaves the list
            // untouched.
            finishLoadingState()
        }
        // A failed or rejected request only ends the loading state; the list keeps the tasks it
        // had.
        viewModel.findTaskListFailLiveData.observe(this) {
            finishLoadingState()
        }
    }

    /**
     * Each flag is cleared on its own, so the answer to onResume's request also ends a load-more
     * that was pending at the same time.
     */
    private fun finishLoadingState() {
        if (this.refreshing) {
            binding.refreshLayout.finishRefresh()
            this.refreshing = false
        }
        if (this.loadingMore) {
            binding.refreshLayout.finishLoadMore()
            this.loadingMore = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads the first page. Setting refreshing first makes the observer replace
        // the list instead of appending to it; a load-more still pending is dropped by the view
        // model, so its later page can't take the first page's place.
        this.refreshing = true
        viewModel.fetchTaskList(this.applicationId, ConfigKeys.firstPageId(), ConfigKeys.pageSize())
    }
}
