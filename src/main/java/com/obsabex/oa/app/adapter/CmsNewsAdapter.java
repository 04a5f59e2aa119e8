/*
 * Binds CMS documents to news rows, showing a shortened publish time and the title, with "无标题"
 * shown in place of an empty title.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms.CMSDocumentInfoJson;

public class CmsNewsAdapter extends BaseQuickAdapter<CMSDocumentInfoJson, BaseViewHolder> {

    public CmsNewsAdapter(int layoutResId, List<CMSDocumentInfoJson> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CMSDocumentInfoJson item) {
        String time = item.getPublishTime();
        time = TextUtils.isEmpty(time) ? "" : time;
        // Strings of ten or more characters are cut to their first ten; shorter ones, including
        // the empty fallback, are shown whole.
        helper.setText(R.id.tv_home_news_time, time.length() > 9 ? time.substring(0, 10) : time);

        String title = item.getTitle();
        helper.setText(R.id.tv_home_news_title, TextUtils.isEmpty(title) ? "无标题" : title);
    }
}
