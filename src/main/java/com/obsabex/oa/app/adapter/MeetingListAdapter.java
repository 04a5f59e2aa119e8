/*
 * Binds one meeting per row: the subject, a fixed 未开始 status, a start-to-end clock range, the room
 * address passed to the constructor, and the invitee and applicant names cut at '@'. The address
 * is the same for every row of one adapter.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingInfoJson;

/**
 * <p>title:会议列表适配器</p>
 */
public class MeetingListAdapter extends BaseQuickAdapter<MeetingInfoJson, BaseViewHolder> {

    private String address;

    public MeetingListAdapter(int layoutResId, List<MeetingInfoJson> data, String address) {
        super(layoutResId, data);
        this.address = address;
    }

    @Override
    protected void convert(final BaseViewHolder holder, MeetingInfoJson item) {
        String subject = item.getSubject();
        holder.setText(R.id.tv_meeting_title, TextUtils.isEmpty(subject) ? "" : subject);
        TextView titleTextView = holder.findView(R.id.tv_meeting_title);
        if (titleTextView != null) {
            // Selecting the title is what lets a marquee-ellipsized TextView scroll, if the layout
            // uses one.
            titleTextView.setSelected(true);
        }
        ImageView statusImageView = holder.findView(R.id.iv_meeting_list_item_icon);
        if (statusImageView != null) {
            statusImageView.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_meeting_status, "未开始");

        String meetingTime = item.getStartTime();
        // Characters 11 to 15 hold the hour and minute in a timestamp of ten date characters, a
        // separator and then HH:mm. For example, a start at 09:30 and end at 10:00 show
        // '09:30-10:00'; a missing or shorter value leaves that side empty.
        if (!TextUtils.isEmpty(meetingTime) && meetingTime.length() >= 16) {
            meetingTime = meetingTime.substring(11, 16);
        } else {
            meetingTime = "";
        }

        String endTime = item.getCompletedTime();
        if (!TextUtils.isEmpty(endTime) && endTime.length() >= 16) {
            endTime = endTime.substring(11, 16);
        } else {
            endTime = "";
        }
        holder.setText(R.id.tv_meeting_time, meetingTime + "-" + endTime);

        holder.setText(R.id.tv_meeting_address, address);

        List<String> persons = item.getInviteMemberList();
        StringBuilder personBuilder = new StringBuilder("参加人: ");
        // Each invitee id is cut at its first '@', and ids without one are kept whole. Names are
        // joined with a trailing space after each.
        for (String temp : persons) {
            String result = temp.split("@")[0];
            personBuilder.append(result + " ");
        }
        holder.setText(R.id.tv_meeting_person_list, personBuilder.toString());

        // The applicant id gets the same cut before '@'.
        String creator =  item.getApplicant().split("@")[0];
        holder.setText(R.id.tv_meeting_man, creator);
    }
}
