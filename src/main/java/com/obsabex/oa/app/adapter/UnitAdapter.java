/*
 * Binds units to rows showing the unit name and its first character in a round text badge.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsabex.oa.app.widgets.CircleTextView;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.unit.UnitJson;

public class UnitAdapter extends BaseQuickAdapter<UnitJson, BaseViewHolder> {

    public UnitAdapter(int layoutResId, List<UnitJson> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UnitJson item) {
        String depart = item.getName();
        // A null name becomes empty, so the length check cannot fail on null.
        depart = TextUtils.isEmpty(depart) ? "" : depart;
        helper.setText(R.id.tv_contact_depart, depart);

        // The badge is written only for a non-empty name, so a unit named "Finance" shows "F".
        if (depart.length() > 0) {
            CircleTextView circleTextView = helper.findView(R.id.tv_contact_alphabet);
            if (circleTextView != null) {
                circleTextView.setText(depart.substring(0,1));
            }
        }
    }
}
