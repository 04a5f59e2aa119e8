/*
 * Binds a BBS subject screen's layout to typed view references. inflate builds the tree from
 * R.layout.activity_bbs_web_view_subject and hands the root to bind, which looks up twelve views
 * by id beneath a FrameLayout root. Every lookup must succeed before the constructor runs, so a
 * binding never exists with a null field. Only the root and seven of those views are kept as
 * fields.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obsabex.oa.app.widgets.NestedProgressWebView;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class ActivityBbsWebViewSubjectBinding implements ViewBinding {
  /**
   * The inflated top-level view. bind casts it to FrameLayout, so a layout whose root has another
   * type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This CoordinatorLayout is found by id below the root, so it is a different view from the one
   * getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout activityBbsWebViewSubject;

  @NonNull
  public final FloatingActionButton buttonBbsSubjectAttach;

  @NonNull
  public final Button buttonBbsSubjectReply;

  @NonNull
  public final EditText editBbsReplySubjectContent;

  @NonNull
  public final ImageView imageBbsReplySubjectAttachmentAddButton;

  @NonNull
  public final LinearLayout layoutBbsReplySubjectAttachmentList;

  /**
   * The cast in bind requires the view with this id to be a NestedProgressWebView or a subclass of
   * it.
   */
  @NonNull
  public final NestedProgressWebView webViewBbsWebViewSubjectContent;

  /**
   * Takes every looked-up view in the order bind found them, but assigns only seven to fields.
   * appBarLayoutSnippet, clBbsWebViewBottomBar, layoutBbsSubjectOperationBar, toolbarSnippetTopBar
   * and tvSnippetTopTitle are not assigned.
   */
  private ActivityBbsWebViewSubjectBinding(@NonNull FrameLayout rootView,
      @NonNull CoordinatorLayout activityBbsWebViewSubject,
      @NonNull AppBarLayout appBarLayoutSnippet,
      @NonNull FloatingActionButton buttonBbsSubjectAttach,
      @NonNull Button buttonBbsSubjectReply,
      @NonNull ConstraintLayout clBbsWebViewBottomBar,
      @NonNull EditText editBbsReplySubjectContent,
      @NonNull ImageView imageBbsReplySubjectAttachmentAddButton,
      @NonNull LinearLayout layoutBbsReplySubjectAttachmentList,
      @NonNull LinearLayout layoutBbsSubjectOperationBar,
      @NonNull Toolbar toolbarSnippetTopBar, @NonNull TextView tvSnippetTopTitle,
      @NonNull NestedProgressWebView webViewBbsWebViewSubjectContent) {
    this.rootView = rootView;
    this.activityBbsWebViewSubject = activityBbsWebViewSubject;
    this.buttonBbsSubjectAttach = buttonBbsSubjectAttach;
    this.buttonBbsSubjectReply = buttonBbsSubjectReply;
    this.editBbsReplySubjectContent = editBbsReplySubjectContent;
    this.imageBbsReplySubjectAttachmentAddButton = imageBbsReplySubjectAttachmentAddButton;
    this.layoutBbsReplySubjectAttachmentList = layoutBbsReplySubjectAttachmentList;
    this.webViewBbsWebViewSubjectContent = webViewBbsWebViewSubjectContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBbsWebViewSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until something
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBbsWebViewSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view. This way bind always receives the inflated root itself rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_bbs_web_view_subject, parent, false);
    // A true attachToParent needs a non-null parent, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if a required id is missing, the root has already been
    // added to parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityBbsWebViewSubjectBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below. Only a full
    // pass reaches the return.
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing, the first one checked is
      // the one reported. For example, if both the reply button and the toolbar are absent, the
      // error names button_bbs_subject_reply.
      id = R.id.activity_bbs_web_view_subject;
      CoordinatorLayout activityBbsWebViewSubject = (CoordinatorLayout) rootView.findViewById(id);
      if (activityBbsWebViewSubject == null) {
        break missingId;
      }

      id = R.id.app_bar_layout_snippet;
      // This view is required like every other one here, and its absence aborts the bind.
      AppBarLayout appBarLayoutSnippet = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayoutSnippet == null) {
        break missingId;
      }

      id = R.id.button_bbs_subject_attach;
      // findViewById searches rootView and its descendants. The cast throws ClassCastException if
      // the view with this id has another type.
      FloatingActionButton buttonBbsSubjectAttach = (FloatingActionButton) rootView.findViewById(id);
      if (buttonBbsSubjectAttach == null) {
        break missingId;
      }

      id = R.id.button_bbs_subject_reply;
      Button buttonBbsSubjectReply = (Button) rootView.findViewById(id);
      if (buttonBbsSubjectReply == null) {
        break missingId;
      }

      id = R.id.cl_bbs_web_view_bottom_bar;
      ConstraintLayout clBbsWebViewBottomBar = (ConstraintLayout) rootView.findViewById(id);
      if (clBbsWebViewBottomBar == null) {
        break missingId;
      }

      id = R.id.edit_bbs_reply_subject_content;
      EditText editBbsReplySubjectContent = (EditText) rootView.findViewById(id);
      if (editBbsReplySubjectContent == null) {
        break missingId;
      }

      id = R.id.image_bbs_reply_subject_attachment_add_button;
      ImageView imageBbsReplySubjectAttachmentAddButton = (ImageView) rootView.findViewById(id);
      if (imageBbsReplySubjectAttachmentAddButton == null) {
        break missingId;
      }

      id = R.id.layout_bbs_reply_subject_attachment_list;
      LinearLayout layoutBbsReplySubjectAttachmentList = (LinearLayout) rootView.findViewById(id);
      if (layoutBbsReplySubjectAttachmentList == null) {
        break missingId;
      }

      id = R.id.layout_bbs_subject_operation_bar;
      LinearLayout layoutBbsSubjectOperationBar = (LinearLayout) rootView.findViewById(id);
      if (layoutBbsSubjectOperationBar == null) {
        break missingId;
      }

      id = R.id.toolbar_snippet_top_bar;
      Toolbar toolbarSnippetTopBar = (Toolbar) rootView.findViewById(id);
      if (toolbarSnippetTopBar == null) {
        break missingId;
      }

      id = R.id.tv_snippet_top_title;
      TextView tvSnippetTopTitle = (TextView) rootView.findViewById(id);
      if (tvSnippetTopTitle == null) {
        break missingId;
      }

      id = R.id.web_view_bbs_web_view_subject_content;
      NestedProgressWebView webViewBbsWebViewSubjectContent = (NestedProgressWebView) rootView.findViewById(id);
      if (webViewBbsWebViewSubjectContent == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all twelve lookups have succeeded.
      return new ActivityBbsWebViewSubjectBinding((FrameLayout) rootView,
          activityBbsWebViewSubject, appBarLayoutSnippet, buttonBbsSubjectAttach,
          buttonBbsSubjectReply, clBbsWebViewBottomBar, editBbsReplySubjectContent,
          imageBbsReplySubjectAttachmentAddButton, layoutBbsReplySubjectAttachmentList,
          layoutBbsSubjectOperationBar, toolbarSnippetTopBar, tvSnippetTopTitle,
          webViewBbsWebViewSubjectContent);
    }
    // Reached only by a break, with id still set to the lookup that returned null. getResourceName
    // turns that id into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly filled binding, so callers get either every view or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
