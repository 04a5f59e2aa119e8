/*
 * Shows one category's paged list of CMS documents with pull-to-refresh and load-more, and opens a
 * tapped document in CMSWebViewActivity. initData reads the category, observes the view model's
 * document LiveData, sets up the list and refresh layout, and starts the first load. Each answer
 * reaches the observer, which uses the isRefreshing and isLoadingMore flags to decide whether to
 * replace or append docDatas. finishRefreshLoad then clears those flags. While either flag is set,
 * neither a new refresh nor a new load-more is started.
 */
package com.obsabex.oa.app.main.home.news

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.obsabex.oa.app.adapter.NewsAdapter
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.FragmentNewsNoticeBinding
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.webview.cms.CMSWebViewActivity
import com.obsabex.oa.app.widgets.DividerItemDecoration
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms.CMSDocumentInfoJson

class FTNewsFragment :
    BaseFTViewBindFragment<FTNewsViewModel, FragmentNewsNoticeBinding>(FTNewsViewModel::class.java, FragmentNewsNoticeBinding::inflate) {

    companion object {
        /**
         * Stores the tab title under APPNAME_KEY. initData reads it back as categoryId, defaulting
         * to empty, and an empty id makes the view model answer with an empty list.
         */
        fun createArgs(appName: String): Bundle {
            val bundle = Bundle()
            bundle.putString(APPNAME_KEY, appName)
            return bundle
        }

        private const val APPNAME_KEY: String = "APPNAME_KEY"
    }

    private lateinit var adapter: NewsAdapter

    /**
     * 列表是否正在刷新
     */
    private var isRefreshing = false

    /**
     * 列表是否加载更多
     */
    private var isLoadingMore = false

    // 列表的 lastId
    private var lastId: String = ""

    /**
     * 公司新闻列表数据
     */
    private val docDatas: ArrayList<CMSDocumentInfoJson> =
        ArrayList()

    /**
     * 列表的类型
     */
    private var categoryId = ""

    /**
     * 加载数据前，处理数据的初始化......
     */
    override fun initData() {
        // 列表的类型
        categoryId = arguments?.getString(APPNAME_KEY, "") ?: ""
        LogUtils.debug("categoryId:"+categoryId)
        // Answers tagged with another categoryId are not added to the list. finishRefreshLoad at
        // the end still runs for them and clears whichever flag is set.
        viewModel.getDocBOLiveData().observe(this) {
            LogUtils.debug("categoryId:" + it.categoryId + ", list:" + it.list)
            //请求下来的指定类型的列表
            if (it.categoryId == categoryId) {
                if (isRefreshing) {
                    docDatas.clear()
                    docDatas.addAll(it.list)
                    //请求结束，刷新
                    if (docDatas.size > 0) {
                        //可以上拉加载
                        binding.refreshLayout.setEnableLoadMore(true)
                        // lastId is the id of the last loaded item and is the cursor for the next
                        // onLoadMore. For example, after 20 items load, the next page is requested
                        // after item 20's id.
                        lastId = docDatas.last().id
                        adapter.notifyDataSetChanged()
                    } else {
                        //不能上拉加载
                        binding.refreshLayout.setEnableLoadMore(false)
                        adapter.notifyDataSetChanged()
                    }
                } else if (isLoadingMore) {
                    //加载接口
                    docDatas.addAll(it.list)
                    //请求结束，加载
                    if (docDatas.size > 0) {
                        // An empty page leaves docDatas unchanged, so lastId stays the same and
                        // load-more stays enabled.
                        lastId = docDatas.last().id
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            finishRefreshLoad()
        }
        binding.newsList.apply {
            layoutManager = LinearLayoutManager(hostActivity)
                .apply {
                    this.orientation = LinearLayoutManager.VERTICAL
                }
            val itemDecoration = DividerItemDecoration(hostActivity, LinearLayoutManager.VERTICAL)
            hostActivity?.let { act ->
                ContextCompat.getDrawable(
                    act,
                    R.mipmap.line_of_dashed
                )?.let { itemDecoration.setDrawable(it) }
            }
            addItemDecoration(itemDecoration)
        }
        binding.refreshLayout.apply {
            // Loading more only happens on an explicit pull. It stays disabled until a refresh
            // returns at least one item.
            setEnableAutoLoadMore(false)
            finishRefresh(3000)
            finishLoadMore(3000)
            setEnableLoadMore(false)
            setOnRefreshListener {
                onRefresh(it)
            }
            setOnLoadMoreListener {
                onLoadMore(it)
            }
        }

        // docDatas is passed here and later changed in place by the observer, which then calls
        // notifyDataSetChanged.
        adapter = NewsAdapter(R.layout.list_item_news_notice, docDatas)

        binding.newsList.adapter = adapter
        adapter.setEmptyView(R.layout.empty_news)
        adapter.setOnItemClickListener(::onItemClick)

        // Set before the request for the same reason as in onRefresh, so the first answer replaces
        // docDatas.
        isRefreshing = true
        viewModel.fetchDocumentByPage(categoryId, ConfigKeys.firstPageId())
    }

    /**
     * 完成加载和刷新
     */
    private fun finishRefreshLoad() {
        // Stops the spinner that each set flag marks and clears that flag, so the guards in
        // onRefresh and onLoadMore pass again.
        if (isRefreshing) {
            binding.refreshLayout.finishRefresh()
            isRefreshing = false
        }
        if (isLoadingMore) {
            binding.refreshLayout.finishLoadMore()
            isLoadingMore = false
        }
    }


    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Ignored while either request is marked in progress, so a refresh is not started on top
        // of another load.
        if (!isLoadingMore && !isRefreshing) {
            //重置加载更多的查询条件
            lastId = ""
            // Set before the request: an empty category's answer comes before it returns.
            isRefreshing = true
            viewModel.fetchDocumentByPage(categoryId, ConfigKeys.firstPageId())
        }
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // Sends lastId as the page cursor. When it is empty, the view model emits an empty list at
        // once.
        if (!isLoadingMore && !isRefreshing) {
            //加载数据
            viewModel.fetchDocumentByPage(categoryId, lastId)
            isLoadingMore = true
        }
    }


    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        //点击跳转web
        val bean = docDatas[position]
        hostActivity?.let {
            //跳转到webview
            val bundle = CMSWebViewActivity.createBundle(bean.id, bean.title)
            val intent = Intent(it, CMSWebViewActivity::class.java)

            // The bundle is only added when createBundle returns non-null. Otherwise the activity
            // still starts, without extras.
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            it.startActivity(intent)
            it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

}
