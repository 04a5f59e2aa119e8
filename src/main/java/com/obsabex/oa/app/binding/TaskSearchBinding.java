/*
 * Binds the activity_task_search layout, whose LinearLayout root holds a SmartRefreshLayout and a
 * RecyclerView. bind requires both ids and throws, naming the first one that is absent. inflate
 * builds the tree and defers to bind, and bind can also be used on a tree that is already built.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class TaskSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: it is the root view itself, so container and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView taskList;

  private TaskSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView taskList) {
    this.rootView = rootView;
    this.container = container;
    this.refreshLayout = refreshLayout;
    this.taskList = taskList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root rather than parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_task_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskSearchBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    missingId: {
      // Taken first because it is the root. A root that is not a LinearLayout fails this cast
      // before any id is checked.
      LinearLayout container = (LinearLayout) rootView;
      // rl_task is checked before rv_task, so if both are missing the error names rl_task.
      id = R.id.rl_task;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_task;
      RecyclerView taskList = (RecyclerView) rootView.findViewById(id);
      if (taskList == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container, so both fields hold the
      // same view.
      return new TaskSearchBinding((LinearLayout) rootView, container, refreshLayout, taskList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
