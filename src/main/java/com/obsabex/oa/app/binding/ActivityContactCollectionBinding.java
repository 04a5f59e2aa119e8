/*
 * Binds the contact-collection layout. inflate builds R.layout.activity_contact_collection, and
 * bind requires one RecyclerView with id rv_contact_collect beneath a LinearLayout root. If that
 * view is absent, bind throws with the id's resource name.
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

public final class ActivityContactCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the RecyclerView with id rv_contact_collect, stored under a name that differs from its
   * id.
   */
  @NonNull
  public final RecyclerView contactList;

  private ActivityContactCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvContactCollect) {
    this.rootView = rootView;
    this.contactList = rvContactCollect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Adding the view is a separate step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_contact_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactCollectionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_contact_collect;
      RecyclerView rvContactCollect = (RecyclerView) rootView.findViewById(id);
      if (rvContactCollect == null) {
        break missingId;
      }

      // The root is cast only after the list is found. A root of another type throws
      // ClassCastException.
      return new ActivityContactCollectionBinding((LinearLayout) rootView, rvContactCollect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
