/*
 * Binds work search results to task rows with the start date, title, application-process label,
 * alias, creator name and avatar, a status badge with an action button label, and a completed
 * marker. The badge and label come from the work type given to the constructor or to setWorkType,
 * and for the All type from each item's status string through bindStatus instead. Button clicks
 * pass the row's current layout position, not the item, to the listener from
 * setOnWorkClickListener, so the receiver looks the item up itself.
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
import com.obsabex.oa.app.core.component.enums.WorkTypeEnum;
import com.obsabex.oa.app.utils.image.ImageLoader;
import com.obsabex.oa.app.utils.image.ImageOptions;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.SearchWorkData;

public class SearchWorkAdapter extends BaseQuickAdapter<SearchWorkData, BaseViewHolder> {
    /**
     * This applies to the whole adapter, not to each item, except that All passes the choice to
     * each item's status.
     */
    private WorkTypeEnum workType;
    private OnWorkClickListener workClickListener;

    public SearchWorkAdapter(int layoutResId, List<SearchWorkData> data,WorkTypeEnum type) {
        super(layoutResId, data);
        this.workType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchWorkData item) {
        String startTime = item.getStartTime();
        // A non-empty start time is cut to its first ten characters, which for a value shaped
        // "yyyy-MM-dd HH:mm" leaves the date.
        helper.setText(R.id.tv_task_time, TextUtils.isEmpty(startTime) ? "" : startTime.substring(0, 10));

        String title = item.getTitle();
        helper.setText(R.id.tv_task_title, TextUtils.isEmpty(title) ? "无标题" : title);

        TextView title_tv = helper.findView(R.id.tv_task_title);
        if (title_tv != null) {
            title_tv.setSelected(true);
        }

        String appName = item.getApplicationName();
        appName = TextUtils.isEmpty(appName) ? "" : appName;
        String processName = item.getProcessName();
        processName = TextUtils.isEmpty(processName) ? "" : processName;
        // The dash stays even when a part is empty, so an application "App" with no process name
        // shows "App-".
        helper.setText(R.id.tv_task_type, appName + "-" + processName);

        String alias = item.getProcessAlias();
        helper.setText(R.id.tv_task_alias, TextUtils.isEmpty(alias) ? "" : alias);

        CircleImageView iv_task_avatar = helper.findView(R.id.iv_task_avatar);
        String creator = item.getCreatorPerson();
        if (!TextUtils.isEmpty(creator)) {
            // The text before the first '@' is shown, so "a@b" gives "a"; a creator without '@' is
            // shown whole.
            String createUser = creator.contains("@") ? creator.substring(0,creator.indexOf("@")) : creator;
            helper.setText(R.id.tv_task_creator,"申请人：" + createUser);

            // The avatar URL is built from the whole creator value, including anything after '@'.
            String imageUrl = ApiHelper.ImageUrlResolver.getInstance().getAvatarUrl(creator,false);
            if (iv_task_avatar != null) {
                ImageLoader.instance().loadImage(iv_task_avatar, imageUrl,
                        new ImageOptions(-1,-1,false,true,null));
            }
        } else {
            if (iv_task_avatar != null) {
                iv_task_avatar.setImageResource(R.mipmap.placeholder_avatar);
            }
        }


        Button btn_work_deal = helper.findView(R.id.btn_task_deal);
        TextView tv_task_status = helper.findView(R.id.tv_task_status);
        if (btn_work_deal != null) {
            // Task and READ both show the to-do background with "去处理" and differ only in badge
            // text, while TaskCompleted and ReadCompleted share the completed background with
            // "去查看".
            if (workType == WorkTypeEnum.Task) {
                btn_work_deal.setText("去处理");
                if (tv_task_status != null) {
                    tv_task_status.setVisibility(View.VISIBLE);
                    tv_task_status.setText("待办");
                    tv_task_status.setBackgroundResource(R.mipmap.icon_office_todo);
                }
            } else if (workType == WorkTypeEnum.TaskCompleted) {
                btn_work_deal.setText("去查看");
                if (tv_task_status != null) {
                    tv_task_status.setVisibility(View.VISIBLE);
                    tv_task_status.setText("已办");
                    tv_task_status.setBackgroundResource(R.mipmap.icon_office_completed);
                }
            } else if (workType == WorkTypeEnum.READ) {
                btn_work_deal.setText("去处理");
                if (tv_task_status != null) {
                    tv_task_status.setVisibility(View.VISIBLE);
                    tv_task_status.setText("待阅");
                    tv_task_status.setBackgroundResource(R.mipmap.icon_office_todo);
                }
            } else if (workType == WorkTypeEnum.ReadCompleted) {
                btn_work_deal.setText("去查看");
                if (tv_task_status != null) {
                    tv_task_status.setVisibility(View.VISIBLE);
                    tv_task_status.setText("已阅");
                    tv_task_status.setBackgroundResource(R.mipmap.icon_office_completed);
                }
            } else if (workType == WorkTypeEnum.All) {
                bindStatus(btn_work_deal,tv_task_status,item.getStatus());
            }

            // The position is read when the click happens, so it follows the row after rows above
            // it are inserted or removed and the layout updates.
            btn_work_deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (workClickListener != null) {
                        workClickListener.onWorkClick(helper.getLayoutPosition());
                    }
                }
            });
        }

        Boolean completed = item.getCompleted();
        // A missing completed flag counts as not completed, which hides the marker.
        if (completed == null) {
            completed = false;
        }
        LinearLayout ll_task_completed = helper.findView(R.id.ll_task_completed);
        if (ll_task_completed != null) {
            if (completed) {
                ll_task_completed.setVisibility(View.VISIBLE);
            } else {
                ll_task_completed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the exact, case-sensitive strings "task", "taskcompleted", "read" and "readcompleted"
     * to the same badge text, background and button label that the fixed work types use. For any
     * other status, null included, the badge is still made visible but its text, its background
     * and the button label are left as they were.
     */
    private void bindStatus(Button button,TextView tv_task_status,String status) {
        if (tv_task_status != null) {
            tv_task_status.setVisibility(View.VISIBLE);
            if ("task".equals(status)) {
                tv_task_status.setText("待办");
                tv_task_status.setBackgroundResource(R.mipmap.icon_office_todo);
            } else if ("taskcompleted".equals(status)) {
                tv_task_status.setText("已办");
                tv_task_status.setBackgroundResource(R.mipmap.icon_office_completed);
            } else if ("read".equals(status)) {
                tv_task_status.setText("待阅");
                tv_task_status.setBackgroundResource(R.mipmap.icon_office_todo);
            } else if ("readcompleted".equals(status)) {
                tv_task_status.setText("已阅");
                tv_task_status.setBackgroundResource(R.mipmap.icon_office_completed);
            }
        }

        // Each view is null-checked on its own, so a layout that lacks one still updates the
        // other.
        if (button != null) {
            if ("task".equals(status)) {
                button.setText("去处理");
            } else if ("taskcompleted".equals(status)) {
                button.setText("去查看");
            } else if ("read".equals(status)) {
                button.setText("去处理");
            } else if ("readcompleted".equals(status)) {
                button.setText("去查看");
            }
        }

    }

    public void setOnWorkClickListener(OnWorkClickListener workClickListener) {
        this.workClickListener = workClickListener;
    }

    /**
     * Rows already on screen keep their old labels until they are bound again after this change.
     */
    public void setWorkType(WorkTypeEnum workType) {
        this.workType = workType;
    }

    public interface OnWorkClickListener{
        void onWorkClick(int position);
    }
}
