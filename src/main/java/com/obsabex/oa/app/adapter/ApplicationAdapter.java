/*
 * Binds each application entry to a home-screen row: convert fills in the name, picks an icon
 * source and attaches a click handler that passes the bound item to the listener registered
 * through setOnApplicationClickListener. The listener field is read when a click happens, not when
 * the row is bound, so a listener set after binding still receives clicks.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsabex.oa.app.core.service.PictureLoaderService;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ApplicationWithProcessData;

public class ApplicationAdapter extends BaseQuickAdapter<ApplicationWithProcessData, BaseViewHolder> {
    /**
     * Used only when an item has a non-empty icon, and it is given the view and the item id rather
     * than the icon string.
     */
    private PictureLoaderService pictureLoader = null;
    private OnApplicationClickListener applicationClickListener;

    public ApplicationAdapter(int layoutResId, List<ApplicationWithProcessData> data, PictureLoaderService pictureLoader) {
        super(layoutResId, data);

        this.pictureLoader = pictureLoader;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ApplicationWithProcessData item) {
        String name = item.getName();
        // A null or empty name shows as an empty string, so a recycled row never keeps the
        // previous item's name.
        helper.setText(R.id.tv_home_process_name, TextUtils.isEmpty(name) ? "" : name);

        String icon = item.getIcon();
        ImageView iv = helper.findView(R.id.iv_home_process_icon);
        if (iv != null) {
            // With no icon the default image is shown and the item id is stored as the view's tag.
            if (TextUtils.isEmpty(icon)) {
                iv.setImageResource(R.mipmap.icon_process_app_default);
                iv.setTag(item.getId());
            } else {
                pictureLoader.loadIcon(iv,item.getId());
            }
        }

        RelativeLayout rl = helper.findView(R.id.rl_home_process);
        if (rl != null) {
            // Each bind replaces the row's listener, so a recycled row always reports the item it
            // currently shows.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (applicationClickListener != null) {
                        applicationClickListener.onApplicationClick(item);
                    }
                }
            });
        }
    }

    public void setOnApplicationClickListener(OnApplicationClickListener applicationClickListener) {
        this.applicationClickListener = applicationClickListener;
    }

    public interface OnApplicationClickListener {
        void onApplicationClick(ApplicationWithProcessData item);
    }
}
