/*
 * Binds activity_o2_web_view, a ConstraintLayout root holding a single NestedProgressWebView.
 * inflate inflates the layout and passes the root to bind, which returns the binding if the
 * web_view id is found and otherwise throws naming it.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obsabex.oa.app.widgets.NestedProgressWebView;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedProgressWebView webView;

  private WebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedProgressWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.activity_o2_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the only failure this block reports is a missing web_view. A root
      // that is not a ConstraintLayout instead fails the cast below with ClassCastException.
      id = R.id.web_view;
      NestedProgressWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewBinding((ConstraintLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
