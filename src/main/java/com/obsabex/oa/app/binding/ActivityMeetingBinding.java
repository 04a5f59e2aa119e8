/*
 * Binds the activity_meeting layout: both inflate overloads and any already inflated tree end in
 * bind, which finds the content pager and an icon, tab container and label for each of home,
 * invite and room by ID. The first absent view stops the lookup and raises a NullPointerException
 * naming its ID; otherwise the private constructor stores the LinearLayout root and all ten views
 * in final fields.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obsabex.base.widget.CustomViewPager;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class ActivityMeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the same content_fragmentView_id as in the main activity's binding; the lookup
   * is limited to this tree, so only the pager inside this layout is found.
   */
  @NonNull
  public final CustomViewPager contentPager;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final ImageView inviteIcon;

  @NonNull
  public final ImageView roomIcon;

  @NonNull
  public final RelativeLayout homeTab;

  @NonNull
  public final RelativeLayout inviteTab;

  @NonNull
  public final RelativeLayout roomTab;

  @NonNull
  public final TextView homeLabel;

  @NonNull
  public final TextView inviteLabel;

  @NonNull
  public final TextView roomLabel;

  /**
   * Reached only from bind after all ten lookups succeeded, so no argument is null.
   */
  private ActivityMeetingBinding(@NonNull LinearLayout rootView,
      @NonNull CustomViewPager contentPager, @NonNull ImageView homeIcon,
      @NonNull ImageView inviteIcon, @NonNull ImageView roomIcon,
      @NonNull RelativeLayout homeTab, @NonNull RelativeLayout inviteTab,
      @NonNull RelativeLayout roomTab, @NonNull TextView homeLabel,
      @NonNull TextView inviteLabel, @NonNull TextView roomLabel) {
    this.rootView = rootView;
    this.contentPager = contentPager;
    this.homeIcon = homeIcon;
    this.inviteIcon = inviteIcon;
    this.roomIcon = roomIcon;
    this.homeTab = homeTab;
    this.inviteTab = inviteTab;
    this.roomTab = roomTab;
    this.homeLabel = homeLabel;
    this.inviteLabel = inviteLabel;
    this.roomLabel = roomLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only shapes layout params during inflation; attaching is done by addView
   * afterwards and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a LinearLayout, or the cast at construction throws
   * ClassCastException; a view of the wrong class under any ID throws the same at its lookup.
   */
  @NonNull
  public static ActivityMeetingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first missing ID.
    int id;
    // A failed check jumps past the return to the throw below, with id holding the ID of the view
    // that was not found.
    missingId: {
      id = R.id.content_fragmentView_id;
      CustomViewPager contentPager = rootView.findViewById(id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.iv_meeting_bottom_home;
      ImageView homeIcon = rootView.findViewById(id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.iv_meeting_bottom_invite;
      ImageView inviteIcon = rootView.findViewById(id);
      if (inviteIcon == null) {
        break missingId;
      }

      id = R.id.iv_meeting_bottom_room;
      ImageView roomIcon = rootView.findViewById(id);
      if (roomIcon == null) {
        break missingId;
      }

      id = R.id.rl_meeting_bottom_home;
      RelativeLayout homeTab = rootView.findViewById(id);
      if (homeTab == null) {
        break missingId;
      }

      id = R.id.rl_meeting_bottom_invite;
      RelativeLayout inviteTab = rootView.findViewById(id);
      if (inviteTab == null) {
        break missingId;
      }

      id = R.id.rl_meeting_bottom_room;
      RelativeLayout roomTab = rootView.findViewById(id);
      if (roomTab == null) {
        break missingId;
      }

      id = R.id.tv_meeting_bottom_home;
      TextView homeLabel = rootView.findViewById(id);
      if (homeLabel == null) {
        break missingId;
      }

      id = R.id.tv_meeting_bottom_invite;
      TextView inviteLabel = rootView.findViewById(id);
      if (inviteLabel == null) {
        break missingId;
      }

      id = R.id.tv_meeting_bottom_room;
      TextView roomLabel = rootView.findViewById(id);
      if (roomLabel == null) {
        break missingId;
      }

      // Arguments follow the constructor's order: pager, three icons, three tab containers, three
      // labels.
      return new ActivityMeetingBinding((LinearLayout) rootView, contentPager, homeIcon,
          inviteIcon, roomIcon, homeTab, inviteTab, roomTab, homeLabel, inviteLabel, roomLabel);
    }
    // Example: if only tv_meeting_bottom_room is absent, the nine earlier lookups pass and the
    // message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
