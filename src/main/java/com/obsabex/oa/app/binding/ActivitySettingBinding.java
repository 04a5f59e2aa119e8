/*
 * Collects the views of the settings screen: six RelativeLayout rows, two text views for logout
 * and closing the account, and a toggle image. Callers obtain it through inflate or bind; inflate
 * always inflates detached and then calls bind. bind looks up the nine ids in a fixed order,
 * returns a binding when all exist, and otherwise throws NullPointerException carrying the
 * resource name of the first missing one. The constructor is private and the fields are final, so
 * a binding's views never change after bind.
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
 * View binding for R.layout.activity_setting: the settings rows, the rotation toggle, logout and
 * account closing.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root it is given to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlSettingMsgPush;

  @NonNull
  public final RelativeLayout rlSettingAccountSafe;

  @NonNull
  public final RelativeLayout rlSettingClearCache;

  @NonNull
  public final RelativeLayout rlSettingTextSize;

  @NonNull
  public final RelativeLayout rlSettingPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlSettingUserAgreement;

  @NonNull
  public final TextView tvSettingLogout;

  @NonNull
  public final TextView tvSettingCloseAccount;

  @NonNull
  public final ImageView ivLockToggle;

  /**
   * Only bind calls this, and only once all nine views are known to be non-null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlSettingMsgPush, @NonNull RelativeLayout rlSettingAccountSafe,
      @NonNull RelativeLayout rlSettingClearCache, @NonNull RelativeLayout rlSettingTextSize,
      @NonNull RelativeLayout rlSettingPrivacyPolicy,
      @NonNull RelativeLayout rlSettingUserAgreement, @NonNull TextView tvSettingLogout,
      @NonNull TextView tvSettingCloseAccount, @NonNull ImageView ivLockToggle) {
    this.rootView = rootView;
    this.rlSettingMsgPush = rlSettingMsgPush;
    this.rlSettingAccountSafe = rlSettingAccountSafe;
    this.rlSettingClearCache = rlSettingClearCache;
    this.rlSettingTextSize = rlSettingTextSize;
    this.rlSettingPrivacyPolicy = rlSettingPrivacyPolicy;
    this.rlSettingUserAgreement = rlSettingUserAgreement;
    this.tvSettingLogout = tvSettingLogout;
    this.tvSettingCloseAccount = tvSettingCloseAccount;
    this.ivLockToggle = ivLockToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned and passed to bind;
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, after a break, it still names the lookup that
    // returned null.
    int id;
    // The labeled block ends early at the first missing view; later lookups are skipped.
    missingId: {
      id = R.id.rl_setting_msg_push;
      // The explicit cast throws ClassCastException if the id is found on a view that is not a
      // RelativeLayout.
      RelativeLayout rlSettingMsgPush = (RelativeLayout) rootView.findViewById(id);
      if (rlSettingMsgPush == null) {
        break missingId;
      }

      id = R.id.rl_setting_account_safe;
      RelativeLayout rlSettingAccountSafe = (RelativeLayout) rootView.findViewById(id);
      if (rlSettingAccountSafe == null) {
        break missingId;
      }

      id = R.id.rl_setting_clear_cache;
      RelativeLayout rlSettingClearCache = (RelativeLayout) rootView.findViewById(id);
      if (rlSettingClearCache == null) {
        break missingId;
      }

      id = R.id.rl_setting_text_size;
      RelativeLayout rlSettingTextSize = (RelativeLayout) rootView.findViewById(id);
      if (rlSettingTextSize == null) {
        break missingId;
      }

      id = R.id.rl_setting_privacy_policy;
      RelativeLayout rlSettingPrivacyPolicy = (RelativeLayout) rootView.findViewById(id);
      if (rlSettingPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rl_setting_user_agreement;
      RelativeLayout rlSettingUserAgreement = (RelativeLayout) rootView.findViewById(id);
      if (rlSettingUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_setting_logout;
      TextView tvSettingLogout = (TextView) rootView.findViewById(id);
      if (tvSettingLogout == null) {
        break missingId;
      }

      id = R.id.tv_setting_close_account;
      TextView tvSettingCloseAccount = (TextView) rootView.findViewById(id);
      if (tvSettingCloseAccount == null) {
        break missingId;
      }

      id = R.id.iv_lock_toggle;
      // ivLockToggle is the last view checked, so it is reported only if all eight before it were
      // found.
      ImageView ivLockToggle = (ImageView) rootView.findViewById(id);
      if (ivLockToggle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; all nine views are
      // non-null here.
      return new ActivitySettingBinding((LinearLayout) rootView, rlSettingMsgPush,
          rlSettingAccountSafe, rlSettingClearCache, rlSettingTextSize, rlSettingPrivacyPolicy,
          rlSettingUserAgreement, tvSettingLogout, tvSettingCloseAccount, ivLockToggle);
    }
    // e.g. a layout that lacks tv_setting_logout but has the six rows gets here with id equal to
    // R.id.tv_setting_logout.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown, not returned null, so a missing view fails at bind time
    // instead of later at use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
