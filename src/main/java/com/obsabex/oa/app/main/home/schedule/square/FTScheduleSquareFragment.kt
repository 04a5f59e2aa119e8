/*
 * Shows a pull-to-refresh list of public calendars and lets the user follow or unfollow each one.
 * The fragment owns the posts list, which the adapter reads by reference. It sends fetch and
 * follow requests to the view model and updates the list from the view model's three LiveData
 * streams. A follow click goes from the adapter through followCalendar to the view model. The
 * result comes back through getFollowResult, which updates the row and the host screen's
 * calendars.
 */
package com.obsabex.oa.app.main.home.schedule.square

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obsabex.base.util.ToastHelper
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.ScheduleSquareBinding
import com.obsabex.oa.app.main.home.schedule.FTScheduleActivity
import com.obsabex.oa.app.recycler.ItemAdapter
import com.obsabex.oa.app.widgets.DividerItemDecoration
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarPostData

class FTScheduleSquareFragment : BaseFTViewBindFragment<FTScheduleSquareViewModel, ScheduleSquareBinding>(FTScheduleSquareViewModel::class.java, ScheduleSquareBinding::inflate) {

    /**
     * The adapter holds this same list instance, so it must be changed in place and then followed
     * by notifyDataSetChanged.
     */
    val posts = arrayListOf<CalendarPostData>()
    val adapter: ItemAdapter<CalendarPostData> by lazy { ScheduleSquareAdapter(this,hostActivity, posts) }

    override fun initData() {
        viewModel.getPublicList().observe(this){ list ->
            if (list != null && list.isNotEmpty()) {
                posts.clear()
                posts.addAll(list)
                adapter.notifyDataSetChanged()
            }
        }
        viewModel.getErrorEvents().observe(this){
            ToastHelper.showToast(hostActivity,it)
        }
        viewModel.getFollowResult().observe(this){
            val id = it.id
            val follow = it.isFollow
            if (it.result){
                posts.filter { post ->
                    post.id == id
                }.forEach {
                    // isFollow is the state before the request, so negating it gives the new
                    // state. For example, a followed row is clicked, unfollowCalendar succeeds
                    // with isFollow true, and followed becomes false.
                    it.followed = !follow
                }
                adapter.notifyDataSetChanged()
                (hostActivity as FTScheduleActivity).reloadCalendars()
            }
        }

        val divider = DividerItemDecoration(hostActivity, RecyclerView.VERTICAL)
        hostActivity?.let { ContextCompat.getDrawable(it, R.drawable.follow_list_divider)?.let { d -> divider.setDrawable(d) } }
        binding.recyclerView.addItemDecoration(divider)
        binding.recyclerView.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL,false)
        binding.recyclerView.adapter = adapter

        viewModel.fetchPublicList()
        binding.refreshLayout.setOnRefreshListener {
            viewModel.fetchPublicList()
            // This ends the refresh indicator after a fixed delay, whether or not the fetch has
            // finished.
            binding.refreshLayout.finishRefresh(1000)
        }
    }

    fun followCalendar(id:String,follow:Boolean){
        viewModel.followCalendar(id, follow)
    }

    /**
     * Lets the adapter resolve colours against the host activity, which may be null.
     */
    fun currentActivity(): Activity? = hostActivity
}
