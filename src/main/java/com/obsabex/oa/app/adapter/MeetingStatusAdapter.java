/*
 * Binds a meeting into a row with a status label derived from the meeting's status string. The row
 * also shows the subject, the start and end clock times, the room name, the invited members and
 * the applicant. Each person value is shown up to its first "@".
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingInfoJson;

public class MeetingStatusAdapter extends BaseQuickAdapter<MeetingInfoJson, BaseViewHolder> {
    public MeetingStatusAdapter(int layoutResId, List<MeetingInfoJson> data) {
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
        // "wait" maps to not started ("未开始") and "processing" to in progress ("进行中"). Any other
        // value, null included, falls through to ended ("已结束").
        helper.setText(R.id.tv_meeting_status,  "wait".equals(item.getStatus()) ?"未开始": "processing".equals(item.getStatus()) ? "进行中":"已结束");
        String startTime = item.getStartTime();
        // Characters 11–15 give "HH:mm" from a "yyyy-MM-dd HH:mm:ss" value. Values that are empty
        // or shorter than 16 characters become "", so a row can read "09:30-".
        startTime = TextUtils.isEmpty(startTime) ? "" : startTime.length() >= 16 ? startTime.substring(11, 16) : "";
        String completedTime = item.getCompletedTime();
        completedTime =TextUtils.isEmpty(completedTime) ? "" : completedTime.length() >= 16 ? completedTime.substring(11, 16) : "";
        helper.setText(R.id.tv_meeting_time, startTime + "-" + completedTime);
        String name = item.getWoRoom().getName();
        helper.setText(R.id.tv_meeting_address, TextUtils.isEmpty(name) ? "" : name);
        StringBuilder peoples = new StringBuilder();
        peoples.append("参加人: ");
        List<String> list = item.getInviteMemberList();
        // Each member adds the text before its first "@" and a space. A value with no "@" is kept
        // whole.
        for (String member : list) {
            peoples.append(member.split("@")[0]);
            peoples.append(" ");
        }
        helper.setText(R.id.tv_meeting_person_list, peoples.toString());
        String applicant = item.getApplicant();
        // Cut at the first "@", so "name@unit" shows "name".
        helper.setText(R.id.tv_meeting_man, applicant.split("@")[0]);
    }
}
