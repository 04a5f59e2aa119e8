/*
 * Binds the clip-avatar layout. inflate builds R.layout.activity_clip_avatar and passes the root
 * to bind, which requires one ClipImageLayout with id clip_avatar_layout beneath a LinearLayout
 * root. If that view is missing, bind throws with the id's resource name instead of returning a
 * binding.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obsabex.oa.app.widgets.clip.ClipImageLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class ActivityClipAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClipImageLayout clipAvatarLayout;

  private ActivityClipAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull ClipImageLayout clipAvatarLayout) {
    this.rootView = rootView;
    this.clipAvatarLayout = clipAvatarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClipAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClipAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately, so bind gets the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_clip_avatar, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClipAvatarBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.clip_avatar_layout;
      ClipImageLayout clipAvatarLayout = (ClipImageLayout) rootView.findViewById(id);
      if (clipAvatarLayout == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout's root has a different type.
      return new ActivityClipAvatarBinding((LinearLayout) rootView, clipAvatarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
