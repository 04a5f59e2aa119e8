/*
 * Binds the fragment_news_notice layout, exposing its SmartRefreshLayout and RecyclerView as
 * public final fields under a ConstraintLayout root. Both inflate overloads inflate detached and
 * pass the root to bind. bind looks up rl_news and then rv_news, and throws naming the first one
 * absent.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class FragmentNewsNoticeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView newsList;

  private FragmentNewsNoticeBinding(ConstraintLayout rootView, SmartRefreshLayout refreshLayout,
      RecyclerView newsList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.newsList = newsList;
  }

  /**
   * Returns the ConstraintLayout root, matching the cast bind performs.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentNewsNoticeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView runs only for attachToParent true and throws if parent is
   * null.
   */
  public static FragmentNewsNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNewsNoticeBinding bind(View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // Because id is updated before each lookup, a missing rv_news after a found rl_news leaves id
    // on rv_news, and the message names it.
    missingId: {
      id = R.id.rl_news;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_news;
      RecyclerView newsList = (RecyclerView) rootView.findViewById(id);
      if (newsList == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout raises a ClassCastException here, after both
      // children are found.
      return new FragmentNewsNoticeBinding((ConstraintLayout) rootView, refreshLayout, newsList);
    }
    // getResourceName supplies the package:type/entry name that is appended to the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
