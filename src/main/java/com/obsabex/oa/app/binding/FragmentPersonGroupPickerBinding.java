/*
 * Binds the fragment_person_group_picker layout, exposing a RecyclerView and a
 * RecyclerViewSwipeRefreshLayout under a ConstraintLayout root. Both inflate overloads inflate
 * detached and pass the root to bind. bind looks up the list first and then the refresh layout,
 * and either builds the binding or throws naming the first id absent.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obsabex.oa.app.widgets.RecyclerViewSwipeRefreshLayout;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class FragmentPersonGroupPickerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView contactList;

  public final RecyclerViewSwipeRefreshLayout swipeRefresh;

  /**
   * The two views have different types, so bind cannot pass them in the wrong order without a
   * compile error.
   */
  private FragmentPersonGroupPickerBinding(ConstraintLayout rootView, RecyclerView contactList,
      RecyclerViewSwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.contactList = contactList;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Returns the ConstraintLayout root that bind cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPersonGroupPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach; addView attaches only when attachToParent is true, and it
   * throws for a null parent.
   */
  public static FragmentPersonGroupPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_person_group_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPersonGroupPickerBinding bind(View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // The list is checked before the refresh layout. If both are absent, id is still
    // R.id.rv_contact_person_group_picker_main at the break, so only that id is reported.
    missingId: {
      id = R.id.rv_contact_person_group_picker_main;
      RecyclerView contactList = (RecyclerView) rootView.findViewById(id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_contact_person_group_picker_main;
      // The cast requires RecyclerViewSwipeRefreshLayout or a subclass. Any other class throws a
      // ClassCastException instead of reaching the missing-view message.
      RecyclerViewSwipeRefreshLayout swipeRefresh = (RecyclerViewSwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmentPersonGroupPickerBinding((ConstraintLayout) rootView, contactList,
          swipeRefresh);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
