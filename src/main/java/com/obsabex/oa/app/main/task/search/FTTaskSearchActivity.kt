/*
 * Shows a searchable, filterable list of work items for the work type chosen by the launching
 * screen's index, and opens a tapped item in TaskWebViewActivity. Keyword edits, pull-to-refresh
 * and the filter popup's apply button each start a first-page search through the view model.
 * Load-more asks for the next page using the last item's id and a page counter. Two flags,
 * isRefresh and isLoading, record which kind of request is pending: the result observer uses them
 * to replace or append, and finishRefreshAndLoad clears them once an answer or a failure arrives.
 */
package com.obsabex.oa.app.main.task.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.view.show
import com.obsabex.oa.app.adapter.SearchWorkAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.TaskSearchBinding
import com.obsabex.oa.app.core.component.enums.WorkTypeEnum
import com.obsabex.oa.app.main.bench.office.OfficeFilterPopup
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import com.obsabex.oa.app.widgets.DividerItemDecoration

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.SearchWorkData

class FTTaskSearchActivity : BaseFTViewBindActivity<FTTaskSearchViewModel, TaskSearchBinding>(FTTaskSearchViewModel::class.java, TaskSearchBinding::inflate) {

    companion object {

        /**
         * Builds the extras that afterSetContentView reads; the index picks the work type, from 0
         * for All through 4 for ReadCompleted.
         */
        fun createArgs(centerIndex: Int): Bundle = Bundle().apply { putInt(CENTER_INDEX_KEY, centerIndex) }

        // for Bundle
        const val CENTER_INDEX_KEY = "CENTER_INDEX_KEY"

        /**
         * Origin tags sent with fetchApplicationList and read back from its answer, so the
         * observer can tell a filter-icon tap from a type change inside an open popup.
         */
        private const val FROM_ACTIVITY = "FROM_ACTIVITY"
        private const val FROM_DIALOG = "FROM_DIALOG"

    }

    private lateinit var searchType: WorkTypeEnum
    private var dialog: OfficeFilterPopup? = null
    private lateinit var searchType4Dialog: WorkTypeEnum
    private var centerIndex: Int = 0
    lateinit var adapter: SearchWorkAdapter
    /**
     * True while a first-page search is pending; each first-page search sets it and
     * finishRefreshAndLoad clears it.
     */
    var isRefresh = false
    /**
     * True while a next-page request is pending; only the load-more listener sets it.
     */
    var isLoading = false
    /**
     * Cursor sent with load-more: the id of the last item shown, reset to empty on every
     * first-page search.
     */
    private var lastId = ""
    /**
     * Page for the next request; starts at 1 and rises by one after each non-empty answer.
     */
    private var page: Int = 1
    /**
     * The adapter is built on this same instance, so it is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    val list: ArrayList<SearchWorkData> = ArrayList()
    var key = ""
    /**
     * Values of the applications picked in the filter popup; every search sends them, and the
     * popup receives them to show the current picks.
     */
    private val selectedTypes = ArrayList<String>()


    override fun initToolbarOptions(options: ToolbarOptions?) {
        super.initToolbarOptions(options)
        // The back button is hidden; the cancel text set up at the end closes the screen instead.
        options?.isShowBack = false
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {

        //获取传递参数
        intent.extras?.apply {

            centerIndex = getInt(CENTER_INDEX_KEY, 0)
        }
        // centerIndex must be 0 to 4; any other value leaves searchType unset, and its first read
        // throws.
        when (centerIndex) {
            0 -> {
                searchType = WorkTypeEnum.All
            }
            1 -> {
                searchType = WorkTypeEnum.Task
            }
            2 -> {
                searchType = WorkTypeEnum.TaskCompleted
            }
            3 -> {
                searchType = WorkTypeEnum.READ
            }
            4 -> {
                searchType = WorkTypeEnum.ReadCompleted
            }
        }

        getRightLayout()?.show()
        getRightImageView1()?.show()
        getRightImageView1()?.setImageResource(R.mipmap.icon_filter)
        getRightImageView1()?.setOnClickListener {
            viewModel.fetchApplicationList(searchType, FROM_ACTIVITY)
        }


        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.taskList.layoutManager = layoutManager
        val divider = DividerItemDecoration(this, RecyclerView.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.task_list_divider)?.let { drawable -> divider.setDrawable(drawable) }
        binding.taskList.addItemDecoration(divider)

        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.finishRefresh(3000)
        binding.refreshLayout.finishLoadMore(3000)
        binding.refreshLayout.setEnableLoadMore(false)
        // Ignored while any request is pending, so a pull during a search or a load-more does
        // nothing.
        binding.refreshLayout.setOnRefreshListener {
            if (!isLoading && !isRefresh) {
                lastId = ""
                page = 1
                isRefresh = true
                viewModel.searchTask(ConfigKeys.firstPageId(), key, searchType, selectedTypes, page)
            }
        }

        binding.refreshLayout.setOnLoadMoreListener {
            if (!isLoading && !isRefresh) {
                isLoading = true
                // Uses lastId and page as the last answer left them; after a first page of 20
                // items, lastId is the 20th item's id and page is 2.
                viewModel.searchTask(lastId, key, searchType, selectedTypes, page)
            }
        }

        // The adapter receives searchType here and again before each redraw, because the filter
        // popup can change it.
        adapter = SearchWorkAdapter(R.layout.list_item_task, list, searchType)
        binding.taskList.adapter = adapter

        adapter.setOnWorkClickListener { position: Int ->
            LogUtils.debug("position: $position")
            // position indexes list directly, so it must match the data the adapter is currently
            // showing.
            val data = list[position]
            val title = data.title
            val work = data.work
            val workCompleted = data.workCompleted
            val bundle: Bundle? = TaskWebViewActivity.createBundle(work, workCompleted, title)
            val intent = Intent(this, TaskWebViewActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }


        viewModel.getApplicationListBO().observe(this, {
            val applications = it.list
            val from = it.from
            if (from == FROM_ACTIVITY) {
                // Each filter-icon answer builds a new popup, seeded with the current type and
                // picks.
                dialog = OfficeFilterPopup(this, applications, searchType, selectedTypes)
                dialog?.apply {

                    // A type change inside the popup fetches that type's applications tagged
                    // FROM_DIALOG, and the answer refreshes the open popup.
                    setTypeChangeListener {
                        searchType4Dialog = it
                        viewModel.fetchApplicationList(searchType4Dialog, FROM_DIALOG)
                    }
                    // Apply replaces both the type and the picks, closes the popup and restarts
                    // from the first page without checking the pending flags.
                    setApplyListener { type, applyList ->
                        searchType = type
                        LogUtils.info("OnSearchSelect: " + applyList)
                        selectedTypes.clear()
                        for (taskApplicationData in applyList) {
                            selectedTypes.add(taskApplicationData.value)
                        }
                        this.dismiss()
                        lastId = ""
                        page = 1
                        isRefresh = true
                        viewModel.searchTask(ConfigKeys.firstPageId(), key, searchType, selectedTypes, page)
                    }
                    toggle(binding.container)
                }

            } else if (from == FROM_DIALOG) {
                dialog?.updateTasks(applications)

            }
        })
        // observers
        viewModel.getSearchWorkList().observe(this, { taskList ->
            LogUtils.debug("任务列表：$taskList")
            // isRefresh is checked first. A refresh replaces the list and a load-more appends to
            // it. Only the latest search answers (the view model drops the earlier ones), so a
            // keystroke made before an answer came is shown with the answer for the whole text.
            if (isRefresh) {
                list.clear()
                list.addAll(taskList)
                // An empty first page turns load-more off; a non-empty one turns it on and sets
                // the cursor and page for the next request.
                if (list.size > 0) {
                    binding.refreshLayout.setEnableLoadMore(true)
                    lastId = list[this.list.size - 1].id.toString()
                    page += 1
                } else {
                    binding.refreshLayout.setEnableLoadMore(false)
                }
                adapter.setWorkType(searchType)
                adapter.notifyDataSetChanged()
            } else if (isLoading) {
                // Load-more answers are appended; an empty answer leaves list, lastId and page
                // unchanged, so the next load-more repeats the same request.
                list.addAll(taskList)
                if (list.size > 0) {
                    lastId = list[this.list.size - 1].id.toString()
                    adapter.setWorkType(searchType)
                    adapter.notifyDataSetChanged()
                }
                if (taskList.isNotEmpty()) {
                    page += 1
                }
            }
            finishRefreshAndLoad()
        })
        // A failed search only ends the refresh or load-more, so the next pull or keystroke can
        // search again.
        viewModel.getSearchFail().observe(this) {
            finishRefreshAndLoad()
        }
        //Search
        getSearchEdit()?.setBackgroundResource(R.drawable.shape_search_bg)
        getSearchLayout()?.show()
        getSearchEdit()?.hint = "请输入关键字"

        runOnUiThread {
            // The cast assumes the search layout exists and has margin parameters; the start
            // margin is set to the dp_10 dimension.
            val searchMarginLayoutParams = getSearchLayout()?.layoutParams as ViewGroup.MarginLayoutParams
            searchMarginLayoutParams.marginStart = resources.getDimension(R.dimen.dp_10).toInt()
            getSearchLayout()?.layoutParams = searchMarginLayoutParams
        }
        getSearchEdit()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // A null editable counts as an empty keyword.
                key = editable?.toString() ?: ""
                // Clearing the keyword searches again only when no filter is picked; with picks,
                // the current results stay until the next pull or apply.
                if (TextUtils.isEmpty(key)) {
                    //关键字清空且没有筛选时重新搜索
                    if (selectedTypes.isEmpty()) {
                        lastId = ""
                        isRefresh = true
                        page = 1
                        viewModel.searchTask(ConfigKeys.firstPageId(), key, searchType, selectedTypes, page)
                    }
                } else {
                    lastId = ""
                    isRefresh = true
                    page = 1
                    // Each non-empty keystroke starts a fresh first-page search, whatever request
                    // is pending.
                    viewModel.searchTask(ConfigKeys.firstPageId(), key, searchType, selectedTypes, page)
                }
            }
        })
        //取消逻辑
        getRightTextView()?.show()
        getRightTextView()?.text = "取消"
        getRightTextView()?.setTextColor(resources.getColor(R.color.white))
        // Cancel closes the screen, since the back button is hidden.
        getRightTextView()?.setOnClickListener { finish() }

    }


    /**
     * Ends whichever indicator is running and clears its flag; the pull and load-more listeners
     * refuse new requests until this has run.
     */
    private fun finishRefreshAndLoad() {
        if (isRefresh) {
            binding.refreshLayout.finishRefresh()
            isRefresh = false
        }
        if (isLoading) {
            binding.refreshLayout.finishLoadMore()
            isLoading = false
        }
    }

}
