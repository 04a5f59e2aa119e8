/*
 * Wraps activity_account_safety with typed view fields, following an inflate-then-bind path. bind
 * resolves six views by id, stops at the first missing one, and throws with that resource's name.
 * The auth icon and text, the name text and the current and password rows are exposed as fields,
 * and getRoot gives the LinearLayout root.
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

public final class AccountSafetyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView authIcon;

  @NonNull
  public final RelativeLayout currentLayout;

  @NonNull
  public final RelativeLayout passwordLayout;

  @NonNull
  public final TextView authText;

  @NonNull
  public final TextView nameText;

  private AccountSafetyBinding(@NonNull LinearLayout rootView, @NonNull ImageView authIcon,
      @NonNull RelativeLayout authLayout, @NonNull RelativeLayout currentLayout,
      @NonNull RelativeLayout passwordLayout, @NonNull TextView authText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.authIcon = authIcon;
    this.currentLayout = currentLayout;
    this.passwordLayout = passwordLayout;
    this.authText = authText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSafetyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only for layout parameters and attaching separately keeps inflation and
    // attachment independent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_account_safety, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSafetyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed, so when several ids are missing the message names the
    // earliest. For example, with both rl_account_safe_pwd and tv_account_safe_name absent, only
    // rl_account_safe_pwd is reported.
    missingId: {
      id = R.id.iv_account_safe_auth;
      ImageView authIcon = rootView.findViewById(id);
      if (authIcon == null) {
        break missingId;
      }

      id = R.id.rl_account_safe_auth;
      RelativeLayout authLayout = rootView.findViewById(id);
      if (authLayout == null) {
        break missingId;
      }

      id = R.id.rl_account_safe_current;
      RelativeLayout currentLayout = rootView.findViewById(id);
      if (currentLayout == null) {
        break missingId;
      }

      id = R.id.rl_account_safe_pwd;
      RelativeLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.tv_account_safe_auth;
      TextView authText = rootView.findViewById(id);
      if (authText == null) {
        break missingId;
      }

      id = R.id.tv_account_safe_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all lookups have
      // passed.
      return new AccountSafetyBinding((LinearLayout) rootView, authIcon, authLayout, currentLayout,
          passwordLayout, authText, nameText);
    }
    // getResourceName yields a package:type/entry string for the id that broke the block, and the
    // resulting NullPointerException reaches whoever called inflate or bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
