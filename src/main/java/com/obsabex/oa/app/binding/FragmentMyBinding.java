/*
 * Binds the fragment_my layout, rooted in a ScrollView, and exposes the avatar, top background,
 * three rows, badge, name and signature text, and a plain holder View. Both inflate overloads
 * inflate detached and delegate to bind. bind checks fourteen ids in order, casts each to its
 * widget class, and throws naming the first one absent. The private constructor receives all
 * fourteen views in lookup order and keeps a subset as fields.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obsabex.base.widget.CircleImageView;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class FragmentMyBinding implements ViewBinding {
  private final ScrollView rootView;

  /**
   * Typed as CircleImageView, so the view with iv_my_avatar must be that class or the cast in bind
   * fails.
   */
  public final CircleImageView avatar;

  public final RelativeLayout aboutRow;

  public final RelativeLayout scanRow;

  public final RelativeLayout settingRow;

  public final TextView badgeRead;

  public final TextView name;

  public final TextView signature;

  /**
   * Typed as plain View, so any widget can carry v_my_holder.
   */
  public final View holderView;

  public final ImageView topBg;

  /**
   * Parameters follow the order in which bind looks the views up. Several share types, such as
   * three RelativeLayout and five TextView, so a swapped argument in bind would compile yet bind
   * the wrong view.
   */
  private FragmentMyBinding(ScrollView rootView, ImageView aboutIcon, CircleImageView avatar,
      ImageView scanIcon, ImageView settingIcon, ImageView topBg, LinearLayout listLayout,
      RelativeLayout aboutRow, RelativeLayout scanRow, RelativeLayout settingRow,
      TextView aboutTitle, TextView badgeRead, TextView name, TextView signature,
      View holderView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.topBg = topBg;
    this.aboutRow = aboutRow;
    this.scanRow = scanRow;
    this.settingRow = settingRow;
    this.badgeRead = badgeRead;
    this.name = name;
    this.signature = signature;
    this.holderView = holderView;
  }

  /**
   * Narrows the return to ScrollView, matching the cast in bind.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * A null parent with no attachment leaves the root detached and without parent layout params.
   */
  public static FragmentMyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attach false; when attachToParent is true, the root is added with
   * addView, which needs a non-null parent.
   */
  public static FragmentMyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMyBinding bind(View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // Lookups go top to bottom, and id is set before each one. If the first eleven succeed but
    // tv_my_name is missing, id is R.id.tv_my_name at the break, so the message names it and
    // tv_my_signature and v_my_holder are never searched.
    missingId: {
      id = R.id.iv_my_about;
      ImageView aboutIcon = (ImageView) rootView.findViewById(id);
      if (aboutIcon == null) {
        break missingId;
      }

      id = R.id.iv_my_avatar;
      CircleImageView avatar = (CircleImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_my_scan;
      ImageView scanIcon = (ImageView) rootView.findViewById(id);
      if (scanIcon == null) {
        break missingId;
      }

      id = R.id.iv_my_setting;
      ImageView settingIcon = (ImageView) rootView.findViewById(id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.iv_my_top_bg;
      ImageView topBg = (ImageView) rootView.findViewById(id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.ll_my_list;
      LinearLayout listLayout = (LinearLayout) rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.rl_my_about;
      RelativeLayout aboutRow = (RelativeLayout) rootView.findViewById(id);
      if (aboutRow == null) {
        break missingId;
      }

      id = R.id.rl_my_scan;
      RelativeLayout scanRow = (RelativeLayout) rootView.findViewById(id);
      if (scanRow == null) {
        break missingId;
      }

      id = R.id.rl_my_setting;
      RelativeLayout settingRow = (RelativeLayout) rootView.findViewById(id);
      if (settingRow == null) {
        break missingId;
      }

      id = R.id.tv_my_about_title;
      TextView aboutTitle = (TextView) rootView.findViewById(id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_badge_read;
      TextView badgeRead = (TextView) rootView.findViewById(id);
      if (badgeRead == null) {
        break missingId;
      }

      id = R.id.tv_my_name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_my_signature;
      TextView signature = (TextView) rootView.findViewById(id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.v_my_holder;
      // No cast is applied, so only absence, not type, can fail this step.
      View holderView = rootView.findViewById(id);
      if (holderView == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with a ClassCastException, after every
      // child has been found.
      return new FragmentMyBinding((ScrollView) rootView, aboutIcon, avatar, scanIcon, settingIcon,
          topBg, listLayout, aboutRow, scanRow, settingRow, aboutTitle, badgeRead, name, signature,
          holderView);
    }
    // The numeric id is resolved to its package:type/entry name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
