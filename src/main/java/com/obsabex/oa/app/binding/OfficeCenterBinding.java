/*
 * Binds activity_office_center, whose root is a LinearLayout holding a CustomViewPager and a
 * TabLayout. inflate passes the inflated root to bind, which finds both views by id and throws
 * naming the id if either is absent.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.obsabex.base.widget.CustomViewPager;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class OfficeCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomViewPager viewPager;

  @NonNull
  public final TabLayout tabLayout;

  private OfficeCenterBinding(@NonNull LinearLayout rootView, @NonNull CustomViewPager viewPager,
      @NonNull LinearLayout linearLayout, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_office_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficeCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content_fragmentView_id must resolve to a CustomViewPager; a view of another type under
      // this id fails the assignment with ClassCastException instead of the missing-id exception.
      id = R.id.content_fragmentView_id;
      CustomViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so this step has no id check. A
      // non-LinearLayout root throws ClassCastException here, before the tab lookup runs.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      return new OfficeCenterBinding((LinearLayout) rootView, viewPager, linearLayout, tabLayout);
    }
    // id holds whichever of the two lookups failed, so the message tells which one was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
