/*
 * Binds tasks to rows with the start date, title, application-process label, alias, the creator's
 * name inside "由…提交" with an avatar, and a handle button. Button clicks report the row's current
 * layout position, not the item, to the listener set through setOnTaskClickListener, so the
 * receiver looks the item up in the adapter's data. The listener field is read at click time, so
 * setting it after rows are bound still takes effect.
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

public class TaskAdapter2 extends BaseQuickAdapter<TaskData, BaseViewHolder> {
    private OnTaskClickListener taskClickListener;

    public TaskAdapter2(int layoutResId, List<TaskData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TaskData item) {
        String startTime = item.getStartTime();
        // A non-empty start time is cut to its first ten characters, which for a value shaped
        // "yyyy-MM-dd HH:mm" leaves the date.
        helper.setText(R.id.tv_task_time, TextUtils.isEmpty(startTime) ? "" : startTime.substring(0, 10));

        String title = item.getTitle();
        helper.setText(R.id.tv_task_title, TextUtils.isEmpty(title) ? "无标题" : title);

        TextView title_tv = helper.findView(R.id.tv_task_title);
        if (title_tv != null) {
            // Selecting the title is what starts a marquee ellipsize, if one is set on the view.
            title_tv.setSelected(true);
        }

        String appName = item.getApplicationName();
        appName = TextUtils.isEmpty(appName) ? "" : appName;
        String processName = item.getProcessName();
        processName = TextUtils.isEmpty(processName) ? "" : processName;
        // The dash stays even when a part is empty, so an application "App" with no process name
        // gives "App-".
        helper.setText(R.id.tv_task_type, appName + "-" + processName);

        String alias = item.getProcessAlias();
        helper.setText(R.id.tv_task_alias, TextUtils.isEmpty(alias) ? "" : alias);

        CircleImageView iv_task_avatar = helper.findView(R.id.iv_task_avatar);
        String creator = item.getCreatorPerson();
        if (!TextUtils.isEmpty(creator)) {
            // The text before the first '@' is shown, so "a@b" gives "a"; a creator without '@' is
            // shown whole.
            String createUser = creator.contains("@") ? creator.substring(0,creator.indexOf("@")) : creator;
            helper.setText(R.id.tv_task_creator,"由" + createUser + "提交");

            // The avatar URL is built from the whole creator value, including anything after '@'.
            String imageUrl = ApiHelper.ImageUrlResolver.getInstance().getAvatarUrl(creator,false);
            if (iv_task_avatar != null) {
                // This load passes -1 where the contact adapters pass a placeholder resource id.
                ImageLoader.instance().loadImage(iv_task_avatar, imageUrl,
                        new ImageOptions(-1,-1,false,true,null));
            }
        } else {
            // With no creator the placeholder avatar is set so a recycled row drops the previous
            // picture, and the creator text is not written in this branch.
            if (iv_task_avatar != null) {
                iv_task_avatar.setImageResource(R.mipmap.placeholder_avatar);
            }
        }


        Button btn_task_deal = helper.findView(R.id.btn_task_deal);
        if (btn_task_deal != null) {
            btn_task_deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskClickListener != null) {
                        taskClickListener.onTaskClick(helper.getLayoutPosition());
                    }
                }
            });
        }
    }

    public void setOnTaskClickListener(OnTaskClickListener taskClickListener) {
        this.taskClickListener = taskClickListener;
    }

    public interface OnTaskClickListener{
        void onTaskClick(int position);
    }
}
