/*
 * Binds identities by their unit name, showing the name and its first character in a round text
 * badge.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsabex.oa.app.widgets.CircleTextView;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.IdentityJson;

public class IdentityDepartAdapter extends BaseQuickAdapter<IdentityJson, BaseViewHolder> {

    public IdentityDepartAdapter(int layoutResId, List<IdentityJson> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final IdentityJson item) {
        String depart = item.getUnitName();
        // A null name becomes empty, so the length check below cannot fail on null.
        depart = TextUtils.isEmpty(depart) ? "" : depart;
        helper.setText(R.id.tv_contact_depart, depart);

        // The badge is written only when the name has at least one character, and substring(0,1)
        // takes the first UTF-16 unit, so a unit named "Sales" shows "S".
        if (depart.length() > 0) {
            CircleTextView circleTextView = helper.findView(R.id.tv_contact_alphabet);
            if (circleTextView != null) {
                circleTextView.setText(depart.substring(0,1));
            }
        }
    }
}
