/*
 * Binds the unit identity picker fragment layout. inflate builds
 * R.layout.fragment_unit_identity_picker, and bind looks up five views beneath a ConstraintLayout
 * root: a breadcrumb HorizontalScrollView, two breadcrumb LinearLayouts, a RecyclerView and a
 * SwipeRefreshLayout. The breadcrumb bar is required during bind but not kept as a field, so four
 * views plus the root are exposed. Any missing id makes bind throw a NullPointerException naming
 * it, so a built binding has no null fields.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class FragmentUnitIdentityPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The HorizontalScrollView with id hs_contact_complex_picker_breadcrumb_scroll, stored under a
   * shorter name.
   */
  @NonNull
  public final HorizontalScrollView breadcrumbScroll;

  @NonNull
  public final LinearLayout llContactComplexPickerBreadcrumbLayout;

  @NonNull
  public final RecyclerView rvContactComplexPickerMain;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshContactComplexPickerMain;

  /**
   * llContactComplexPickerBreadcrumbBar is accepted and not stored. The two breadcrumb
   * LinearLayouts share a type, so only the argument order tells them apart.
   */
  private FragmentUnitIdentityPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView breadcrumbScroll,
      @NonNull LinearLayout llContactComplexPickerBreadcrumbBar,
      @NonNull LinearLayout llContactComplexPickerBreadcrumbLayout,
      @NonNull RecyclerView rvContactComplexPickerMain,
      @NonNull SwipeRefreshLayout swipeRefreshContactComplexPickerMain) {
    this.rootView = rootView;
    this.breadcrumbScroll = breadcrumbScroll;
    this.llContactComplexPickerBreadcrumbLayout = llContactComplexPickerBreadcrumbLayout;
    this.rvContactComplexPickerMain = rvContactComplexPickerMain;
    this.swipeRefreshContactComplexPickerMain = swipeRefreshContactComplexPickerMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitIdentityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitIdentityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is a separate step, so bind gets the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_unit_identity_picker, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitIdentityPickerBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.hs_contact_complex_picker_breadcrumb_scroll;
      HorizontalScrollView breadcrumbScroll = (HorizontalScrollView) rootView.findViewById(id);
      if (breadcrumbScroll == null) {
        break missingId;
      }

      // This view is required: a layout without ll_contact_complex_picker_breadcrumb_bar fails
      // here, even with the scroll view already found.
      id = R.id.ll_contact_complex_picker_breadcrumb_bar;
      LinearLayout llContactComplexPickerBreadcrumbBar = (LinearLayout) rootView.findViewById(id);
      if (llContactComplexPickerBreadcrumbBar == null) {
        break missingId;
      }

      id = R.id.ll_contact_complex_picker_breadcrumb_layout;
      LinearLayout llContactComplexPickerBreadcrumbLayout = (LinearLayout) rootView.findViewById(id);
      if (llContactComplexPickerBreadcrumbLayout == null) {
        break missingId;
      }

      id = R.id.rv_contact_complex_picker_main;
      RecyclerView rvContactComplexPickerMain = (RecyclerView) rootView.findViewById(id);
      if (rvContactComplexPickerMain == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_contact_complex_picker_main;
      SwipeRefreshLayout swipeRefreshContactComplexPickerMain = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshContactComplexPickerMain == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all five lookups. A root of another type
      // throws ClassCastException.
      return new FragmentUnitIdentityPickerBinding((ConstraintLayout) rootView, breadcrumbScroll,
          llContactComplexPickerBreadcrumbBar, llContactComplexPickerBreadcrumbLayout,
          rvContactComplexPickerMain, swipeRefreshContactComplexPickerMain);
    }
    // Reached only by a break, so id is the lookup that failed. getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
