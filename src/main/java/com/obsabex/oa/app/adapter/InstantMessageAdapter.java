/*
 * Binds each instant message into a list row: its creation time, an icon picked from the prefix of
 * the message type, and a title split at its first colon into a heading and a body. Taps on the
 * row's detail area go to a MessageClickListener with the row's layout position. A top view is
 * shown on the first row and hidden on all others. The listener is a field that is read when the
 * tap happens, so a listener set after the rows are bound still receives taps.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.InstantMessage;

public class InstantMessageAdapter extends BaseQuickAdapter<InstantMessage, BaseViewHolder> {

    public InstantMessageAdapter(int layoutResId, List<InstantMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InstantMessage item) {
        String createTime = item.getCreateTime();
        helper.setText(R.id.tv_msg_time, TextUtils.isEmpty(createTime) ? "" : createTime);
        helper.setImageResource(R.id.iv_msg_alias, iconForType(item.getType()));
        String title = item.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // Splits at the first colon only. "a:b:c" gives heading "a" and body "b:c", and a
            // leading colon gives an empty heading. An empty or null title skips this block, so
            // neither view is set.
            int indexOf = title.indexOf(":");
            if (indexOf != -1) {
                String msgType = title.substring(0, indexOf);
                String msgDetail = title.substring(indexOf + 1);
                helper.setText(R.id.tv_msg_title, msgType);
                helper.setText(R.id.tv_msg_content, msgDetail);
            } else {
                helper.setText(R.id.tv_msg_title, title);
                helper.setText(R.id.tv_msg_content, "");
            }
        }
        TextView titleTextView = helper.findView(R.id.tv_msg_title);
        if (titleTextView != null) {
            // Marks the title as selected, which a TextView needs before a marquee ellipsize can
            // scroll.
            titleTextView.setSelected(true);
        }
        RelativeLayout rlDetail = helper.findView(R.id.rl_msg_detail);
        if (rlDetail != null) {
            // A new listener replaces the old one on each bind. getLayoutPosition is read at click
            // time, so it gives the row's current place rather than its place when it was bound.
            rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(helper.getLayoutPosition());
                    }
                }
            });
        }
        TextView viewTop=helper.findView(R.id.view_top);
        // Both branches are needed because row views are reused. Without the else branch, a row
        // first bound at position 0 would keep showing the top view after it moves.
        if (helper.getLayoutPosition() == 0){
            if(viewTop!=null) {
                viewTop.setVisibility(View.VISIBLE);
            }
        }else {
            if(viewTop!=null) {
                viewTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prefixes are tested in order and the first match wins. "taskCompleted_x" does not start with
     * "task_", so it reaches the second branch. The prefixes "review_", "work_" and "process_"
     * share the task icon, and an unmatched type gets the "other" icon.
     */
    private int iconForType(String type) {
        if (type.startsWith("task_")) {
            return R.mipmap.icon_msg_task;
        } else if (type.startsWith("taskCompleted_")) {
            return R.mipmap.icon_msg_task_completed;
        } else if (type.startsWith("read_")) {
            return R.mipmap.icon_msg_read;
        } else if (type.startsWith("readCompleted_")) {
            return R.mipmap.icon_msg_read_completed;
        } else if (type.startsWith("review_") || type.startsWith("work_") || type.startsWith("process_")) {
            return R.mipmap.icon_msg_task;
        } else if (type.startsWith("meeting_")) {
            return R.mipmap.icon_msg_meeting;
        } else if (type.startsWith("attachment_")) {
            return R.mipmap.icon_msg_yunpan;
        } else if (type.startsWith("calendar_")) {
            return R.mipmap.icon_msg_calendar;
        } else if (type.startsWith("cms_")) {
            return R.mipmap.icon_msg_cms;
        }else if (type.startsWith("bbs_")) {
            return R.mipmap.icon_msg_im;
        }else {
            return R.mipmap.icon_msg_other;
        }
    }
    /**
     * When null, taps on rows do nothing.
     */
    private MessageClickListener listener;

    public void setMessageListener(MessageClickListener listener) {
        this.listener = listener;
    }

    public interface MessageClickListener {
        void onItemClick(int position);
    }
}
