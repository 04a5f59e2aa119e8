/*
 * Turns the activity_launch layout into a holder exposing its CircleProgressBar, found by id
 * circleProgressBar_launch. bind also requires the image_launch_bottom and image_launch_logo
 * ImageViews before building the holder on a ConstraintLayout root, and otherwise throws with the
 * first missing id's resource name.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obsabex.base.widget.CircleProgressBar;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class LaunchActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleProgressBar circleProgressBar;

  /**
   * The two ImageViews are received only because bind demands them; neither is stored in a field.
   */
  private LaunchActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressBar circleProgressBar, @NonNull ImageView imageLaunchBottom,
      @NonNull ImageView imageLaunchLogo) {
    this.rootView = rootView;
    this.circleProgressBar = circleProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are absent: the progress bar is
      // checked first, then the bottom image, then the logo image.
      id = R.id.circleProgressBar_launch;
      CircleProgressBar circleProgressBar = rootView.findViewById(id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.image_launch_bottom;
      ImageView imageLaunchBottom = rootView.findViewById(id);
      if (imageLaunchBottom == null) {
        break missingId;
      }

      id = R.id.image_launch_logo;
      ImageView imageLaunchLogo = rootView.findViewById(id);
      if (imageLaunchLogo == null) {
        break missingId;
      }

      // Casts the root after all three lookups pass; a different root type throws
      // ClassCastException instead of the missing-view exception.
      return new LaunchActivityBinding((ConstraintLayout) rootView, circleProgressBar,
          imageLaunchBottom, imageLaunchLogo);
    }
    // For example, a layout lacking only image_launch_logo passes the first two checks and reports
    // that id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
