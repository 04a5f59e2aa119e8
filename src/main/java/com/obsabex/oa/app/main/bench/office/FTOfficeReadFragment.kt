/*
 * Shows a paged, pull-to-refresh list of read items from FTOfficeReadViewModel and opens a tapped
 * item in TaskWebViewActivity. initData only sets up the views and observers; the first page is
 * requested in onResume, and again on every later resume. Each request sets isRefreshing or
 * isLoadingMore first. onReadListChanged reads that flag to decide whether the answer replaces or
 * extends readDatas, and updateRefreshState clears the flags along with the spinners. lastId holds
 * the id of the last loaded item for the next load-more request.
 */
package com.obsabex.oa.app.main.bench.office

import android.annotation.SuppressLint
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.obsabex.oa.app.adapter.PendingTaskAdapter
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.FragmentOfficeCenterBinding
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import com.obsabex.oa.app.widgets.DividerItemDecoration
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ReadData

class FTOfficeReadFragment : BaseFTViewBindFragment<FTOfficeReadViewModel, FragmentOfficeCenterBinding>(FTOfficeReadViewModel::class.java, FragmentOfficeCenterBinding::inflate) {
    /**
     * Never reassigned in this class, so the same value goes with every request.
     */
    private var applicationId: String = "-1"
    private val readDatas = ArrayList<ReadData>()
    private lateinit var adapter: PendingTaskAdapter
    /**
     * onRefresh and onLoadMore return while either flag is set, so a pull cannot start a second
     * request on top of a running one.
     */
    private var isRefreshing = false
    private var isLoadingMore = false
    /**
     * Load-more cursor: when a loaded page ends with an item of id X, the next onLoadMore passes X
     * in place of the first-page id.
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
            // Enabled only in onReadListChanged after a refresh yields items, so load-more runs
            // only once lastId comes from a loaded page.
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setOnRefreshListener { onRefresh(it) }
            refreshLayout.setOnLoadMoreListener { onLoadMore(it) }

            adapter = PendingTaskAdapter(R.layout.list_item_office_all, readDatas)
            officeList.adapter = adapter
            adapter.setEmptyView(R.layout.empty_read)
            adapter.setOnDealClickListener {
                onItemClick(it)
            }

            // Registered with the fragment as lifecycle owner, so answers reach these callbacks
            // only while the fragment is at least started.
            viewModel.getFinishLoading().observe(this@FTOfficeReadFragment, Observer {
                onFinishLoadingChanged(it)
            })
            viewModel.getReadList().observe(this@FTOfficeReadFragment) {
                onReadListChanged(it)
            }
        }
    }

    /**
     * Fetching here reloads the first page every time the fragment resumes, for example on return
     * from TaskWebViewActivity. Unlike onRefresh, it sets isRefreshing without checking for a
     * fetch already in flight: the view model drops that fetch's answer.
     */
    override fun onResume() {
        super.onResume()
        isRefreshing = true
        viewModel.fetchReadList(applicationId, ConfigKeys.firstPageId(), ConfigKeys.pageSize())
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Also returns while the fetch started by onResume is running, since that fetch sets
        // isRefreshing too.
        if (isLoadingMore || isRefreshing) return
        lastId = ""
        // 加载最新数据
        isRefreshing = true
        viewModel.fetchReadList(applicationId, ConfigKeys.firstPageId(), ConfigKeys.pageSize())
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        if (isLoadingMore || isRefreshing) return
        isLoadingMore = true
        viewModel.fetchReadList(applicationId, lastId, ConfigKeys.pageSize())
    }

    private fun onItemClick(position: Int) {
        LogUtils.debug("position: ${position}")
        readDatas[position].run {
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

    private fun onFinishLoadingChanged(finished: Boolean?) {
        updateRefreshState()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onReadListChanged(list: List<ReadData>) {
        LogUtils.debug("任务列表：$list")
        // If onResume starts a refresh during a load-more, both flags are set. The first answer to
        // arrive takes this branch and replaces the list, and updateRefreshState then clears both
        // flags.
        if (isRefreshing) {
            readDatas.clear()
            readDatas.addAll(list)
            if (readDatas.size > 0) {
                binding.refreshLayout.setEnableLoadMore(true)
                lastId = readDatas[readDatas.size - 1].id
            } else {
                binding.refreshLayout.setEnableLoadMore(false)
            }
            adapter.notifyDataSetChanged()
        } else if (isLoadingMore) {
            // Appends after the current items; lastId moves to the new last item, or stays the
            // same when the page is empty.
            readDatas.addAll(list)
            if (readDatas.size > 0) {
                lastId = readDatas[readDatas.size - 1].id
                adapter.notifyDataSetChanged()
            }
        }
        updateRefreshState()
    }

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
