/*
 * Binds one process per grid cell: its name, an icon and a click handler on the cell root. An
 * empty icon value shows the bundled default image. Otherwise ApiHelper's image resolver turns the
 * value into a URL, which ImageLoader loads with options that name the same default image. Clicks
 * go to the one ProcessClickListener, read when the click happens; BenchGroupAdapter sets it to
 * pass clicks upward.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsabex.oa.app.utils.LogUtils;
import com.obsabex.oa.app.utils.image.ImageLoader;
import com.obsabex.oa.app.utils.image.ImageOptions;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessInfoData;

public class ProcessBenchAdapter extends BaseQuickAdapter<ProcessInfoData, BaseViewHolder> {

    private ProcessClickListener listener;

    public ProcessBenchAdapter(int layoutResId, List<ProcessInfoData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ProcessInfoData item) {
        String processTitle = item.getName();
        holder.setText(R.id.tv_bench_title, TextUtils.isEmpty(processTitle)?"":processTitle);
        String icon = item.getIcon();
        ImageView iconView =  holder.findView(R.id.iv_bench_icon);
        if (TextUtils.isEmpty(icon)) {
            // findView returns null when the layout has no view with that id, hence the checks
            // before each view is used.
            if(iconView!=null)
                iconView.setImageResource(R.mipmap.icon_process_app_default);
        } else
            {
            String iconUrl = ApiHelper.ImageUrlResolver.getInstance().getIconUrl(icon);
            LogUtils.debug( "流程icon地址：" + iconUrl);
                if(iconView!=null) {
                    ImageLoader.instance().loadImage(iconView, iconUrl, new ImageOptions(R.mipmap.icon_process_app_default,
                            R.mipmap.icon_process_app_default, false, true, null));

            }
        }
        RelativeLayout rl_root = holder.findView(R.id.rl_bench_root);
        // The handler captures this item, and each bind replaces it, so a reused cell always
        // reports the process it currently shows.
        if(rl_root!=null){
            rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null) {
                        listener.onProcessClick(item);
                    }
                }
            });
        }
    }

    public void setProcessClickListener(ProcessClickListener listener) {
        this.listener = listener;
    }

    public interface ProcessClickListener {

        void onProcessClick(ProcessInfoData item);
    }
}
