/*
 * Binds meetings to home rows with the subject, a date and weekday, a start-end clock range and
 * the room name, each time part taken from fixed character positions of the time strings.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingInfoJson;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper;

public class MeetingAdapter extends BaseQuickAdapter<MeetingInfoJson, BaseViewHolder> {

    public MeetingAdapter(int layoutResId, List<MeetingInfoJson> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MeetingInfoJson item) {
        String title = item.getSubject();
        helper.setText(R.id.tv_home_meeting_title, TextUtils.isEmpty(title) ? "" : title);

        TextView tv_title = helper.findView(R.id.tv_home_meeting_title);
        if (tv_title != null) {
            // Selecting the title is what starts a marquee ellipsize, if one is set on the view.
            tv_title.setSelected(true);
        }

        String startTime = item.getStartTime();
        String time_detail = "";
        if (!TextUtils.isEmpty(startTime) && startTime.length() >= 10) {
            // Characters 5 to 9 give the month-day part and characters 0 to 9 go to
            // DateHelper.weekDayOf, so a start time shaped "yyyy-MM-dd HH:mm" shows "MM-dd"
            // followed by its weekday.
            helper.setText(R.id.tv_home_meeting_date,
                    startTime.substring(5,10) + DateHelper.weekDayOf(startTime.substring(0,10)));
            // a date-only start time has no clock part
            if (startTime.length() >= 16) {
                time_detail = startTime.substring(11,16);
            }
        }
        String endTime = item.getCompletedTime();
        // The dash is always added, so a start time with a clock part and no usable end gives
        // "HH:mm-", and when neither is usable the text is just "-".
        time_detail += "-" + (!TextUtils.isEmpty(endTime) && endTime.length() >= 16 ? endTime.substring(11,16) : "");
        helper.setText(R.id.tv_home_meeting_time, time_detail);

        String address = item.getWoRoom().getName();
        helper.setText(R.id.tv_home_meeting_address, TextUtils.isEmpty(address) ? "" : address);
    }
}
