/*
 * Binds the department contact layout. inflate builds R.layout.activity_contact_depart, and bind
 * looks up seven views by id beneath a LinearLayout root: four LinearLayouts, two RecyclerViews
 * and a HorizontalScrollView. The constructor takes them in id order but stores the lists and the
 * scroll view under shorter field names, so the breadcrumb bar arrives fourth yet is assigned
 * last. All seven must be present, and the first missing id aborts bind with its resource name in
 * the exception.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class ActivityContactDepartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContactBreadcrumb;

  @NonNull
  public final LinearLayout llLineContact;

  @NonNull
  public final LinearLayout llLineContactHeader;

  /**
   * The RecyclerView with id rv_contact.
   */
  @NonNull
  public final RecyclerView contactList;

  /**
   * The RecyclerView with id rv_contact_header.
   */
  @NonNull
  public final RecyclerView contactHeaderList;

  /**
   * The HorizontalScrollView with id scroll_contact_breadcrumb.
   */
  @NonNull
  public final HorizontalScrollView breadcrumbScroll;

  /**
   * The row of breadcrumbs (ll_organization_breadcrumb_bar) inside breadcrumbScroll.
   */
  @NonNull
  public final LinearLayout breadcrumbBar;

  /**
   * Parameters follow bind's lookup order, not field order. Swapping two same-typed arguments,
   * such as the LinearLayouts or the two RecyclerViews, would still compile but bind the wrong
   * views.
   */
  private ActivityContactDepartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContactBreadcrumb, @NonNull LinearLayout llLineContact,
      @NonNull LinearLayout llLineContactHeader,
      @NonNull LinearLayout llOrganizationBreadcrumbBar, @NonNull RecyclerView rvContact,
      @NonNull RecyclerView rvContactHeader,
      @NonNull HorizontalScrollView scrollContactBreadcrumb) {
    this.rootView = rootView;
    this.llContactBreadcrumb = llContactBreadcrumb;
    this.llLineContact = llLineContact;
    this.llLineContactHeader = llLineContactHeader;
    this.contactList = rvContact;
    this.contactHeaderList = rvContactHeader;
    this.breadcrumbScroll = scrollContactBreadcrumb;
    this.breadcrumbBar = llOrganizationBreadcrumbBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactDepartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactDepartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is a separate step, so bind gets the
    // inflated root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_depart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactDepartBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_contact_breadcrumb;
      LinearLayout llContactBreadcrumb = (LinearLayout) rootView.findViewById(id);
      if (llContactBreadcrumb == null) {
        break missingId;
      }

      id = R.id.ll_line_contact;
      LinearLayout llLineContact = (LinearLayout) rootView.findViewById(id);
      if (llLineContact == null) {
        break missingId;
      }

      id = R.id.ll_line_contact_header;
      LinearLayout llLineContactHeader = (LinearLayout) rootView.findViewById(id);
      if (llLineContactHeader == null) {
        break missingId;
      }

      // A layout without the breadcrumb row fails here, even if the scroll view checked later
      // exists.
      id = R.id.ll_organization_breadcrumb_bar;
      LinearLayout llOrganizationBreadcrumbBar = (LinearLayout) rootView.findViewById(id);
      if (llOrganizationBreadcrumbBar == null) {
        break missingId;
      }

      id = R.id.rv_contact;
      RecyclerView rvContact = (RecyclerView) rootView.findViewById(id);
      if (rvContact == null) {
        break missingId;
      }

      id = R.id.rv_contact_header;
      RecyclerView rvContactHeader = (RecyclerView) rootView.findViewById(id);
      if (rvContactHeader == null) {
        break missingId;
      }

      id = R.id.scroll_contact_breadcrumb;
      HorizontalScrollView scrollContactBreadcrumb = (HorizontalScrollView) rootView.findViewById(id);
      if (scrollContactBreadcrumb == null) {
        break missingId;
      }

      // Argument order must match the constructor: llOrganizationBreadcrumbBar comes fourth, then
      // rvContact, rvContactHeader and scrollContactBreadcrumb.
      return new ActivityContactDepartBinding((LinearLayout) rootView, llContactBreadcrumb,
          llLineContact, llLineContactHeader, llOrganizationBreadcrumbBar, rvContact, rvContactHeader,
          scrollContactBreadcrumb);
    }
    // Reached only through a break, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
