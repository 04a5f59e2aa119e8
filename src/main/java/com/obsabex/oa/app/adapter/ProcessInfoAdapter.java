/*
 * Binds startable processes to rows with a name, an icon, a start button and a divider line. The
 * image resolver turns each icon into a URL, which is logged and then loaded through ImageLoader
 * with the default process icon as placeholder; an empty icon shows that default directly. Button
 * clicks pass the bound item to the listener set through setOnProcessClickListener, which is read
 * at click time.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsabex.oa.app.utils.LogUtils;
import com.obsabex.oa.app.utils.image.ImageLoader;
import com.obsabex.oa.app.utils.image.ImageOptions;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessInfoData;

public class ProcessInfoAdapter extends BaseQuickAdapter<ProcessInfoData, BaseViewHolder> {
    /**
     * Set once from the size of the list given to the constructor and read in convert to decide
     * the divider; nothing in this class changes it afterwards, so later changes to the list do
     * not move it.
     */
    private int itemCount = 0;
    private OnProcessClickListener processClickListener;

    public ProcessInfoAdapter(int layoutResId, List<ProcessInfoData> data) {
        super(layoutResId, data);

        if (data != null) {
            // A null list leaves the count at zero.
            itemCount = data.size();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProcessInfoData item) {
        String name = item.getName();
        helper.setText(R.id.tv_start_process, TextUtils.isEmpty(name) ? "" : name);

        String icon = item.getIcon();
        ImageView iv = helper.findView(R.id.iv_start_process);
        if (TextUtils.isEmpty(icon)) {
            if (iv != null) {
                iv.setImageResource(R.mipmap.icon_process_app_default);
            }
        } else {
            String imageUrl = ApiHelper.ImageUrlResolver.getInstance().getIconUrl(icon);
            LogUtils.log("流程icon地址：" + imageUrl);
            if (iv!= null) {
               ImageLoader.instance().loadImage(iv, imageUrl,
                        new ImageOptions(R.mipmap.icon_process_app_default,R.mipmap.icon_process_app_default,false,true,null));
            }
        }

        Button btnProcess = helper.findView(R.id.btn_start_process);
        if (btnProcess!= null) {
            btnProcess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (processClickListener != null) {
                        processClickListener.onProcessClick(item);
                    }
                }
            });
        }
        ImageView iv_line = helper.findView(R.id.iv_start_process_line);
        // The divider is hidden only when the row's layout position equals the stored count, and
        // both branches run so recycled rows reset; with three items the count is 3, so only a row
        // at layout position 3 hides its line.
        if (helper.getLayoutPosition() == itemCount) {
            if (iv_line != null) {
                iv_line.setVisibility(View.GONE);
            }
        } else {
            if (iv_line != null) {
                iv_line.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnProcessClickListener(OnProcessClickListener processClickListener) {
        this.processClickListener = processClickListener;
    }

    public interface OnProcessClickListener{
        void onProcessClick(ProcessInfoData item);
    }
}
