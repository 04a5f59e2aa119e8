/*
 * Binds the organization-browsing layout so screens reach its six views as typed final fields.
 * inflate passes the new view to bind, which looks the views up by id in field order and throws on
 * the first one absent, naming its resource. The binding adds no adapters, listeners or content;
 * the screen using it has to set those up.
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

/**
 * Holds the views of activity_contact_organization: the breadcrumb row in its scroll view, the
 * list of sub-units and the list of members, each under its title line.
 */
public final class ActivityContactOrganizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView hsvBreadcrumb;

  @NonNull
  public final LinearLayout llBreadcrumb;

  @NonNull
  public final LinearLayout llLineContact;

  @NonNull
  public final LinearLayout llLineContactHeader;

  /**
   * Neither RecyclerView gets an adapter or layout manager here, so the screen must set both
   * before any rows show.
   */
  @NonNull
  public final RecyclerView rvContact;

  @NonNull
  public final RecyclerView rvUnitHeader;

  /**
   * Private, so only bind builds one, after all six lookups succeed.
   */
  private ActivityContactOrganizationBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView hsvBreadcrumb,
      @NonNull LinearLayout llBreadcrumb,
      @NonNull LinearLayout llLineContact,
      @NonNull LinearLayout llLineContactHeader,
      @NonNull RecyclerView rvContact,
      @NonNull RecyclerView rvUnitHeader) {
    this.rootView = rootView;
    this.hsvBreadcrumb = hsvBreadcrumb;
    this.llBreadcrumb = llBreadcrumb;
    this.llLineContact = llLineContact;
    this.llLineContactHeader = llLineContactHeader;
    this.rvContact = rvContact;
    this.rvUnitHeader = rvUnitHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching: the caller adds the returned root to the screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_organization, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactOrganizationBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out of this block skips the return and falls through to the error lines after it,
    // with id naming the failed lookup.
    missingId: {
      // Checked in field order; the first missing id stops the search, so only that one is
      // reported.
      id = R.id.hsv_breadcrumb;
      HorizontalScrollView hsvBreadcrumb = (HorizontalScrollView) rootView.findViewById(id);
      if (hsvBreadcrumb == null) {
        break missingId;
      }

      id = R.id.ll_breadcrumb;
      LinearLayout llBreadcrumb = (LinearLayout) rootView.findViewById(id);
      if (llBreadcrumb == null) {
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

      id = R.id.rv_contact;
      // A view found under this id but of another class throws ClassCastException at this cast
      // instead of the missing-view message.
      RecyclerView rvContact = (RecyclerView) rootView.findViewById(id);
      if (rvContact == null) {
        break missingId;
      }

      id = R.id.rv_unit_header;
      RecyclerView rvUnitHeader = (RecyclerView) rootView.findViewById(id);
      if (rvUnitHeader == null) {
        break missingId;
      }

      // The root must be a LinearLayout.
      return new ActivityContactOrganizationBinding((LinearLayout) rootView, hsvBreadcrumb, llBreadcrumb, llLineContact, llLineContactHeader, rvContact, rvUnitHeader);
    }
    // Resolves the numeric id of the failed lookup to its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
