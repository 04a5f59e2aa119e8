/*
 * Turns the activity_work_web_view layout into a holder around a LinearLayout root. bind requires
 * fifteen child views, among them the bottom operation bar containers, a more-action ImageButton,
 * a row of TextViews and the NestedProgressWebView, and throws naming the first id it fails to
 * find. Once all are present, only the root, the ConstraintLayout with id ct_container and the web
 * view are kept, so no field exposes the rest of the bottom bar.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obsabex.oa.app.widgets.NestedProgressWebView;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class WorkWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from id ct_container; it is typed as ConstraintLayout, so a different view type at that
   * id fails the cast during bind.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Looked up last in bind, from id web_view, as a NestedProgressWebView.
   */
  @NonNull
  public final NestedProgressWebView webView;

  /**
   * Of the sixteen positional arguments, three are stored. The TextView run from
   * tvWorkFormBottomFirstAction to tvWorkFormSetReadBtn shares one type, so reordering it in
   * bind's call would compile without complaint. Each discarded view still has to exist for bind
   * to succeed.
   */
  private WorkWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomOperateButtonLayout, @NonNull ConstraintLayout container,
      @NonNull FrameLayout flBottomOperationBar, @NonNull ImageButton imgWorkFormBottomMoreAction,
      @NonNull LinearLayout llBottomOperationBarNew,
      @NonNull LinearLayout llBottomOperationBarNewMore,
      @NonNull RelativeLayout rlBottomOperationBarMask,
      @NonNull TextView tvWorkFormBottomFirstAction,
      @NonNull TextView tvWorkFormBottomSecondAction, @NonNull TextView tvWorkFormDeleteBtn,
      @NonNull TextView tvWorkFormGoNextBtn, @NonNull TextView tvWorkFormRetractBtn,
      @NonNull TextView tvWorkFormSaveBtn, @NonNull TextView tvWorkFormSetReadBtn,
      @NonNull NestedProgressWebView webView) {
    this.rootView = rootView;
    this.container = container;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is always this layout's root; parent, when given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_work_web_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkWebViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Fifteen checks run in the order below. The first null one breaks out with id left pointing
    // at it, and later views are not looked up.
    missingId: {
      id = R.id.bottom_operate_button_layout;
      LinearLayout bottomOperateButtonLayout = rootView.findViewById(id);
      if (bottomOperateButtonLayout == null) {
        break missingId;
      }

      id = R.id.ct_container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fl_bottom_operation_bar;
      FrameLayout flBottomOperationBar = rootView.findViewById(id);
      if (flBottomOperationBar == null) {
        break missingId;
      }

      id = R.id.img_work_form_bottom_more_action;
      ImageButton imgWorkFormBottomMoreAction = rootView.findViewById(id);
      if (imgWorkFormBottomMoreAction == null) {
        break missingId;
      }

      id = R.id.ll_bottom_operation_bar_new;
      LinearLayout llBottomOperationBarNew = rootView.findViewById(id);
      if (llBottomOperationBarNew == null) {
        break missingId;
      }

      id = R.id.ll_bottom_operation_bar_new_more;
      LinearLayout llBottomOperationBarNewMore = rootView.findViewById(id);
      if (llBottomOperationBarNewMore == null) {
        break missingId;
      }

      id = R.id.rl_bottom_operation_bar_mask;
      RelativeLayout rlBottomOperationBarMask = rootView.findViewById(id);
      if (rlBottomOperationBarMask == null) {
        break missingId;
      }

      id = R.id.tv_work_form_bottom_first_action;
      TextView tvWorkFormBottomFirstAction = rootView.findViewById(id);
      if (tvWorkFormBottomFirstAction == null) {
        break missingId;
      }

      id = R.id.tv_work_form_bottom_second_action;
      TextView tvWorkFormBottomSecondAction = rootView.findViewById(id);
      if (tvWorkFormBottomSecondAction == null) {
        break missingId;
      }

      id = R.id.tv_work_form_delete_btn;
      TextView tvWorkFormDeleteBtn = rootView.findViewById(id);
      if (tvWorkFormDeleteBtn == null) {
        break missingId;
      }

      id = R.id.tv_work_form_go_next_btn;
      TextView tvWorkFormGoNextBtn = rootView.findViewById(id);
      if (tvWorkFormGoNextBtn == null) {
        break missingId;
      }

      id = R.id.tv_work_form_retract_btn;
      TextView tvWorkFormRetractBtn = rootView.findViewById(id);
      if (tvWorkFormRetractBtn == null) {
        break missingId;
      }

      id = R.id.tv_work_form_save_btn;
      TextView tvWorkFormSaveBtn = rootView.findViewById(id);
      if (tvWorkFormSaveBtn == null) {
        break missingId;
      }

      id = R.id.tv_work_form_set_read_btn;
      TextView tvWorkFormSetReadBtn = rootView.findViewById(id);
      if (tvWorkFormSetReadBtn == null) {
        break missingId;
      }

      id = R.id.web_view;
      NestedProgressWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // All fifteen views exist at this point; the root cast to LinearLayout is the last step that
      // can fail, with ClassCastException.
      return new WorkWebViewBinding((LinearLayout) rootView, bottomOperateButtonLayout, container,
          flBottomOperationBar, imgWorkFormBottomMoreAction, llBottomOperationBarNew,
          llBottomOperationBarNewMore, rlBottomOperationBarMask, tvWorkFormBottomFirstAction,
          tvWorkFormBottomSecondAction, tvWorkFormDeleteBtn, tvWorkFormGoNextBtn,
          tvWorkFormRetractBtn, tvWorkFormSaveBtn, tvWorkFormSetReadBtn, webView);
    }
    // For example, if the layout has every view except tv_work_form_save_btn, the twelve lookups
    // before it succeed, the break fires at its check and web_view is never looked up. The message
    // then ends with a name of the form package:id/tv_work_form_save_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
