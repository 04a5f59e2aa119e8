/*
 * Binds identities to contact rows: the name, and an avatar whose URL the image resolver builds
 * from the identity's person value. A non-empty URL goes to ImageLoader with the placeholder in
 * the first two option slots, and an empty one shows the placeholder directly.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsabex.base.widget.CircleImageView;
import com.obsabex.oa.app.utils.image.ImageLoader;
import com.obsabex.oa.app.utils.image.ImageOptions;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.IdentityJson;

public class IdentityAdapter extends BaseQuickAdapter<IdentityJson, BaseViewHolder> {

    public IdentityAdapter(int layoutResId, List<IdentityJson> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final IdentityJson item) {
        String name = item.getName();
        helper.setText(R.id.tv_contact_name, TextUtils.isEmpty(name) ? "" : name);

        int avatarPlaceHolder = R.mipmap.placeholder_avatar;
        String imageUrl = ApiHelper.ImageUrlResolver.getInstance().getAvatarUrl(item.getPerson(),false);
        CircleImageView avatar = helper.findView(R.id.iv_contact_avatar);

        // Each branch writes the avatar, so a recycled row never keeps the previous identity's
        // picture.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (avatar != null) {
                // The same placeholder fills both leading option slots, and the remaining
                // arguments match those in the other avatar adapters.
                ImageOptions options = new ImageOptions(avatarPlaceHolder,avatarPlaceHolder,
                        false, true, null);
                ImageLoader.instance().loadImage(avatar, imageUrl, options);
            }

        } else {
            if (avatar != null) {
                avatar.setImageResource(R.mipmap.placeholder_avatar);
            }
        }
    }
}
