/*
 * Binds each public calendar row: a colour swatch, a follow label that calls back into the
 * fragment, a divider, the title and a creator name. The adapter reads the fragment's shared posts
 * list to decide the divider and goes through the fragment for strings, the activity and follow
 * requests.
 */
package com.obsabex.oa.app.main.home.schedule.square

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.obsabex.base.util.view.gone
import com.obsabex.base.util.view.visible
import com.obsabex.oa.app.recycler.CommonViewHolder
import com.obsabex.oa.app.recycler.ItemAdapter
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarPostData

class ScheduleSquareAdapter(private val fragment: FTScheduleSquareFragment,context:Activity?,data:ArrayList<CalendarPostData>) : ItemAdapter<CalendarPostData>(context, data, R.layout.list_item_schedule_square){
    override fun bindItem(holder: CommonViewHolder?, item: CalendarPostData?) {
        item?.run {
            val colorCard = holder?.getView<CardView>(R.id.cv_item_calendar_store_color)
            var color = try {
                Color.parseColor(item.color)
            } catch (e:Exception) {
                LogUtils.error("transform color error ",e)
                // An unparsable colour string falls back to red instead of failing the bind.
                Color.RED
            }
            colorCard?.setCardBackgroundColor(color)
            val attention = holder?.getView<TextView>(R.id.tv_item_calendar_store_attention)
            if (item.followed) {
                attention?.text = fragment.getString(R.string.calendar_already_follow)
            } else {
                attention?.text = fragment.getString(R.string.calendar_follow)
            }
            fragment.currentActivity()?.let { attention?.setTextColor(ContextCompat.getColor(it, R.color.z_color_text_hint)) }
            attention?.setOnClickListener {
                // This passes the row's current followed flag, which the view model uses to choose
                // between follow and unfollow.
                fragment.followCalendar(item.id,item.followed)
            }
            val divider = holder?.getView<View>(R.id.view_item_calendar_store_divider)
            // the last item shows no divider
            if (fragment.posts.last().id == item.id) {
                divider?.gone()
            } else {
                divider?.visible()
            }
            var creator = item.createor
            // Only the part before the first "@" is shown, so "abc@def" displays as "abc".
            if (item.createor.contains("@")) {
                creator = item.createor.split("@").first()
            }
            holder?.setText(R.id.tv_item_calendar_store_title,item.name)
            holder?.setText(R.id.tv_item_calendar_store_creator,"创建人：$creator")
        }
    }
}
