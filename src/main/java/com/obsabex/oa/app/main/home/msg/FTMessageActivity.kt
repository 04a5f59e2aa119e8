/*
 * Shows the user's instant messages and opens whatever a tapped message points to. On creation and
 * on pull-to-refresh it sets isRefresh and asks the view model to load messages. The list that
 * comes back through messageLiveData replaces messageDatas only while isRefresh is set; after that
 * the refresh animation ends and the flag is cleared. A tap sends the message type through a
 * prefix check: work-related types read a work id from the JSON body and ask the view model to
 * look it up behind a loading dialog, while meeting and calendar types open their screens
 * directly. The lookup answer arrives through workInfoLiveData and opens either the task web view
 * or a toast.
 */
package com.obsabex.oa.app.main.home.msg

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.ToastHelper
import com.obsabex.oa.app.adapter.InstantMessageAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.ActivityMessageBinding
import com.obsabex.oa.app.main.home.meeting.FTMeetingActivity
import com.obsabex.oa.app.main.home.schedule.FTScheduleActivity
import com.obsabex.oa.app.model.bo.WorkInfoMessage
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.webview.task.TaskWebViewActivity
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.InstantMessage
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * 消息列表
 */
class FTMessageActivity : BaseFTViewBindActivity<FTMessageViewModel, ActivityMessageBinding>(FTMessageViewModel::class.java, ActivityMessageBinding::inflate) {
    /**
     * Assigned in afterSetContentView before the observers are registered, because
     * onMessageListChanged calls adapter.notifyDataSetChanged.
     */
    private lateinit var adapter: InstantMessageAdapter
    /**
     * True while a load is pending. It stops handleRefresh from starting a second load and decides
     * whether onMessageListChanged accepts a list.
     */
    var isRefresh = false
    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll rather
     * than replaced, and onItemClick indexes it by row position.
     */
    private val messageDatas = ArrayList<InstantMessage>()

    override fun initToolbarOptions(options: ToolbarOptions?) {
        super.initToolbarOptions(options)
        options?.apply {
            titleString = "消息"
        }
    }

    override fun afterSetContentView(bundle: Bundle?) {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.messageList.layoutManager = layoutManager
        //1. refresh layout init
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.finishRefresh(3000)
        binding.refreshLayout.finishLoadMore(3000)
        // Only pull-down refresh is wired; there is no load-more handler.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout -> handleRefresh(refreshLayout) }

        //2. list adapter
        adapter = InstantMessageAdapter(R.layout.list_item_message,messageDatas)
        //2.1 set adapter
        binding.messageList.adapter = adapter
        //2.2 set empty view
        adapter.setEmptyView(R.layout.empty_message)

        //2.3 set instance message listener
        adapter.setMessageListener { position -> onItemClick(position) }

        // Both observers are tied to this activity's lifecycle, so a value is delivered only while
        // the screen is active.
        viewModel.workInfoLiveData.observe(this, { message -> onWorkInfoChanged(message) })
        viewModel.messageLiveData.observe(this, {message -> onMessageListChanged(message)  })

        //query messages
        isRefresh = true
        // isRefresh was set just above, so the first list delivered is accepted; without it the
        // initial list would be dropped.
        viewModel.loadMessages()
    }

    private fun handleRefresh(layout: RefreshLayout) {
        // A pull while a load is pending starts nothing. The flag is cleared only in
        // finishRefresh, after some list arrives.
        if (!isRefresh) {
            isRefresh = true
            viewModel.loadMessages()
        }
    }

    private fun onItemClick(position: Int) {
        LogUtils.log("position: $position")
        // The adapter position is used directly as an index into messageDatas, the list the
        // adapter displays.
        val message = messageDatas[position]
        dispatchMessage(message)
    }

    private fun onWorkInfoChanged(message: WorkInfoMessage) {
        // An answer is handled once; a screen made again (after a rotation) is handed the last one anew.
        if (!viewModel.workInfoAsked) return
        viewModel.workInfoAsked = false
        hideLoadingDialog()
        // The view model sets flag to true when the lookup failed, had no service or returned no
        // work object, so false means the work exists.
        if (!message.flag) {
            val bundle = TaskWebViewActivity.createBundle(message.workId, "", "")
            val intent = Intent(this, TaskWebViewActivity::class.java)
            // The bundle is added only when createBundle returns one; otherwise the web view
            // starts with no extras.
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } else {
            ToastHelper.showToast(this, "工作对象已失效")
            LogUtils.warn("无法打开工作，请求不到工作对象？？？？？")
        }
    }


    private fun onMessageListChanged(list: List<InstantMessage>) {
        LogUtils.log("任务列表：$list")
        // Lists arriving when no load was requested are dropped. The adapter is told of every
        // reload, an empty one too, so no old rows stay on screen.
        if (isRefresh) {
            messageDatas.clear()
            messageDatas.addAll(list)
            adapter.notifyDataSetChanged()
        }
        // This is called in both branches. It does nothing when isRefresh is already false.
        finishRefresh()
    }

    /**
     * 取消页面刷新动画，避免重复刷新
     */
    private fun finishRefresh() {
        // Clearing the flag here is what lets the next pull in handleRefresh start a new load.
        if (isRefresh) {
            binding.refreshLayout.finishRefresh()
            isRefresh = false
        }
    }

    /**
     * Prefixes are tested in order and the first match wins. "taskCompleted_x" does not match
     * "task_" because the fifth character differs. Examples: "task_create" opens the work,
     * "task_delete" does nothing, "meeting_delete" still opens the meeting screen. The
     * attachment_, cms_, bbs_ and mind_ prefixes, and any unknown prefix, do nothing.
     */
    private fun dispatchMessage(message: InstantMessage) {
        val type = message.type
        if (type.startsWith("task_")) {
            if (!type.endsWith("_delete")) {
                openWorkFromBody(message)
            }
        } else if (type.startsWith("taskCompleted_")) {
            if (!type.endsWith("_delete")) {
                openWorkFromBody(message)
            }
        } else if (type.startsWith("read_")) {
            if (!type.endsWith("_delete")) {
                openWorkFromBody(message)
            }
        } else if (type.startsWith("readCompleted_")) {
            if (!type.endsWith("_delete")) {
                openWorkFromBody(message)
            }
        } else if (type.startsWith("review_")) {
            if (!type.endsWith("_delete")) {
                openWorkFromBody(message)
            }
        } else if (type.startsWith("work_")) {
            if (!type.endsWith("_delete")) {
                openWorkFromBody(message)
            }
        } else if (type.startsWith("meeting_")) {
            // The meeting screen is opened without reading the message body.
            startActivity(Intent(this, FTMeetingActivity::class.java))
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            //会议日历情况会查看会议界面
        } else if (type.startsWith("attachment_")) {

        } else if (type.startsWith("calendar_")) {
            startActivity(Intent(this, FTScheduleActivity::class.java))
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } else if (type.startsWith("cms_")) {

        } else if (type.startsWith("bbs_")) {

        } else if (type.startsWith("mind_")) {

        } else if (type.startsWith("process_")) {
            if (!type.endsWith("_delete")) {
                openWorkFromBody(message)
            }
        }
    }

    /**
     * send activity to web view , the activity is task web view 在打开页面前先查询是否有这个工作对象存在
     */
    private fun openWorkFromBody(message: InstantMessage) {
        // nextValue parses one JSON value of any kind. For example, {"work":"abc"} gives a
        // JSONObject and a plain string gives a String, which the check below ignores.
        val jsonTokener = JSONTokener(message.body)
        val result = try { jsonTokener.nextValue() } catch (e: JSONException) { null }
        // Only an object body holding a non-empty "work" string triggers a lookup. Otherwise (an
        // empty body or no JSON too) the tap does nothing and no dialog is shown.
        if (result is JSONObject) {
            var workId: String? = null
            try {
                // A missing "work" key throws; the throw is swallowed and workId stays null.
                workId = result.getString("work")
            } catch (e: Exception) {

            }
            if (!workId.isNullOrEmpty()) {
                // The dialog is hidden in onWorkInfoChanged once the view model posts an answer.
                showLoadingDialog()
                viewModel.fetchWorkInfo(workId)
            }
        }
    }

}
