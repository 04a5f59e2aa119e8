/*
 * Binds the six views of the second start-process screen, among them a RadioGroup of identities
 * and two buttons, to final fields. Both inflate overloads inflate the layout detached, add it to
 * a parent when asked, and pass it to bind. bind checks each id in order and builds the binding
 * only when all six are found. A missing view ends in a NullPointerException carrying its resource
 * name; a root that is not a LinearLayout ends in ClassCastException.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

/**
 * Holds the views of activity_start_process2: the process title, the start time, the identity
 * chosen, the identities to choose from, and the two buttons. The root must be a LinearLayout.
 */
public final class ActivityStartProcess2Binding implements ViewBinding {
  /**
   * Set once from bind's cast and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProcessTitle;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvIdentity;

  @NonNull
  public final RadioGroup rgIdentity;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnStart;

  /**
   * Only bind calls this, so each parameter has already been found non-null.
   */
  private ActivityStartProcess2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvProcessTitle, @NonNull TextView tvStartTime,
      @NonNull TextView tvIdentity, @NonNull RadioGroup rgIdentity, @NonNull Button btnCancel,
      @NonNull Button btnStart) {
    this.rootView = rootView;
    this.tvProcessTitle = tvProcessTitle;
    this.tvStartTime = tvStartTime;
    this.tvIdentity = tvIdentity;
    this.rgIdentity = rgIdentity;
    this.btnCancel = btnCancel;
    this.btnStart = btnStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartProcess2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater creates no LayoutParams for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartProcess2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching, when asked, is done below.
    View root = inflater.inflate(R.layout.activity_start_process2, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartProcess2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name. The first
    // missing view in this order is reported.
    int id;
    // Breaking out of this block skips straight to the error path with id left at the failed
    // lookup.
    missingId: {
      id = R.id.tv_start_process2_title;
      TextView tvProcessTitle = (TextView) rootView.findViewById(id);
      if (tvProcessTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_process2_time;
      TextView tvStartTime = (TextView) rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_start_process2_identity;
      TextView tvIdentity = (TextView) rootView.findViewById(id);
      if (tvIdentity == null) {
        break missingId;
      }

      id = R.id.rg_start_process2_identity;
      // Throws ClassCastException if the id is found on a view that is not a RadioGroup.
      RadioGroup rgIdentity = (RadioGroup) rootView.findViewById(id);
      if (rgIdentity == null) {
        break missingId;
      }

      id = R.id.btn_start_process2_cancel;
      Button btnCancel = (Button) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_start_process2_start;
      // The start button is checked last, so it is reported only when the other five views exist.
      Button btnStart = (Button) rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast needs the layout's root to be a
      // LinearLayout.
      return new ActivityStartProcess2Binding((LinearLayout) rootView, tvProcessTitle,
          tvStartTime, tvIdentity, rgIdentity, btnCancel, btnStart);
    }
    // e.g. a missing cancel button leaves id at R.id.btn_start_process2_cancel, and the message
    // ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
