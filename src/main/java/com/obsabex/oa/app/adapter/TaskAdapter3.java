/*
 * Binds a work item from search results into a task row. The row shows the start date, the title,
 * the application and process names, the alias, the creator's name and avatar, a status badge, an
 * action button and a completed marker. The status strings "task", "taskcompleted", "read" and
 * "readcompleted" choose both the button text and the badge. Button taps go to a TaskClickListener
 * with the row's layout position. The listener field is read when the tap happens, so it can be
 * set after the rows are bound.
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
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.SearchWorkData;

public class TaskAdapter3 extends BaseQuickAdapter<SearchWorkData, BaseViewHolder> {

    public TaskAdapter3(int layoutResId, List<SearchWorkData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchWorkData item) {
        String startTime = item.getStartTime();
        // Keeps the first ten characters, so a "yyyy-MM-dd HH:mm:ss" start time shows as its
        // "yyyy-MM-dd" date.
        helper.setText(R.id.tv_task_time, TextUtils.isEmpty(startTime) ? "" : startTime.substring(0, 10));
        String title = item.getTitle();
        // An empty or null title shows "无标题" ("untitled").
        helper.setText(R.id.tv_task_title, TextUtils.isEmpty(title) ? "无标题" : title);
        TextView titleView = helper.findView(R.id.tv_task_title);
        if (titleView != null) {
            titleView.setSelected(true);
        }
        String applicationName = item.getApplicationName();
        String applicationNameNew = TextUtils.isEmpty(applicationName) ? "" : applicationName;
        String processName = item.getProcessName();
        processName = TextUtils.isEmpty(processName) ? "" : processName;
        // Joins the two names with "-". A missing name leaves its side empty, so a row with only a
        // process name "X" shows "-X".
        helper.setText(R.id.tv_task_type, applicationNameNew + "-" + processName);
        String processAlias = item.getProcessAlias();
        helper.setText(R.id.tv_task_alias, TextUtils.isEmpty(processAlias) ? "" : processAlias);
        CircleImageView imageView = helper.findView(R.id.iv_task_avatar);
        String creatorPerson = item.getCreatorPerson();
        // A non-empty creator loads an avatar from a resolved URL. Without a creator, the
        // placeholder mipmap is set directly and the creator text is not set.
        if (!TextUtils.isEmpty(creatorPerson)) {
            // Shows the part of the creator before the first '@', or all of it without one. The full
            // value is passed on to build the avatar URL.
            helper.setText(R.id.tv_task_creator, "申请人：" + (creatorPerson.contains("@") ? creatorPerson.substring(0, creatorPerson.indexOf("@")) : creatorPerson));
            String url = ApiHelper.ImageUrlResolver.getInstance().getAvatarUrl(creatorPerson, false);
            if (imageView != null) {
                ImageLoader.instance().loadImage(imageView, url, new ImageOptions(-1, -1, false, true, null));
            }
        } else {
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.placeholder_avatar);
            }
        }
        String status = item.getStatus();
        Button button = helper.findView(R.id.btn_task_deal);
        TextView tvTaskStatus = helper.findView(R.id.tv_task_status);
        if (button != null) {
            // "task" and "read" give "去处理" (go handle), and "taskcompleted" and "readcompleted"
            // give "去查看" (go view). Any other status leaves the button text as it was.
            if ("task".equals(status)) {
                button.setText("去处理");
            } else if ("taskcompleted".equals(status)) {
                button.setText("去查看");
            } else if ("read".equals(status)) {
                button.setText("去处理");
            } else if ("readcompleted".equals(status)) {
                button.setText("去查看");
            }
            // The badge is bound inside this block, so it is set only when the row has the button
            // view.
            bindStatus(tvTaskStatus, status);
            // A new listener is attached on each bind. The position is read at tap time, so it
            // tracks the row's current place.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(helper.getLayoutPosition());
                    }
                }
            });
        }
        // A null value counts as not completed. This keeps the unboxing in the check below from
        // failing on null.
        Boolean completedBoolean = item.getCompleted();
        if (completedBoolean == null) {
            completedBoolean = false;
        }
        LinearLayout linearLayout=helper.findView(R.id.ll_task_completed);
        if(linearLayout!=null){
            // Both branches are set because row views are reused, and a stale marker would
            // otherwise stay visible.
            if(completedBoolean){
                linearLayout.setVisibility(View.VISIBLE);
            }else{
                linearLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindStatus(TextView textView, String status) {
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            if ("task".equals(status)) {
                textView.setText("待办");
                textView.setBackgroundResource(R.mipmap.icon_office_todo);
            } else if ("taskcompleted".equals(status)) {
                textView.setText("已办");
                textView.setBackgroundResource(R.mipmap.icon_office_completed);
            } else if ("read".equals(status)) {
                textView.setText("待阅");
                textView.setBackgroundResource(R.mipmap.icon_office_todo);
            } else if ("readcompleted".equals(status)) {
                textView.setText("已阅");
                textView.setBackgroundResource(R.mipmap.icon_office_completed);
            }
        }

    }

    /**
     * Replaces any earlier listener. Passing null turns button taps into no-ops.
     */
    public void setTaskListener(TaskClickListener listener) {
        this.listener = listener;
    }

    private TaskClickListener listener;

    public interface TaskClickListener {
        void onItemClick(int position);
    }
}
