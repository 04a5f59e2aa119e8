/*
 * Binds the activity_msg_notification_help layout, whose single required child is a
 * NestedProgressWebView exposed as webView. The inflate overloads inflate detached and pass the
 * root to bind. bind either wraps the root or throws, naming web_view.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.obsabex.oa.app.widgets.NestedProgressWebView;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class ActivityMsgNotificationHelpBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final NestedProgressWebView webView;

  private ActivityMsgNotificationHelpBinding(LinearLayout rootView, NestedProgressWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMsgNotificationHelpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so parent only supplies layout params. addView runs only when
   * attachToParent is true, and it throws if parent is null.
   */
  public static ActivityMsgNotificationHelpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_msg_notification_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMsgNotificationHelpBinding bind(View rootView) {
    // The view is required; if missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.web_view;
      NestedProgressWebView webView = (NestedProgressWebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; any other root type raises a
      // ClassCastException even though the web view was found.
      return new ActivityMsgNotificationHelpBinding((LinearLayout) rootView, webView);
    }
    // id still holds R.id.web_view here, because it is the only lookup, so the message always
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
