/*
 * Binds fragment_task. bind resolves a search icon, a SmartRefreshLayout, a search row and a
 * RecyclerView by id, in that order. It returns a binding over the LinearLayout root or throws
 * naming the first id it could not find. The refresh layout, search row and recycler are public
 * fields, inflate is the usual entry point, and bind serves a view that is already inflated.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class TaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private TaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView searchIcon,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout searchLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.searchLayout = searchLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_task_search;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      // The view with id rl_task must be a SmartRefreshLayout and the one with rl_task_search a
      // RelativeLayout. findViewById is generic, so a type mismatch surfaces as ClassCastException
      // at the assignment rather than as the missing-view error.
      id = R.id.rl_task;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_task_search;
      RelativeLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.rv_task;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new TaskBinding((LinearLayout) rootView, searchIcon, refreshLayout, searchLayout,
          recyclerView);
    }
    // id carries the last id tried, so a missing rv_task after the other three pass yields a
    // message with the rv_task resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
