/*
 * Binds the schedule layout. inflate builds R.layout.activity_schedule, and bind finds a
 * CustomViewPager and a TabLayout beneath a LinearLayout root. Both are stored under field names
 * unlike their ids, viewPager and tabs. bind throws naming whichever id is missing first, and the
 * pager is checked before the tabs.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.obsabex.base.widget.CustomViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class ActivityScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id content_fragmentView_id.
   */
  @NonNull
  public final CustomViewPager viewPager;

  /**
   * The view with id tabLayout.
   */
  @NonNull
  public final TabLayout tabs;

  private ActivityScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull CustomViewPager contentFragmentViewId, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.viewPager = contentFragmentViewId;
    this.tabs = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is a separate step, so bind gets the
    // inflated root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.content_fragmentView_id;
      CustomViewPager contentFragmentViewId = (CustomViewPager) rootView.findViewById(id);
      if (contentFragmentViewId == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The constructor takes the pager and then the tabs. The two have distinct types, so
      // swapping them would not compile.
      return new ActivityScheduleBinding((LinearLayout) rootView, contentFragmentViewId, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
