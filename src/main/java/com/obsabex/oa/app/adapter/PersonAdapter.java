/*
 * Binds people to contact rows: the name, and an avatar loaded from a URL that the image resolver
 * builds from the distinguished name. The gender field picks the placeholder used while that URL
 * loads, and when the resolver returns no URL the generic placeholder is shown whatever the
 * gender.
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
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson;

public class PersonAdapter extends BaseQuickAdapter<PersonJson, BaseViewHolder> {
    /**
     * These are compared with equals against the item's value, so only these exact lower-case
     * strings select a gendered placeholder, and any other value, null included, falls to the
     * generic one.
     */
    private String genderMan = "man";
    private String genderWoman = "woman";

    public PersonAdapter(int layoutResId, List<PersonJson> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PersonJson item) {
        String name = item.getName();
        helper.setText(R.id.tv_contact_name, TextUtils.isEmpty(name) ? "" : name);

        String genderType = item.getGenderType();
        int avatarPlaceHolder;
        if (genderWoman.equals(genderType)){
            avatarPlaceHolder = R.mipmap.icon_avatar_women;
        } else if (genderMan.equals(genderType)) {
            avatarPlaceHolder = R.mipmap.icon_avatar_men;
        } else {
            avatarPlaceHolder = R.mipmap.placeholder_avatar;
        }

        // The URL is built from the distinguished name, not from the display name shown above.
        String imageUrl = ApiHelper.ImageUrlResolver.getInstance().getAvatarUrl(item.getDistinguishedName(),false);
        CircleImageView avatar = helper.findView(R.id.iv_contact_avatar);


        // Both branches set the avatar, so a recycled row never shows the previous person's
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
