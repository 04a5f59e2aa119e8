/*
 * Binds a meeting attachment into a row showing its name and a file-type icon, which
 * CameraFileUtil picks from the extension. The delete area is hidden unless the adapter was built
 * with deletable set to true.
 */
package com.obsabex.oa.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingFileInfoJson;
import com.obsabex.oa.app.utils.CameraFileUtil;

public class MeetingFileAdapter extends BaseQuickAdapter<MeetingFileInfoJson, BaseViewHolder> {
    /**
     * Fixed at construction. The two-argument constructor leaves it false.
     */
    private boolean deletable= false;
    public MeetingFileAdapter(int layoutResId, List<MeetingFileInfoJson> data) {
        super(layoutResId, data);
    }

    public MeetingFileAdapter(int layoutResId, List<MeetingFileInfoJson> data, boolean deletable) {
        super(layoutResId, data);
        this.deletable=deletable;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingFileInfoJson item) {
        RelativeLayout rlFileDeleteId=helper.findView(R.id.meeting_file_delete);
        // The delete area is only ever hidden here and never made visible, so in deletable mode it
        // keeps the visibility set by the layout.
        if(rlFileDeleteId!=null&&!deletable){
            rlFileDeleteId.setVisibility(View.GONE);
        }

        helper.setText(R.id.meeting_file_list_name_id,item.getName());
        ImageView imageView = helper.findView(R.id.meeting_file_list_icon_id);
        // The icon is resolved even when the image view is missing from the layout.
        int resId = CameraFileUtil.getFileIconRes(item.getExtension());
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }
}
