/*
 * Binds the activity_contact_search layout, whose LinearLayout root holds one required
 * RecyclerView exposed as contactSearchList. inflate builds the tree and passes its root to bind,
 * and bind throws, naming the id, if the list is absent.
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

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class ContactSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contactSearchList;

  private ContactSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contactSearchList) {
    this.rootView = rootView;
    this.contactSearchList = contactSearchList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root that bind expects, not
    // parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_contact_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSearchBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    missingId: {
      // The lookup uses the id rv_contact_search, not the field name, so renaming the id in the
      // layout must be matched here.
      id = R.id.rv_contact_search;
      RecyclerView contactSearchList = (RecyclerView) rootView.findViewById(id);
      if (contactSearchList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a LinearLayout.
      return new ContactSearchBinding((LinearLayout) rootView, contactSearchList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
