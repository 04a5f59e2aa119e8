/*
 * Inflates or wraps the activity_message layout and exposes its SmartRefreshLayout and
 * RecyclerView as public final fields. Both inflate overloads hand the new root to bind, which
 * looks up each required child by id. bind then either builds the binding or throws, naming the
 * first absent view.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class ActivityMessageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView messageList;

  private ActivityMessageBinding(LinearLayout rootView, SmartRefreshLayout refreshLayout,
      RecyclerView messageList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.messageList = messageList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated with no parent layout params and stays
   * detached.
   */
  public static ActivityMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach false and then added by hand, so parent still
   * supplies layout params. With attachToParent true and a null parent, addView throws a
   * NullPointerException.
   */
  public static ActivityMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMessageBinding bind(View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if rl_message is found but rv_message is not, the exception names rv_message.
    missingId: {
      id = R.id.rl_message;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_message;
      RecyclerView messageList = (RecyclerView) rootView.findViewById(id);
      if (messageList == null) {
        break missingId;
      }

      // bind casts the root, so a layout whose root is not a LinearLayout fails with a
      // ClassCastException even when both children exist.
      return new ActivityMessageBinding((LinearLayout) rootView, refreshLayout, messageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
