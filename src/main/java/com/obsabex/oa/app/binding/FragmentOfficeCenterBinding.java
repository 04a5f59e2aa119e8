/*
 * Binds the fragment_office_center layout, exposing its SmartRefreshLayout and RecyclerView as
 * public final fields under a LinearLayout root. Both inflate overloads inflate detached and
 * delegate to bind. bind resolves rl_office and then rv_office, and throws naming the first one
 * absent.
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

public final class FragmentOfficeCenterBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView officeList;

  private FragmentOfficeCenterBinding(LinearLayout rootView, SmartRefreshLayout refreshLayout,
      RecyclerView officeList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.officeList = officeList;
  }

  /**
   * Returns the LinearLayout root, so callers need no cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentOfficeCenterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attach false; the root joins parent through addView only when asked,
   * and a null parent then throws.
   */
  public static FragmentOfficeCenterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_office_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOfficeCenterBinding bind(View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // id tracks the current lookup. If rl_office resolves but rv_office does not, id is
    // R.id.rv_office at the break, and the exception names that entry.
    missingId: {
      id = R.id.rl_office;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_office;
      RecyclerView officeList = (RecyclerView) rootView.findViewById(id);
      if (officeList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException, even though
      // both children were found.
      return new FragmentOfficeCenterBinding((LinearLayout) rootView, refreshLayout, officeList);
    }
    // The id becomes a package:type/entry string through getResourceName for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
