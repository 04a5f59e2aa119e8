/*
 * Binds the views of the activity_contact_picker layout into one holder object. inflate builds the
 * view tree from that layout and hands its root to bind. bind looks up each required child id in a
 * fixed order and throws on the first one it cannot find, so a holder exists only when the whole
 * set is present. bind can also be called directly on a tree that is already built. Of all the
 * views it checks, only the root and the tab layout are kept as fields.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obsabex.base.widget.ClearTextEdit;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class ContactPickerBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it is given to ConstraintLayout, so the layout's
   * top element must be that type or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Comes from toolbar_snippet_tab_layout. bind has already checked it for null, so callers can
   * use it without a check.
   */
  @NonNull
  public final TabLayout toolbarSnippetTabLayout;

  /**
   * Private, so every instance comes from bind after all arguments have passed their null checks.
   * Of the arguments, only rootView and toolbarSnippetTabLayout are assigned to fields.
   */
  private ContactPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View barView,
      @NonNull ClearTextEdit cteSearchAll, @NonNull FrameLayout frameContactPickerMain,
      @NonNull ImageView ivClose, @NonNull ImageView ivContactSearch, @NonNull ImageView ivRight,
      @NonNull ImageView ivRight1, @NonNull ImageView ivRight2, @NonNull LinearLayout llRight,
      @NonNull RelativeLayout rlRight, @NonNull RelativeLayout rlSearchAll,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarLL,
      @NonNull TabLayout toolbarSnippetTabLayout, @NonNull TextView tvRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.toolbarSnippetTabLayout = toolbarSnippetTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is built detached and receives no layout params from a parent.
   */
  @NonNull
  public static ContactPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. Passing parent still lets the inflater give
    // the root layout params from it, and the call returns the layout's own root rather than
    // parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_contact_picker, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactPickerBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Labelled block. Any lookup that returns null breaks out to the throw after the block, and
    // only a run in which every view is found reaches the return inside it.
    missingId: {
      // id is written before each lookup, so after a break it names the first missing view. For
      // example, if only toolbar is absent, the ids from app_bar_layout through rlSearchAll pass
      // and the error names toolbar.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.barView;
      View barView = rootView.findViewById(id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.cteSearchAll;
      // The casts on the lookups throw ClassCastException if a view at that id has an unrelated
      // type; here the view must be a ClearTextEdit.
      ClearTextEdit cteSearchAll = (ClearTextEdit) rootView.findViewById(id);
      if (cteSearchAll == null) {
        break missingId;
      }

      id = R.id.frame_contact_picker_main;
      FrameLayout frameContactPickerMain = (FrameLayout) rootView.findViewById(id);
      if (frameContactPickerMain == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_contact_search;
      ImageView ivContactSearch = (ImageView) rootView.findViewById(id);
      if (ivContactSearch == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = (ImageView) rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivRight1;
      ImageView ivRight1 = (ImageView) rootView.findViewById(id);
      if (ivRight1 == null) {
        break missingId;
      }

      id = R.id.ivRight2;
      ImageView ivRight2 = (ImageView) rootView.findViewById(id);
      if (ivRight2 == null) {
        break missingId;
      }

      id = R.id.llRight;
      LinearLayout llRight = (LinearLayout) rootView.findViewById(id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.rlRight;
      RelativeLayout rlRight = (RelativeLayout) rootView.findViewById(id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.rlSearchAll;
      RelativeLayout rlSearchAll = (RelativeLayout) rootView.findViewById(id);
      if (rlSearchAll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLL;
      LinearLayout toolbarLL = (LinearLayout) rootView.findViewById(id);
      if (toolbarLL == null) {
        break missingId;
      }

      id = R.id.toolbar_snippet_tab_layout;
      TabLayout toolbarSnippetTabLayout = (TabLayout) rootView.findViewById(id);
      if (toolbarSnippetTabLayout == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = (TextView) rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout, even when
      // every child id was found.
      return new ContactPickerBinding((ConstraintLayout) rootView, appBarLayout, barView,
          cteSearchAll, frameContactPickerMain, ivClose, ivContactSearch, ivRight, ivRight1,
          ivRight2, llRight, rlRight, rlSearchAll, toolbar, toolbarLL, toolbarSnippetTabLayout,
          tvRight, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
