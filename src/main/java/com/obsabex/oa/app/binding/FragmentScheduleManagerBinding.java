/*
 * Binds the fragment_schedule_manager layout, exposing a CircleImageView create button, a
 * SmartRefreshLayout and a RecyclerView under a FrameLayout root. Both inflate overloads inflate
 * detached and hand the root to bind. bind checks the three ids in a fixed order and either
 * constructs the binding or throws naming the first absent view.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obsabex.base.widget.CircleImageView;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class FragmentScheduleManagerBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Bound from fab_schedule_create but typed as CircleImageView, so the view in the layout must be
   * that class or a subclass.
   */
  public final CircleImageView createButton;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView scheduleList;

  private FragmentScheduleManagerBinding(FrameLayout rootView, CircleImageView createButton,
      SmartRefreshLayout refreshLayout, RecyclerView scheduleList) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.refreshLayout = refreshLayout;
    this.scheduleList = scheduleList;
  }

  /**
   * Returns the FrameLayout root, matching the cast in bind.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentScheduleManagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attach false; addView attaches afterwards only if requested, and
   * throws when parent is null.
   */
  public static FragmentScheduleManagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_schedule_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentScheduleManagerBinding bind(View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // The order is create button, refresh layout, then list. If the button is found but
    // refreshLayout is not, id is R.id.refreshLayout at the break, and the list is never searched.
    missingId: {
      id = R.id.fab_schedule_create;
      CircleImageView createButton = (CircleImageView) rootView.findViewById(id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.schedule_recycler_view;
      RecyclerView scheduleList = (RecyclerView) rootView.findViewById(id);
      if (scheduleList == null) {
        break missingId;
      }

      // A root that is not a FrameLayout raises a ClassCastException here, after all three
      // children resolve.
      return new FragmentScheduleManagerBinding((FrameLayout) rootView, createButton, refreshLayout,
          scheduleList);
    }
    // The failing id is turned into a package:type/entry name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
