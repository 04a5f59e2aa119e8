/*
 * Binds finished tasks with the same layout and fields as the to-do list: date, title,
 * application-process line, alias, creator name and avatar. It differs from that list in three
 * ways: the button reads 去查看, the status badge is a fixed 已办, and a completed section appears only
 * when the item reports isCompleted. A button click reports the holder's layout position, read
 * when the click happens, to CompleteTaskClickListener.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsabex.base.widget.CircleImageView;
import com.obsabex.oa.app.utils.image.ImageLoader;
import com.obsabex.oa.app.utils.image.ImageOptions;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskCompleteData;

public class TaskCompleteAdapter extends BaseQuickAdapter<TaskCompleteData, BaseViewHolder> {

    private CompleteTaskClickListener dealClickListener;

    public TaskCompleteAdapter(int layoutResId, List<TaskCompleteData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final TaskCompleteData item) {
        String startTime = item.getStartTime();
        // Keeps only the first ten characters of the start time.
        holder.setText(R.id.tv_task_time, TextUtils.isEmpty(startTime) ? "" : startTime.substring(0, 10));
        String title = item.getTitle();
        holder.setText(R.id.tv_task_title, TextUtils.isEmpty(title) ? "无标题" : title);
        TextView titleTextView = holder.findView(R.id.tv_task_title);
        if (titleTextView != null) {
            titleTextView.setSelected(true);
        }
        String applicationName = item.getApplicationName();
        applicationName = TextUtils.isEmpty(applicationName) ? "" : applicationName;
        String processName = item.getProcessName();
        processName = TextUtils.isEmpty(processName) ? "" : processName;
        // Example: application 'HR' with an empty process name shows 'HR-'.
        holder.setText(R.id.tv_task_type, applicationName + "-" + processName);
        String processAlias = item.getProcessAlias();
        holder.setText(R.id.tv_task_alias, TextUtils.isEmpty(processAlias) ? "" : processAlias);
        CircleImageView avatar = holder.findView(R.id.iv_task_avatar);
        String personName = item.getCreatorPerson();
        if (!TextUtils.isEmpty(personName)) {
            // Shows only the text before the first '@' of the creator id, or the whole id without one.
            holder.setText(R.id.tv_task_creator, "由" + (personName.contains("@") ? personName.substring(0, personName.indexOf("@")) : personName) + "提交");
            // The avatar lookup uses the full creator id, not the shortened display name.
            String headPortraitUrl = ApiHelper.ImageUrlResolver.getInstance().getAvatarUrl(personName, false);
            if (avatar != null) {
                ImageLoader.instance().loadImage(avatar, headPortraitUrl, new ImageOptions(-1, -1, false, true, null));
            }
        } else
            {
            // The placeholder replaces any avatar left over from a reused row.
            if (avatar != null) {
                avatar.setImageResource(R.mipmap.placeholder_avatar);
            }
        }

        Button deal = holder.findView(R.id.btn_task_deal);
        if (deal != null) {
            // The shared deal button is relabelled here for finished tasks.
            deal.setText("去查看");
            deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dealClickListener != null) {
                        // The layout position is taken when the click happens, so it follows the
                        // row after the list changes.
                        dealClickListener.onDealClick(holder.getLayoutPosition());
                    }
                }
            });
        }

        TextView status = holder.findView(R.id.tv_task_status);
        if (status != null) {
            status.setVisibility(View.VISIBLE);
            status.setText("已办");
            status.setBackgroundResource(R.mipmap.icon_office_completed);
        }

        boolean complete = item.isCompleted();

        LinearLayout completeLl = holder.findView(R.id.ll_task_completed);
        if (completeLl != null) {
            // Both branches set the visibility, because a reused row may carry the other state.
            if (complete) {
                completeLl.setVisibility(View.VISIBLE);
            } else {
                completeLl.setVisibility(View.GONE);
            }
        }
    }

    public void setDealClickListener(CompleteTaskClickListener listener) {
        dealClickListener = listener;
    }

    public interface CompleteTaskClickListener {
        void onDealClick(int position);
    }
}
