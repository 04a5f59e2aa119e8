/*
 * Runs a search screen that shows saved keyword tags while idle and a paged result list once a
 * search is made. Submitting a keyword from the keyboard saves it to history and calls
 * performSearch; tapping a history tag searches without saving it again. The view model answers
 * through searchPageModelData or searchErrorData, and both paths end in finishRefreshing. The
 * isRefresh and isLoading flags keep pull-to-refresh and load-more from starting while either is
 * pending. History lives as a string set in the SDK prefs under ConfigKeys.searchHistoryKey, and
 * each reset or clear rebuilds the tag views from it.
 */
package com.obsabex.oa.app.main.home.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obsabex.base.util.ToastHelper
import com.obsabex.base.util.view.ViewUtils
import com.obsabex.oa.app.adapter.SearchResultAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.ActivitySearchAllBinding
import com.obsabex.oa.app.utils.KeyboardUtils
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.webview.cms.CMSWebViewActivity
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import com.obsabex.oa.app.widgets.DividerItemDecoration
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.O2SearchEntry
import org.jetbrains.anko.dip

class FTSearchAllActivity : BaseFTViewBindActivity<FTSearchAllViewModel, ActivitySearchAllBinding>(FTSearchAllViewModel::class.java, ActivitySearchAllBinding::inflate), View.OnClickListener  {

    /**
     * Set by the load-more listener and cleared in finishRefreshing, so it is true only while a
     * next-page request is pending.
     */
    var isLoading = false
    private lateinit var adapter: SearchResultAdapter
    /**
     * Set by the pull-to-refresh listener and cleared in finishRefreshing; performSearch does not
     * set it.
     */
    var isRefresh = false
    private val searchHistory = ArrayList<String>()
    private val historyViews = ArrayList<TextView>()
    /**
     * Last submitted search term: refresh re-runs it and the adapter highlights it; resetSearch
     * empties it.
     */
    private var keyword: String = ""
    private val resultList = ArrayList<O2SearchEntry>()

    /**
     * Results whose type equals this value open the CMS page, and every other type opens the task
     * page.
     */
    private val resultType = "cms"

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        getSearchLayout()?.let { ViewUtils.visible(it) }
        refreshHistoryViews()
        //初始化搜索列表
        val mLayoutManager = LinearLayoutManager(this@FTSearchAllActivity)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        binding.rvSearchResult.layoutManager = mLayoutManager
        val itemDecoration = DividerItemDecoration(this@FTSearchAllActivity, RecyclerView.VERTICAL)
        val searchDivider = ContextCompat.getDrawable(this@FTSearchAllActivity, R.drawable.search_result_list_divider)
        searchDivider?.let {
            itemDecoration.setDrawable(it)
        }
        binding.rvSearchResult.addItemDecoration(itemDecoration)

        binding.rlSearchResult.setEnableAutoLoadMore(false)
        binding.rlSearchResult.setEnableLoadMoreWhenContentNotFull(true)
        binding.rlSearchResult.finishRefresh(3000)
        binding.rlSearchResult.finishLoadMore(3000)
        // Load-more starts disabled and is turned on only after a result page reports that more
        // pages remain.
        binding.rlSearchResult.setEnableLoadMore(false)
        // Re-runs the current keyword from page 1, and is ignored while a refresh or load-more is
        // still pending, so two responses cannot mix into the list.
        binding.rlSearchResult.setOnRefreshListener {
            if (!isLoading && !isRefresh) {
                viewModel.search(keyword)
                isRefresh = true
            }
        }

        binding.rlSearchResult.setOnLoadMoreListener {
            if (!isLoading && !isRefresh) {
                // Page counting is kept by the view model, so this only asks it for the page after
                // the last one delivered.
                viewModel.nextPage()
                isLoading = true
            }
        }
        //设置适配器
        adapter = SearchResultAdapter(R.layout.list_item_search_all, resultList, this, keyword)
        binding.rvSearchResult.adapter = adapter
        adapter.setEmptyView(R.layout.empty_task)
        //设置条目点击事件
        adapter.setOnItemClickListener { _, _ , position ->
            val searchResult = resultList[position]
            if (searchResult.type == resultType) {
                openCmsPage(searchResult.reference, searchResult.title)
            } else {
                openTaskPage(searchResult.reference, searchResult.title)
            }

        }

        viewModel.apply {
            // Errors also go through finishRefreshing, so the flags are cleared and the user can
            // retry after the toast.
            searchErrorData.observe(this@FTSearchAllActivity) { res ->
                finishRefreshing()
                ToastHelper.showToast(this@FTSearchAllActivity, res)
            }
            // Page 1 replaces the results and later pages add to them. The list shows when it holds
            // entries, highlighting the keyword searched, and load-more stays on while pages are left.
            searchPageModelData.observe(this@FTSearchAllActivity) { pageModel ->
                if (pageModel.page == 1) {
                    resultList.clear()
                }
                resultList.addAll(pageModel.list ?: emptyList())
                adapter.setKeyword(keyword)
                adapter.notifyDataSetChanged()
                ViewUtils.gone(binding.llSearchHistory)
                if (resultList.isEmpty()) {
                    ViewUtils.visible(binding.llSearchNoResult)
                    ViewUtils.gone(binding.rlSearchResult)
                } else {
                    ViewUtils.gone(binding.llSearchNoResult)
                    ViewUtils.visible(binding.rlSearchResult)
                }
                // For example, page 2 of 3 leaves load-more on, while page 3 of 3 turns it off.
                binding.rlSearchResult.setEnableLoadMore(pageModel.page < pageModel.totalPage)
                finishRefreshing()
            }
        }

        binding.llSearchDeleteAllHistoryBtn.setOnClickListener(this)
        //设置搜索文本输入框监听
        getSearchEdit()?.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // Blank text, including only spaces, goes back to the history view instead of
                // searching; returning true consumes the search action.
                EditorInfo.IME_ACTION_SEARCH -> {
                    LogUtils.debug("开始搜索")
                    val keywordStr = getSearchEdit()?.text.toString()
                    if (!keywordStr.isBlank()) {
                        keyword = keywordStr
                        //保存到历史记录
                        saveSearchHistory(keywordStr)
                        //搜索
                        performSearch()
                    } else {
                        resetSearch()
                    }
                    true
                }
                else -> {
                    false
                }
            }
        }

        getSearchEdit()?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                 // Only a fully cleared field goes back to history; other edits do nothing until
                 // search is pressed again.
                 if (s == null || s.isEmpty() || s.length <= 0) {
                     resetSearch()
                 }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })


    }


    /**
     * 保存搜索历史到本地缓存
     */
    private fun saveSearchHistory(keyword: String) {
        // The history is a set, so a keyword is stored once and tags appear in set iteration order
        // rather than search order. The stored set is copied: the one prefs hand out must not be
        // changed, and putting it back unchanged would not be written.
        val saveHistory = HashSet(O2SDKManager.instance().prefs().getStringSet(ConfigKeys.searchHistoryKey, HashSet()) ?: HashSet())
        if (!saveHistory.contains(keyword)) {
            saveHistory.add(keyword)
        }
        O2SDKManager.instance().prefs().edit().apply {
            putStringSet(ConfigKeys.searchHistoryKey, saveHistory)
            apply()
        }
    }

    /**
     * Shows history and hides both result views, but leaves resultList as it is; the history is
     * reloaded so a keyword saved just before appears as a tag.
     */
    private fun resetSearch() {
        keyword = ""
        refreshHistoryViews()
        ViewUtils.visible(binding.llSearchHistory)
        ViewUtils.gone(binding.rlSearchResult)
        ViewUtils.gone(binding.llSearchNoResult)
        getSearchEdit()?.let {
            it.clearFocus()
            KeyboardUtils.setSoftInputVisible(it, false)
        }
    }

    /**
     * Stops only the indicator whose flag is set, so a pending refresh and a pending load-more are
     * each ended once and then allowed again.
     */
    private fun finishRefreshing() {
        hideLoadingDialog()
        if (isRefresh) {
            binding.rlSearchResult.finishRefresh()
            isRefresh = false
        }
        if (isLoading) {
            binding.rlSearchResult.finishLoadMore()
            isLoading = false
        }

    }

    /**
     * 开启CMS信息页面
     * @param contentId 信息ID
     * @param title 信息标题
     */
    private fun openCmsPage(contentId: String, title: String) {
        // createBundle returns a nullable bundle; when it is null the page starts with no extras.
        LogUtils.debug("goto cms web view page id:$contentId , title: $title")
        val bundle = CMSWebViewActivity.createBundle(contentId, title)
        val intent = Intent(this, CMSWebViewActivity::class.java)
        bundle?.let {
            intent.putExtras(it)
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * 打开任务webview 页面
     * @param workId 工作ID
     * @param title 标题
     */
    private fun openTaskPage(workId: String, title: String) {
        LogUtils.debug("goto task work web view page id:$workId , title: $title")
        // The work id and title go under the keys TaskWebViewActivity defines; both page openers
        // use the same slide animation.
        val bundle = Bundle()
        bundle.putString(TaskWebViewActivity.workKey, workId)
        bundle.putString(TaskWebViewActivity.titleKey, title)
        val intent = Intent(this, TaskWebViewActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }



    /**
     * Rebuilds every tag from prefs and places each one with left and top margins inside the
     * frame, since the frame itself does no wrapping.
     */
    private fun refreshHistoryViews() {
        loadSearchHistory()
        binding.frameSearchHistoryList.removeAllViews()
        historyViews.clear()
        val frameWidth = resources.displayMetrics.widthPixels
        val space = dip(16f)
        var lastIndex = -1
        var marginTopLine = 0
        for (i in searchHistory.indices) {
            val searchHistoryItem = searchHistory[i]
            // Inflating against the frame without attaching gives the tag the frame's layout
            // params, which setMargins later changes.
            val historyView = LayoutInflater.from(this).inflate(R.layout.list_search_history_tag, binding.frameSearchHistoryList, false) as TextView
            historyView.text = searchHistoryItem
            binding.frameSearchHistoryList.addView(historyView)
            historyView.setOnClickListener {
                LogUtils.debug("点击了 $searchHistoryItem")
                keyword = searchHistoryItem
                getSearchEdit()?.setText(searchHistoryItem)
                performSearch()
            }
            // 标签依次向右排列，超出屏幕宽度时换到下一行
            if (lastIndex != -1) {
                // historyViews[i - 1] is the tag placed just before this one, because each tag is
                // added to historyViews only after it has been positioned.
                lastIndex += ViewUtils.measureWidth(historyViews[i - 1]) + space
                // The check uses the screen width, not the frame's measured width.
                if (ViewUtils.measureWidth(historyView) + lastIndex + space > frameWidth) {
                    marginTopLine += 120
                    lastIndex = 0
                }
            } else {
                lastIndex = 0
            }
            ViewUtils.setMargins(historyView, lastIndex, marginTopLine)
            historyViews.add(historyView)
        }
    }

    /**
     * 加载历史记录
     */
    private fun loadSearchHistory() {
        // Replaces the in-memory list each time, so tags follow the stored set's iteration order
        // and show no duplicates.
        searchHistory.clear()
        val saveHistory = O2SDKManager.instance().prefs().getStringSet(ConfigKeys.searchHistoryKey, emptySet())
        if (saveHistory != null) {
            searchHistory.addAll(saveHistory)
        }
    }

    /**
     * 搜索
     */
    private fun performSearch() {
        // Does nothing while a refresh or load-more is pending; otherwise it hides the keyboard
        // and shows the loading dialog, which finishRefreshing hides.
        if (!isRefresh && !isLoading) {
            getSearchEdit()?.let {
                it.clearFocus()
                KeyboardUtils.setSoftInputVisible(it, false)
            }
            showLoadingDialog()
            viewModel.search(keyword)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            // Writes an empty set instead of removing the key, then rebuilds the tags so the frame
            // empties at once.
            R.id.ll_search_delete_all_history_btn -> {
                O2SDKManager.instance().prefs().edit().apply {
                    putStringSet(ConfigKeys.searchHistoryKey, emptySet())
                    apply()
                }
                refreshHistoryViews()
            }
        }
    }

}
