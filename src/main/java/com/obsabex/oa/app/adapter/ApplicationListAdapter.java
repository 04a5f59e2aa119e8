/*
 * Binds each application to one row of the given layout through BaseQuickAdapter, showing only its
 * name.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ApplicationWithProcessData;

public class ApplicationListAdapter extends BaseQuickAdapter<ApplicationWithProcessData, BaseViewHolder> {

    public ApplicationListAdapter(int layoutResId, List<ApplicationWithProcessData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ApplicationWithProcessData application) {
        // A null or empty name is shown as empty text, so a recycled row does not keep the
        // previous application's name.
        String appName = application.getName();
        holder.setText(R.id.tv_bench_name, TextUtils.isEmpty(appName)?"":appName);
    }
}
