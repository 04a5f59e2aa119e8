/*
 * Binds activity_portal_web_view, a ConstraintLayout screen with an app bar, toolbar, title text,
 * action menu and a NestedProgressWebView. bind looks up five views in a set order and builds the
 * binding only if all of them exist; otherwise it throws naming the first missing id. The action
 * menu, app bar, title text and web view are exposed as fields, and getRoot returns the
 * ConstraintLayout root.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.obsabex.oa.app.widgets.NestedProgressWebView;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class PortalWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionMenuView actionMenuView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NestedProgressWebView webView;

  private PortalWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionMenuView actionMenuView, @NonNull AppBarLayout appBarLayout,
      @NonNull Toolbar topBarToolbar, @NonNull TextView titleText,
      @NonNull NestedProgressWebView webView) {
    this.rootView = rootView;
    this.actionMenuView = actionMenuView;
    this.appBarLayout = appBarLayout;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortalWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortalWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to resolve the root's layout parameters. Attaching happens in the
    // next step, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_portal_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortalWebViewBinding bind(@NonNull View rootView) {
    int id;
    // A lookup returning null breaks to the code after the block with id set to that lookup's id.
    // For example, a missing toolbar leaves id at R.id.toolbar_snippet_top_bar, and the message
    // names it.
    missingId: {
      id = R.id.action_menu_view;
      ActionMenuView actionMenuView = rootView.findViewById(id);
      if (actionMenuView == null) {
        break missingId;
      }

      id = R.id.app_bar_layout_snippet;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_snippet_top_bar;
      Toolbar topBarToolbar = rootView.findViewById(id);
      if (topBarToolbar == null) {
        break missingId;
      }

      id = R.id.tv_snippet_top_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.web_view_portal_content;
      // The view under web_view_portal_content must be a NestedProgressWebView; a view of another
      // type there fails this assignment with ClassCastException.
      NestedProgressWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new PortalWebViewBinding((ConstraintLayout) rootView, actionMenuView, appBarLayout,
          topBarToolbar, titleText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
