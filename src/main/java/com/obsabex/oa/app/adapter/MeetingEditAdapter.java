/*
 * Binds a meeting into a row laid out for editing, with the status label hidden and the edit icon
 * shown. The row shows the subject, the start and end clock times, the room name, the invited
 * members and the applicant. Each member and the applicant are shown only up to their first "@".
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

public class MeetingEditAdapter extends BaseQuickAdapter<MeetingInfoJson, BaseViewHolder> {

    public MeetingEditAdapter(int layoutResId, List<MeetingInfoJson> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingInfoJson item) {
        String subject = item.getSubject();
        helper.setText(R.id.tv_meeting_title, TextUtils.isEmpty(subject) ? "" : subject);


        TextView title=helper.findView(R.id.tv_meeting_title);
        if(title!=null){
            title.setSelected(true);
        }
        TextView status=helper.findView(R.id.tv_meeting_status);
        if(status!=null){
            status.setVisibility(View.GONE);
        }
        ImageView edit=helper.findView(R.id.iv_meeting_edit);
        if(edit!=null){
            edit.setVisibility(View.VISIBLE);
        }
        String startTime = item.getStartTime();
        // Keeps characters 11–15, so a "yyyy-MM-dd HH:mm:ss" value gives its "HH:mm". Empty values
        // and values shorter than 16 characters give "", so a missing end time reads as "09:30-".
        startTime = TextUtils.isEmpty(startTime) ? "" : startTime.length() >= 16 ? startTime.substring(11, 16) : "";
        String completedTime = item.getCompletedTime();
        completedTime =TextUtils.isEmpty(completedTime) ? "" : completedTime.length() >= 16 ? completedTime.substring(11, 16) : "";
        helper.setText(R.id.tv_meeting_time, startTime + "-" + completedTime);
        String name = item.getWoRoom().getName();
        helper.setText(R.id.tv_meeting_address, TextUtils.isEmpty(name) ? "" : name);
        StringBuilder peoples = new StringBuilder();
        peoples.append("参加人: ");
        List<String> list = item.getInviteMemberList();
        // Each member adds its text before the first "@" and a space, so "name@unit" gives "name
        // ". A value without "@" is kept whole, and an empty list leaves only the label.
        for (String member : list) {
            peoples.append(member.split("@")[0]);
            peoples.append(" ");
        }
        helper.setText(R.id.tv_meeting_person_list, peoples.toString());
        String applicant = item.getApplicant();
        // Cut at the first "@" like the members, and kept whole when it has no "@".
        helper.setText(R.id.tv_meeting_man, applicant.split("@")[0]);
    }
}
