/*
 * Binds a CMS document into a news row showing its title, summary, publish time, category and a
 * thumbnail. The thumbnail comes from the first entry of the picture list, which ApiHelper's
 * resolver turns into a full URL. When the list is empty, a fixed default image address is loaded
 * instead. Both loads go through the shared ImageLoader with the default_image mipmap as the first
 * ImageOptions value.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsabex.oa.app.utils.LogUtils;
import com.obsabex.oa.app.utils.image.ImageLoader;
import com.obsabex.oa.app.utils.image.ImageOptions;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms.CMSDocumentInfoJson;

public class NewsAdapter extends BaseQuickAdapter<CMSDocumentInfoJson, BaseViewHolder> {
    public interface NewsListener {
    }

    public NewsAdapter(int layoutResId, List<CMSDocumentInfoJson> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CMSDocumentInfoJson item) {
        String title = item.getTitle();
        // An empty or null title shows "无标题" ("untitled") instead of a blank line.
        helper.setText(R.id.tv_news_title, TextUtils.isEmpty(title) ? "无标题" : title);
        TextView titleView = helper.findView(R.id.tv_news_title);
        if (titleView != null) {
            titleView.setSelected(true);
        }
        String summary = item.getSummary();
        helper.setText(R.id.tv_news_content, TextUtils.isEmpty(summary) ? "" : summary);
        String publishTime = item.getPublishTime();
        helper.setText(R.id.tv_news_time, TextUtils.isEmpty(publishTime) ? "" : publishTime);
        String categoryName = item.getCategoryName();
        helper.setText(R.id.tv_news_type, TextUtils.isEmpty(categoryName) ? "" : categoryName);
        List<String> pictureList = item.getPictureList();
        ImageView imageView = helper.findView(R.id.iv_news_image);
        // Only the first picture is used, and any others are ignored.
        if (!pictureList.isEmpty()) {
            String imageUrl = pictureList.get(0);
            // The resolved URL is logged before the image view is checked, so it is logged even
            // when the row has no image view.
            String url = ApiHelper.ImageUrlResolver.getInstance().getPictureUrl(imageUrl); // 根据图片URL生成完整的图片URL
            LogUtils.log("pic Url: " + url);
            if (imageView != null) {
                ImageLoader.instance().loadImage(imageView, url, new ImageOptions(R.mipmap.default_image, -1, false, true, null));
            }
        } else {
            // A row whose document has no pictures still loads an image, so the thumbnail from a
            // reused row is replaced.
            if (imageView != null) {
                ImageLoader.instance().loadImage(imageView, "https://images.example/oa/applet/20240103110656.png", new ImageOptions(R.mipmap.default_image, -1, false, true, null));
            }
        }
    }

    public void setNewsListener(NewsAdapter.NewsListener listener) {
    }

}
