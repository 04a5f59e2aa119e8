/*
 * Binds each ReadCompleteData record to a task row: date, title, application-process type, alias,
 * creator label with avatar, a fixed "已阅" status badge and a completed marker driven by
 * isCompleted. The deal button passes the row's layout position to the one listener set through
 * setOnDealClickListener; with no listener set, clicks do nothing. Every view lookup except the
 * plain setText calls is null-checked, so a layout lacking such a view just skips that part.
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
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper.ImageUrlResolver;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ReadCompleteData;

/**
 * 已阅工作Adapter
 *
 */
public class CompletedTaskAdapter extends BaseQuickAdapter<ReadCompleteData, BaseViewHolder> {

    /**
     * Read when the button is clicked, not when the row is bound, so a listener set after binding
     * still receives clicks from rows already shown.
     */
    private OnDealClickListener clickListener;

    public CompletedTaskAdapter(int layoutResId, List<ReadCompleteData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ReadCompleteData item) {
        String startTime = item.getStartTime();
        // Keeps the first ten characters of the start time, so a non-empty value needs at least
        // ten characters; an empty or null value gives an empty label.
        helper.setText(R.id.tv_task_time, TextUtils.isEmpty(startTime) ? "" : startTime.substring(0, 10));
        helper.setText(R.id.tv_task_title, item.getTitle());
        TextView titleView = helper.findView(R.id.tv_task_title);
        if (titleView != null) {
            titleView.setSelected(true);
        }
        String applicationName = item.getApplicationName();
        applicationName = TextUtils.isEmpty(applicationName) ? "" : applicationName;
        String process = item.getProcessName();
        process = TextUtils.isEmpty(process) ? "" : process;

        // Missing parts become empty strings, so application "HR" with process "Leave" gives
        // "HR-Leave", and a record with neither still shows "-".
        helper.setText(R.id.tv_task_type, applicationName + "-" + process);
        String alias = item.getProcessAlias();
        helper.setText(R.id.tv_task_alias, TextUtils.isEmpty(alias) ? "" : alias);
        CircleImageView imageView = helper.findView(R.id.iv_task_avatar);
        String creatorUid = item.getCreatorPerson();
        if (!TextUtils.isEmpty(creatorUid)) {
            // Keeps the text before the first "@", so "user@unit" gives "user". A uid without "@"
            // is shown whole.
            String name = creatorUid.contains("@") ? creatorUid.substring(0, creatorUid.indexOf("@")) : creatorUid;
            helper.setText(R.id.tv_task_creator, "由" + name + "提交");
            // The avatar lookup gets the full uid, including any "@" part; only the label uses the
            // shortened name.
            String avatarUrl = ImageUrlResolver.getInstance().getAvatarUrl(creatorUid, false);
            if (imageView != null) {
                ImageLoader.instance()
                        .loadImage(imageView, avatarUrl, new ImageOptions(-1, -1, false, true, null));
            }
        } else {
            if (imageView != null) {
                // Resetting the image matters because rows are recycled; without it a row with no
                // creator could keep an earlier row's avatar.
                imageView.setImageResource(R.mipmap.placeholder_avatar);
            }
        }

        Button dealButton = helper.findView(R.id.btn_task_deal);
        if (dealButton != null) {
            // This list always labels the button itself; the pending list leaves the layout's own
            // label.
            dealButton.setText("去查看");
            dealButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // getLayoutPosition is read at click time, so the index matches where the
                        // row sits now even if items moved after binding.
                        clickListener.onDealClick(helper.getLayoutPosition());
                    }
                }
            });
        }

        TextView statusView = helper.findView(R.id.tv_task_status);
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("已阅");
            statusView.setBackgroundResource(R.mipmap.icon_office_completed);
        }

        boolean completed = item.isCompleted();
        LinearLayout completedView = helper.findView(R.id.ll_task_completed);
        if (completedView != null) {
            if (completed) {
                completedView.setVisibility(View.VISIBLE);
            } else {
                completedView.setVisibility(View.GONE);
            }
        }

    }

    public void setOnDealClickListener(OnDealClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnDealClickListener {
        void onDealClick(int position);
    }


}
