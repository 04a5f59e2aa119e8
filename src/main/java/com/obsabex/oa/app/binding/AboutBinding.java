/*
 * Holds typed references to views of the activity_about layout. Both inflate overloads inflate
 * that layout and pass its root to bind. bind looks up each required view by id in a fixed order,
 * then either builds the binding or throws naming the first id not found. getRoot returns the
 * inflated root for use as a content view.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

/**
 * Instances exist only through bind, since the constructor is private, so every field is non-null
 * once an instance is returned.
 */
public final class AboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout checkLayout;

  @NonNull
  public final RelativeLayout policyLayout;

  @NonNull
  public final TextView badgeReadText;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final TextView versionText;

  private AboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull RelativeLayout checkLayout, @NonNull RelativeLayout policyLayout,
      @NonNull TextView badgeReadText, @NonNull TextView contentText,
      @NonNull TextView copyrightText, @NonNull TextView policyText, @NonNull TextView updateText,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.checkLayout = checkLayout;
    this.policyLayout = policyLayout;
    this.badgeReadText = badgeReadText;
    this.copyrightText = copyrightText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated against parent with the attach flag false so the root's layout
    // parameters are resolved for that parent. The root is then added by hand only when asked, and
    // a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried, which skips the return. For example, if the icon and check row are found but
    // rl_about_policy is absent, id equals R.id.rl_about_policy when the exception message is
    // built.
    missingId: {
      id = R.id.iv_about_icon;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.rl_about_check;
      RelativeLayout checkLayout = rootView.findViewById(id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.rl_about_policy;
      RelativeLayout policyLayout = rootView.findViewById(id);
      if (policyLayout == null) {
        break missingId;
      }

      id = R.id.tv_about_badge_read;
      TextView badgeReadText = rootView.findViewById(id);
      if (badgeReadText == null) {
        break missingId;
      }

      id = R.id.tv_about_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_about_copyright;
      TextView copyrightText = rootView.findViewById(id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.tv_about_policy;
      TextView policyText = rootView.findViewById(id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.tv_about_update;
      TextView updateText = rootView.findViewById(id);
      if (updateText == null) {
        break missingId;
      }

      id = R.id.tv_about_version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // All nine lookups must succeed to reach here, and the root must be a LinearLayout or this
      // cast throws ClassCastException.
      return new AboutBinding((LinearLayout) rootView, iconView, checkLayout, policyLayout,
          badgeReadText, contentText, copyrightText, policyText, updateText, versionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
