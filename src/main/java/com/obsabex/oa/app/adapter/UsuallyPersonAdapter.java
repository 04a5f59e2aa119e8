/*
 * Binds frequently used contacts to rows: the display name, and an avatar loaded from a URL that
 * the image resolver builds from the person value. The stored gender picks the placeholder shown
 * while that URL loads, and when there is no URL the generic placeholder is shown whatever the
 * gender.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsabex.base.widget.CircleImageView;
import com.obsabex.oa.app.model.persistence.UsuallyPerson;
import com.obsabex.oa.app.utils.image.ImageLoader;
import com.obsabex.oa.app.utils.image.ImageOptions;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper;

public class UsuallyPersonAdapter extends BaseQuickAdapter<UsuallyPerson, BaseViewHolder> {
    /**
     * These are compared with equals against the stored gender, so only these exact lower-case
     * strings pick a gendered placeholder, and any other value, null included, gets the generic
     * one.
     */
    private String genderMan = "man";
    private String genderWoman = "woman";

    public UsuallyPersonAdapter(int layoutResId, List<UsuallyPerson> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UsuallyPerson item) {
        String name = item.getPersonDisplay();
        helper.setText(R.id.tv_contact_name, TextUtils.isEmpty(name) ? "" : name);

        String genderType = item.getGender();
        int avatarPlaceHolder;
        if (genderWoman.equals(genderType)){
            avatarPlaceHolder = R.mipmap.icon_avatar_women;
        } else if (genderMan.equals(genderType)) {
            avatarPlaceHolder = R.mipmap.icon_avatar_men;
        } else {
            avatarPlaceHolder = R.mipmap.placeholder_avatar;
        }

        String imageUrl = ApiHelper.ImageUrlResolver.getInstance().getAvatarUrl(item.getPerson(),false);
        CircleImageView avatar = helper.findView(R.id.iv_contact_avatar);

        // Both branches set the avatar, so a recycled row never keeps the previous contact's
        // picture.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (avatar != null) {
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
