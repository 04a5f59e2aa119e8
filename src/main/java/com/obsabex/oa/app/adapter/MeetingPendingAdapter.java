/*
 * Binds a meeting that awaits handling into a row. The row shows the subject, a fixed pending
 * label ("待处理"), the start and end clock times, the room name, the invited members and the
 * applicant, with each person value cut at its first "@".
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingInfoJson;

public class MeetingPendingAdapter extends BaseQuickAdapter<MeetingInfoJson, BaseViewHolder> {

    public MeetingPendingAdapter(int layoutResId, List<MeetingInfoJson> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingInfoJson item) {
        String subject = item.getSubject();
        helper.setText(R.id.tv_meeting_title, TextUtils.isEmpty(subject) ? "" : subject);

        TextView title = helper.findView(R.id.tv_meeting_title);
        if (title != null) {
            title.setSelected(true);
        }
        // The status text here is a constant; the item's own status is not read.
        helper.setText(R.id.tv_meeting_status, "待处理");
        String startTime = item.getStartTime();
        // Characters 11–15 give "HH:mm" from a "yyyy-MM-dd HH:mm:ss" value. Empty values and
        // values shorter than 16 characters become "", so the time can read "-" or "09:30-".
        startTime = TextUtils.isEmpty(startTime) ? "" : startTime.length() >= 16 ? startTime.substring(11, 16) : "";
        String completedTime = item.getCompletedTime();
        completedTime = TextUtils.isEmpty(completedTime) ? "" : completedTime.length() >= 16 ? completedTime.substring(11, 16) : "";
        helper.setText(R.id.tv_meeting_time, startTime + "-" + completedTime);
        String name = item.getWoRoom().getName();
        helper.setText(R.id.tv_meeting_address, TextUtils.isEmpty(name) ? "" : name);
        StringBuilder peoples = new StringBuilder();
        peoples.append("参加人: ");
        List<String> list = item.getInviteMemberList();
        // "name@unit" adds "name " to the line. A member without "@" is added whole, and an empty
        // list leaves only the "参加人: " label.
        for (String member : list) {
            peoples.append(member.split("@")[0]);
            peoples.append(" ");
        }
        helper.setText(R.id.tv_meeting_person_list, peoples.toString());
        String applicant = item.getApplicant();
        // Only the part before the first "@" is shown.
        helper.setText(R.id.tv_meeting_man, applicant.split("@")[0]);
    }
}
