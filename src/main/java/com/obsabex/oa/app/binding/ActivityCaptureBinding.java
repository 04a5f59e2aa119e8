/*
 * Binds the capture layout's single required view. inflate loads the layout and passes it to bind,
 * which looks up the preview surface by id and wraps it with the root. A missing view makes bind
 * throw a NullPointerException naming the resource, so a layout that drops or renames the id fails
 * at binding time.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

/**
 * View binding for R.layout.activity_capture: the camera preview of the scan screen.
 */
public final class ActivityCaptureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SurfaceView preview;

  private ActivityCaptureBinding(@NonNull LinearLayout rootView, @NonNull SurfaceView preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true the view is added
    // below, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and leaves id set to the failed lookup,
    // which the lines after the block report.
    missingId: {
      id = R.id.sv_capture_preview;
      SurfaceView preview = (SurfaceView) rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityCaptureBinding((LinearLayout) rootView, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
