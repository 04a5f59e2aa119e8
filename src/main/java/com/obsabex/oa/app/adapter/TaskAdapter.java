/*
 * Binds one to-do task per row: the date, the title (无标题 when empty), an application-process type
 * line, the alias, the creator name and avatar, a deal button and a fixed 待办 status badge. The
 * avatar URL comes from ApiHelper's resolver using the full creator id, while the shown name is
 * cut at '@'. A deal click reports the holder's layout position to the TaskClickListener, and
 * callers look the task up by that position.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsabex.base.widget.CircleImageView;
import com.obsabex.oa.app.utils.image.ImageLoader;
import com.obsabex.oa.app.utils.image.ImageOptions;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskData;

public class TaskAdapter extends BaseQuickAdapter<TaskData, BaseViewHolder> {

    private TaskClickListener dealClickListener;

    public TaskAdapter(int layoutResId, List<TaskData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final TaskData item) {
        String startTime = item.getStartTime();
        // Keeps only the first ten characters of the start time.
        holder.setText(R.id.tv_task_time, TextUtils.isEmpty(startTime) ? "" : startTime.substring(0, 10));
        String title = item.getTitle();
        holder.setText(R.id.tv_task_title, TextUtils.isEmpty(title) ? "无标题" : title);
        TextView titleTextView = holder.findView(R.id.tv_task_title);
        if (titleTextView != null) {
            // Selected so that a marquee title can scroll.
            titleTextView.setSelected(true);
        }
        String applicationName = item.getApplicationName();
        applicationName = TextUtils.isEmpty(applicationName) ? "" : applicationName;
        String processName = item.getProcessName();
        processName = TextUtils.isEmpty(processName) ? "" : processName;
        // Missing parts become empty strings. For example, a process name 'Leave' with no
        // application name shows '-Leave'.
        holder.setText(R.id.tv_task_type, applicationName + "-" + processName);
        String processAlias = item.getProcessAlias();
        holder.setText(R.id.tv_task_alias, TextUtils.isEmpty(processAlias) ? "" : processAlias);
        CircleImageView avatar = holder.findView(R.id.iv_task_avatar);
        String personName = item.getCreatorPerson();
        if (!TextUtils.isEmpty(personName)) {
            // The creator is shown as the part of its id before the first '@', or whole without one.
            holder.setText(R.id.tv_task_creator, "由" + (personName.contains("@") ? personName.substring(0, personName.indexOf("@")) : personName) + "提交");
            String headPortraitUrl = ApiHelper.ImageUrlResolver.getInstance().getAvatarUrl(personName, false);
            if (avatar != null) {
                ImageLoader.instance().loadImage(avatar, headPortraitUrl, new ImageOptions(-1, -1, false, true, null));
            }
        } else
            {
            // With no creator, the placeholder is set directly, which replaces any avatar left
            // from a reused row.
            if (avatar != null) {
                avatar.setImageResource(R.mipmap.placeholder_avatar);
            }
        }

        Button deal = holder.findView(R.id.btn_task_deal);
        if (deal != null) {
            deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dealClickListener != null) {
                        // The position is read at click time, not bind time, so it matches the
                        // row's current place after inserts or removals.
                        dealClickListener.onDealClick(holder.getLayoutPosition());
                    }
                }
            });
        }

        TextView status = holder.findView(R.id.tv_task_status);
        if (status != null) {
            // The badge is made visible with the to-do text and icon on every row.
            status.setVisibility(View.VISIBLE);
            status.setText("待办");
            status.setBackgroundResource(R.mipmap.icon_office_todo);
        }
    }

    public void setDealClickListener(TaskClickListener listener) {
        dealClickListener = listener;
    }

    public interface TaskClickListener {
        void onDealClick(int position);
    }
}
