/*
 * Binds the CMS document screen. inflate builds R.layout.activity_cms_web_view_document, and bind
 * gathers a bottom button layout, a bottom FrameLayout, four TextView actions and the web view
 * beneath a LinearLayout root. The first view handed to the constructor is the root itself, cast
 * to LinearLayout, so it needs no presence check. Each of the six id lookups must succeed in
 * order, or bind throws naming the first missing id, so a constructed binding holds no null
 * fields.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsabex.oa.app.widgets.NestedProgressWebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class ActivityCmsWebViewDocumentBinding implements ViewBinding {
  /**
   * bind passes rootView both here and as the activityCmsWebViewDocument argument, so both refer
   * to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomOperateButtonLayout;

  @NonNull
  public final FrameLayout flBottomOperationBar;

  @NonNull
  public final TextView tvCmsFormDeleteBtn;

  @NonNull
  public final TextView tvCmsFormEditBtn;

  @NonNull
  public final TextView tvCmsFormPublishBtn;

  @NonNull
  public final TextView tvCmsFormSaveBtn;

  @NonNull
  public final NestedProgressWebView webViewCmsDocumentContent;

  /**
   * activityCmsWebViewDocument is accepted but not stored. getRoot already returns that same view.
   */
  private ActivityCmsWebViewDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityCmsWebViewDocument,
      @NonNull LinearLayout bottomOperateButtonLayout,
      @NonNull FrameLayout flBottomOperationBar, @NonNull TextView tvCmsFormDeleteBtn,
      @NonNull TextView tvCmsFormEditBtn, @NonNull TextView tvCmsFormPublishBtn,
      @NonNull TextView tvCmsFormSaveBtn,
      @NonNull NestedProgressWebView webViewCmsDocumentContent) {
    this.rootView = rootView;
    this.bottomOperateButtonLayout = bottomOperateButtonLayout;
    this.flBottomOperationBar = flBottomOperationBar;
    this.tvCmsFormDeleteBtn = tvCmsFormDeleteBtn;
    this.tvCmsFormEditBtn = tvCmsFormEditBtn;
    this.tvCmsFormPublishBtn = tvCmsFormPublishBtn;
    this.tvCmsFormSaveBtn = tvCmsFormSaveBtn;
    this.webViewCmsDocumentContent = webViewCmsDocumentContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCmsWebViewDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCmsWebViewDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the next step, so bind
    // always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_cms_web_view_document, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCmsWebViewDocumentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root doubles as the activity-level layout, so this reference cannot be null and skips
      // the missing-id check. The cast still throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout activityCmsWebViewDocument = (LinearLayout) rootView;

      // From here on, the first id whose lookup returns null is the one reported. For example, a
      // layout without both the save and publish buttons fails on tv_cms_form_publish_btn, because
      // it is checked first.
      id = R.id.bottom_operate_button_layout;
      LinearLayout bottomOperateButtonLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomOperateButtonLayout == null) {
        break missingId;
      }

      id = R.id.fl_bottom_operation_bar;
      FrameLayout flBottomOperationBar = (FrameLayout) rootView.findViewById(id);
      if (flBottomOperationBar == null) {
        break missingId;
      }

      id = R.id.tv_cms_form_delete_btn;
      TextView tvCmsFormDeleteBtn = (TextView) rootView.findViewById(id);
      if (tvCmsFormDeleteBtn == null) {
        break missingId;
      }

      id = R.id.tv_cms_form_edit_btn;
      TextView tvCmsFormEditBtn = (TextView) rootView.findViewById(id);
      if (tvCmsFormEditBtn == null) {
        break missingId;
      }

      id = R.id.tv_cms_form_publish_btn;
      TextView tvCmsFormPublishBtn = (TextView) rootView.findViewById(id);
      if (tvCmsFormPublishBtn == null) {
        break missingId;
      }

      id = R.id.tv_cms_form_save_btn;
      TextView tvCmsFormSaveBtn = (TextView) rootView.findViewById(id);
      if (tvCmsFormSaveBtn == null) {
        break missingId;
      }

      id = R.id.web_view_cms_document_content;
      NestedProgressWebView webViewCmsDocumentContent = (NestedProgressWebView) rootView.findViewById(id);
      if (webViewCmsDocumentContent == null) {
        break missingId;
      }

      return new ActivityCmsWebViewDocumentBinding((LinearLayout) rootView,
          activityCmsWebViewDocument, bottomOperateButtonLayout, flBottomOperationBar,
          tvCmsFormDeleteBtn, tvCmsFormEditBtn, tvCmsFormPublishBtn, tvCmsFormSaveBtn,
          webViewCmsDocumentContent);
    }
    // id still holds the failing lookup, because every break follows that lookup's assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
