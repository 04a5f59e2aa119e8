/*
 * Binds the scan-login confirmation layout. inflate builds R.layout.activity_scan_login, and bind
 * looks up five views beneath a LinearLayout root: a RelativeLayout, a confirm Button, a content
 * LinearLayout and two TextViews. Every lookup must succeed before the constructor runs, so fields
 * are never null. The content LinearLayout is required but kept in no field.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class ActivityScanLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id below the root, so it is a distinct view from the one getRoot() returns.
   */
  @NonNull
  public final RelativeLayout activityScanLogin;

  @NonNull
  public final Button buttonScanLoginConfirm;

  @NonNull
  public final TextView tvScanLoginCancel;

  @NonNull
  public final TextView tvScanLoginTextContent;

  /**
   * linearScanLoginContent is accepted and not assigned, so only four views plus the root become
   * fields.
   */
  private ActivityScanLoginBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityScanLogin, @NonNull Button buttonScanLoginConfirm,
      @NonNull LinearLayout linearScanLoginContent, @NonNull TextView tvScanLoginCancel,
      @NonNull TextView tvScanLoginTextContent) {
    this.rootView = rootView;
    this.activityScanLogin = activityScanLogin;
    this.buttonScanLoginConfirm = buttonScanLoginConfirm;
    this.tvScanLoginCancel = tvScanLoginCancel;
    this.tvScanLoginTextContent = tvScanLoginTextContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done below, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.activity_scan_login, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanLoginBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.activity_scan_login;
      RelativeLayout activityScanLogin = (RelativeLayout) rootView.findViewById(id);
      if (activityScanLogin == null) {
        break missingId;
      }

      id = R.id.button_scan_login_confirm;
      Button buttonScanLoginConfirm = (Button) rootView.findViewById(id);
      if (buttonScanLoginConfirm == null) {
        break missingId;
      }

      // This view is required: a layout lacking linear_scan_login_content fails here, even though
      // the binding keeps no reference to it.
      id = R.id.linear_scan_login_content;
      LinearLayout linearScanLoginContent = (LinearLayout) rootView.findViewById(id);
      if (linearScanLoginContent == null) {
        break missingId;
      }

      id = R.id.tv_scan_login_cancel;
      TextView tvScanLoginCancel = (TextView) rootView.findViewById(id);
      if (tvScanLoginCancel == null) {
        break missingId;
      }

      id = R.id.tv_scan_login_text_content;
      TextView tvScanLoginTextContent = (TextView) rootView.findViewById(id);
      if (tvScanLoginTextContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all five lookups have passed.
      return new ActivityScanLoginBinding((LinearLayout) rootView, activityScanLogin,
          buttonScanLoginConfirm, linearScanLoginContent, tvScanLoginCancel, tvScanLoginTextContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
