/*
 * Shows a paged, pull-to-refresh list of work items fetched through FTOfficeAllViewModel, and
 * opens a tapped item in TaskWebViewActivity. A refresh resets the page to 1 and replaces the
 * list, while load-more appends the next page. The refreshing and loadingMore flags decide which
 * branch the single list observer takes, and they block overlapping fetches. The failure observer
 * only closes the indicators. The first fetch runs at the end of initData with refreshing already
 * set, so its result is handled as a refresh.
 */
package com.obsabex.oa.app.main.bench.office

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsabex.oa.app.adapter.TaskAdapter3
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.FragmentOfficeCenterBinding
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import com.obsabex.oa.app.widgets.DividerItemDecoration
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.SearchWorkData

class FTOfficeAllFragment :
    BaseFTViewBindFragment<FTOfficeAllViewModel, FragmentOfficeCenterBinding>(
        FTOfficeAllViewModel::class.java, FragmentOfficeCenterBinding::inflate
    ) {

    /**
     * Each flag is set just before a fetch and cleared by finishRefreshLoad; both listeners start
     * a fetch only while both are false.
     */
    private var refreshing = false
    private var loadingMore = false

    /**
     * Next page to request, for example: a refresh asks for page 1, and a non-empty result makes
     * it 2. A load-more that returns items makes it 3, and an empty page leaves it unchanged.
     */
    private var page: Int = 1

    /**
     * Backing list shared with the adapter; it is changed in place and then announced with
     * notifyDataSetChanged.
     */
    private val workList = ArrayList<SearchWorkData>()

    private lateinit var adapter: TaskAdapter3

    /**
     * Closes only the indicator whose flag is pending and clears that flag, which lets the
     * listeners fetch again; it runs after both success and failure.
     */
    private fun finishRefreshLoad() {
        if (refreshing) {
            binding.refreshLayout.finishRefresh()
            refreshing = false
        }
        if (loadingMore) {
            binding.refreshLayout.finishLoadMore()
            loadingMore = false
        }
    }

    override fun initData() {
        val manager = LinearLayoutManager(hostActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.officeList.layoutManager = manager
        val itemDecoration = DividerItemDecoration(hostActivity, LinearLayoutManager.VERTICAL)
        hostActivity?.also {
            val drawable = ContextCompat.getDrawable(it, R.drawable.task_list_divider)
            drawable?.let { d ->
                itemDecoration.setDrawable(d)
            }
        }
        binding.officeList.addItemDecoration(itemDecoration)
        //初始化刷新样式
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.finishRefresh(3000)
        binding.refreshLayout.finishLoadMore(3000)
        // Load-more stays off until a refresh returns at least one item.
        binding.refreshLayout.setEnableLoadMore(false)

        binding.refreshLayout.setOnRefreshListener {
            if (!loadingMore && !refreshing) {
                page = 1
                refreshing = true
                viewModel.fetchWorkList(page)
            }
        }
        binding.refreshLayout.setOnLoadMoreListener {
            if (!loadingMore && !refreshing) {
                loadingMore = true
                viewModel.fetchWorkList(page)
            }
        }

        adapter = TaskAdapter3(R.layout.list_item_office_all, workList)
        binding.officeList.adapter = adapter
        adapter.setEmptyView(R.layout.empty_work_all)

        adapter.setTaskListener { position ->
            LogUtils.debug("position: $position")
            // The position indexes workList directly because the adapter holds the same list.
            val data = workList[position]
            val title = data.title
            val work = data.work
            hostActivity?.let {
                val bundle = TaskWebViewActivity.createBundle(work, data.workCompleted, title)
                val intent = Intent(it, TaskWebViewActivity::class.java)
                // When createBundle returns null, the activity starts without extras.
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
                it.startActivity(intent)
                it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }

        // A failure leaves the list and page untouched, so the next attempt requests the same
        // page.
        viewModel.searchFailLiveData().observe(this) { status ->
            finishRefreshLoad()
        }
        viewModel.searchWorkListLiveData().observe(this) { tasks ->
            LogUtils.debug("任务列表：$tasks")
            if (refreshing) {
                workList.clear()
                workList.addAll(tasks)
                // An empty first page keeps load-more disabled, since there is nothing to continue
                // from.
                if (workList.size > 0) {
                    binding.refreshLayout.setEnableLoadMore(true)
                    page += 1
                } else {
                    binding.refreshLayout.setEnableLoadMore(false)
                }
                adapter.notifyDataSetChanged()
            } else if (loadingMore) {
                workList.addAll(tasks)
                if (workList.size > 0) {
                    adapter.notifyDataSetChanged()
                }
                // The page advances only on a non-empty result, so a load-more that returns
                // nothing asks for the same page next time.
                if (tasks.isNotEmpty()) {
                    page += 1
                }
            }
            finishRefreshLoad()
        }
        //第一次加载数据
        refreshing = true
        // Initial load with page still 1; the refreshing flag set just above routes the result
        // through the replace branch.
        viewModel.fetchWorkList(page)
    }
}
