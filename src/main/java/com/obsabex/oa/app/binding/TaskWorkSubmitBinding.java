/*
 * Binds fragment_task_work_submit, a ConstraintLayout with an opinion text field, clear and sign
 * buttons, a router radio group, an opinion bar, a SignatureView and two labels. bind looks up
 * eight views in order and returns a binding only if every one exists. The first absent id ends
 * the lookups and is reported in a NullPointerException. The public fields give direct access to
 * the opinion field, both buttons, the router group, the signature view and the opinion label.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.o2oa.signatureview.SignatureView;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

/**
 * Instances are constructed only from bind, so holding one means each field refers to a view that
 * was present in the layout.
 */
public final class TaskWorkSubmitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText opinionEdit;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView signButton;

  @NonNull
  public final RadioGroup routerGroup;

  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final TextView opinionLabelText;

  private TaskWorkSubmitBinding(@NonNull ConstraintLayout rootView, @NonNull EditText opinionEdit,
      @NonNull ImageView clearButton, @NonNull ImageView signButton,
      @NonNull RadioGroup routerGroup, @NonNull RelativeLayout opinionBar,
      @NonNull SignatureView signatureView, @NonNull TextView routerTitleText,
      @NonNull TextView opinionLabelText) {
    this.rootView = rootView;
    this.opinionEdit = opinionEdit;
    this.clearButton = clearButton;
    this.signButton = signButton;
    this.routerGroup = routerGroup;
    this.signatureView = signatureView;
    this.opinionLabelText = opinionLabelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskWorkSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskWorkSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is given parent for layout-parameter resolution but never attaches the root
    // itself. addView below does that when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_task_work_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskWorkSubmitBinding bind(@NonNull View rootView) {
    int id;
    // Eight checks follow the same pattern: assign id, look up the view, break on null. Because
    // break skips the constructor call, a missing signature_view_task_work_submit_opinion, for
    // example, leaves id at that value and the exception message names it. The two text views
    // after it are never searched.
    missingId: {
      id = R.id.edit_task_work_submit_approve_opinion;
      EditText opinionEdit = rootView.findViewById(id);
      if (opinionEdit == null) {
        break missingId;
      }

      id = R.id.image_task_work_submit_clear_btn;
      ImageView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.image_task_work_submit_sign_btn;
      ImageView signButton = rootView.findViewById(id);
      if (signButton == null) {
        break missingId;
      }

      id = R.id.radio_group_task_work_submit_routers;
      RadioGroup routerGroup = rootView.findViewById(id);
      if (routerGroup == null) {
        break missingId;
      }

      id = R.id.rl_task_work_submit_opinion_bar;
      RelativeLayout opinionBar = rootView.findViewById(id);
      if (opinionBar == null) {
        break missingId;
      }

      id = R.id.signature_view_task_work_submit_opinion;
      SignatureView signatureView = rootView.findViewById(id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.tv_task_work_submit_choose_router_title;
      TextView routerTitleText = rootView.findViewById(id);
      if (routerTitleText == null) {
        break missingId;
      }

      id = R.id.tv_task_work_submit_opinion_label;
      TextView opinionLabelText = rootView.findViewById(id);
      if (opinionLabelText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new TaskWorkSubmitBinding((ConstraintLayout) rootView, opinionEdit, clearButton,
          signButton, routerGroup, opinionBar, signatureView, routerTitleText, opinionLabelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
