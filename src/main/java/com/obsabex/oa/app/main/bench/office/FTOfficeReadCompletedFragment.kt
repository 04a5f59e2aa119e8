/*
 * Shows a paged, pull-to-refresh list of read-completed items and opens a tapped item in
 * TaskWebViewActivity. initData sets up the list and the refresh layout, observes two LiveData
 * streams from FTOfficeReadCompletedViewModel and requests the first page. Each request sets
 * isRefreshing or isLoadingMore first. onReadCompleteListChanged reads that flag to decide whether
 * the answer replaces or extends readCompleteDatas, and updateRefreshState clears the flags and
 * stops the spinners. lastId carries the id of the last loaded item into the next load-more
 * request.
 */
package com.obsabex.oa.app.main.bench.office

import android.annotation.SuppressLint
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.obsabex.oa.app.adapter.CompletedTaskAdapter
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.FragmentOfficeCenterBinding
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import com.obsabex.oa.app.widgets.DividerItemDecoration
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ReadCompleteData

/**
 * 已阅
 */
class FTOfficeReadCompletedFragment : BaseFTViewBindFragment<FTOfficeReadCompletedViewModel, FragmentOfficeCenterBinding>(FTOfficeReadCompletedViewModel::class.java, FragmentOfficeCenterBinding::inflate) {
    private var applicationId: String = "-1"
    private val readCompleteDatas = ArrayList<ReadCompleteData>()
    private lateinit var adapter: CompletedTaskAdapter
    /**
     * onRefresh and onLoadMore both return early while either flag is set, so a pull cannot start
     * a second request on top of a running one; the list callback relies on this to tell a refresh
     * answer from a load-more answer.
     */
    private var isRefreshing = false
    private var isLoadingMore = false
    /**
     * Paging cursor: when a loaded page ends with an item of id X, the next onLoadMore sends X,
     * and each appended page moves it on to its own last item.
     */
    private var lastId: String = ""

    override fun initData() {
        binding.run {
            val layoutManager = LinearLayoutManager(hostActivity)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            officeList.layoutManager = layoutManager
            val divider = DividerItemDecoration(hostActivity, LinearLayoutManager.VERTICAL)
            hostActivity?.let {
                val drawable = ContextCompat.getDrawable(it, R.drawable.task_list_divider)
                if (drawable != null) divider.setDrawable(drawable)
            }
            officeList.addItemDecoration(divider)
            refreshLayout.setEnableAutoLoadMore(false)
            refreshLayout.finishRefresh(3000)
            refreshLayout.finishLoadMore(3000)
            // Load-more stays off until a refresh returns at least one item, so onLoadMore only
            // runs after lastId has been taken from a loaded page.
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setOnRefreshListener { onRefresh(it) }
            refreshLayout.setOnLoadMoreListener { onLoadMore(it) }

            adapter = CompletedTaskAdapter(R.layout.list_item_office_all, readCompleteDatas)
            officeList.adapter = adapter
            adapter.setEmptyView(R.layout.empty_read_complete)
            adapter.setOnDealClickListener {
                onItemClick(it)
            }

            viewModel.finishLoadingLiveData.observe(this@FTOfficeReadCompletedFragment, Observer {
                onFinishLoadingChanged(it)
            })
            viewModel.readCompleteListLiveData.observe(this@FTOfficeReadCompletedFragment) {
                onReadCompleteListChanged(it)
            }
            // The flag is set before the fetch so that the first answer goes through the replace
            // branch of onReadCompleteListChanged.
            isRefreshing = true
            viewModel.fetchReadCompletedList(applicationId, ConfigKeys.firstPageId(), ConfigKeys.pageSize())
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        if (isLoadingMore || isRefreshing) return
        lastId = ""
        // 加载最新数据
        isRefreshing = true
        viewModel.fetchReadCompletedList(applicationId, ConfigKeys.firstPageId(), ConfigKeys.pageSize())
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        if (isLoadingMore || isRefreshing) return
        isLoadingMore = true
        viewModel.fetchReadCompletedList(applicationId, lastId, ConfigKeys.pageSize())
    }

    private fun onItemClick(position: Int) {
        LogUtils.debug("position: ${position}")
        readCompleteDatas[position].run {
            val title = this.title
            val work = this.work
            hostActivity?.run {
                val bundle = TaskWebViewActivity.createBundle(work, "", title)
                val intent = Intent(this, TaskWebViewActivity::class.java)
                if (bundle != null) intent.putExtras(bundle)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }

    /**
     * The Boolean is ignored: any emission, including the one sent for rejected parameters or a
     * failed request, ends whichever refresh or load-more is active.
     */
    private fun onFinishLoadingChanged(finished: Boolean?) {
        updateRefreshState()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onReadCompleteListChanged(list: List<ReadCompleteData>) {
        LogUtils.debug("任务列表：$list")
        // An answer that arrives while neither flag is set falls through both branches and is only
        // logged; LiveData, for example, redelivers its last value to a new observer.
        if (isRefreshing) {
            readCompleteDatas.clear()
            readCompleteDatas.addAll(list)
            if (readCompleteDatas.size > 0) {
                binding.refreshLayout.setEnableLoadMore(true)
                lastId = readCompleteDatas[readCompleteDatas.size - 1].id
            } else {
                binding.refreshLayout.setEnableLoadMore(false)
            }
            adapter.notifyDataSetChanged()
        } else if (isLoadingMore) {
            readCompleteDatas.addAll(list)
            if (readCompleteDatas.size > 0) {
                lastId = readCompleteDatas[readCompleteDatas.size - 1].id
                adapter.notifyDataSetChanged()
            }
        }
        updateRefreshState()
    }

    /**
     * Called both from the list callback and from finishLoading, so it stops only the spinner
     * whose flag is still set; a second call after the flags are cleared does nothing.
     */
    private fun updateRefreshState() {
        if (isRefreshing) {
            binding.refreshLayout.finishRefresh()
            isRefreshing = false
        }
        if (isLoadingMore) {
            binding.refreshLayout.finishLoadMore()
            isLoadingMore = false
        }
    }

}
