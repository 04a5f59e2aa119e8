/*
 * Turns the activity_file_reader layout into a holder whose only exposed child is the FrameLayout
 * with id fl_file_reader_container. bind looks that view up, casts the root to ConstraintLayout
 * and builds the holder, or throws naming the id when the container is missing.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class FileReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fileReaderContainer;

  private FileReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fileReaderContainer) {
    this.rootView = rootView;
    this.fileReaderContainer = fileReaderContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; adding it to parent,
    // which must then be non-null, happens next.
    View root = inflater.inflate(R.layout.activity_file_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileReaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.fl_file_reader_container;
      FrameLayout fileReaderContainer = rootView.findViewById(id);
      if (fileReaderContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new FileReaderBinding((ConstraintLayout) rootView, fileReaderContainer);
    }
    // This is reached only through the single break, so the message always names
    // fl_file_reader_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
