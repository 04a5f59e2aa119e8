/*
 * Binds a person identifier into an avatar cell. The cell shows a circular image loaded from the
 * avatar URL that ApiHelper resolves, and a name made of the text before the first "@". In
 * deletable mode, an item equal to "添加" acts as an add button with the add icon and no delete
 * mark, while every other item shows the delete mark. A non-deletable adapter hides the delete
 * mark on each item.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsabex.base.widget.CircleImageView;
import com.obsabex.oa.app.utils.LogUtils;
import com.obsabex.oa.app.utils.image.ImageLoader;
import com.obsabex.oa.app.utils.image.ImageOptions;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public class PersonAvatarAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Fixed at construction. The two-argument constructor leaves it false.
     */
    private boolean deletable = false;

    public PersonAvatarAdapter(int layoutResId, List<String> list) {
        super(layoutResId, list);
    }

    public PersonAvatarAdapter(int layoutResId, List<String> list, boolean deletable) {
        super(layoutResId, list);
        this.deletable = deletable;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // An empty or null id returns before any view is touched, so the cell keeps whatever it
        // showed last.
        if (TextUtils.isEmpty(item)) {
            LogUtils.log("person id is null!!!!!!");
            return;
        }
        CircleImageView imageView = helper.findView(R.id.circle_image_avatar);

        ImageView delete = helper.findView(R.id.delete_people_iv);
        // Hides the mark early in non-deletable mode. The else branch below hides it again.
        if (delete != null&&!deletable){
            delete.setVisibility(View.GONE);
        }
        if (deletable) {
            // Exact match on the sentinel. In non-deletable mode the same string takes the avatar
            // path and is treated as a person id.
            if ("添加".equals(item)) {
                helper.setImageResource(R.id.circle_image_avatar, R.mipmap.btn_circle_add);
                if(delete!=null) {
                    delete.setVisibility(View.GONE);
                    }
            } else {
                if (delete != null) {
                    // Shown explicitly because the cell may have been reused from the add button,
                    // which hid it.
                    delete.setVisibility(View.VISIBLE);
                }
                // Passes the full id, including anything after "@", to build the URL.
                String url = ApiHelper.ImageUrlResolver.getInstance().getAvatarUrl(item, false);
                if(imageView!=null) {
                    ImageLoader.instance().loadImage(imageView, url, new ImageOptions(R.mipmap.placeholder_avatar, R.mipmap.placeholder_avatar, false, true, null));
                }

            }
        } else {
            String url = ApiHelper.ImageUrlResolver.getInstance().getAvatarUrl(item, false);
            if(imageView!=null) {
                ImageLoader.instance().loadImage(imageView, url, new ImageOptions(R.mipmap.placeholder_avatar, R.mipmap.placeholder_avatar, false, true, null));
            }
            if (delete != null) {
                delete.setVisibility(View.GONE);
            }
        }
        TextView textView = helper.findView(R.id.tv_name);
        if (textView != null) {
            // "name@org" shows "name", and an id without "@" is shown whole. The add sentinel also
            // reaches this line and is shown as its own name.
            String[] strings = item.split("@");
            textView.setText(strings[0]);
        }

    }
}
