/*
 * Binds the seven views of the meeting room detail layout: five text views, a LinearLayout for
 * device icons and a RecyclerView of meetings. The inflate overloads inflate the layout without
 * attaching, optionally add it to a parent, and pass the root to bind. bind looks up each id in a
 * fixed order, stopping at the first one that is absent, and builds the binding only when all are
 * found. No state is shared beyond the final fields set once in the constructor.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

/**
 * Typed handles to the views of activity_meeting_room_detail: the room's texts, its facility icons
 * and its meetings in the range. The root must be a LinearLayout.
 */
public final class ActivityMeetingRoomDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView floorText;

  @NonNull
  public final TextView capacityText;

  @NonNull
  public final TextView rangeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout deviceLayout;

  @NonNull
  public final RecyclerView meetingList;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private ActivityMeetingRoomDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nameText,
      @NonNull TextView floorText,
      @NonNull TextView capacityText,
      @NonNull TextView rangeText,
      @NonNull TextView statusText,
      @NonNull LinearLayout deviceLayout,
      @NonNull RecyclerView meetingList) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.floorText = floorText;
    this.capacityText = capacityText;
    this.rangeText = rangeText;
    this.statusText = statusText;
    this.deviceLayout = deviceLayout;
    this.meetingList = meetingList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingRoomDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_* attributes get no LayoutParams from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingRoomDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root rather than parent; attaching
    // happens on the next lines instead.
    View root = inflater.inflate(R.layout.activity_meeting_room_detail, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingRoomDetailBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // id is updated before every lookup, so whichever lookup breaks out leaves its own id for the
    // error message.
    missingId: {
      id = R.id.tv_room_detail_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_room_detail_floor;
      TextView floorText = rootView.findViewById(id);
      if (floorText == null) {
        break missingId;
      }

      id = R.id.tv_room_detail_capacity;
      TextView capacityText = rootView.findViewById(id);
      if (capacityText == null) {
        break missingId;
      }

      id = R.id.tv_room_detail_range;
      TextView rangeText = rootView.findViewById(id);
      if (rangeText == null) {
        break missingId;
      }

      id = R.id.tv_room_detail_status;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.ll_room_detail_devices;
      // deviceLayout is found the same way as the text views; the assignment throws
      // ClassCastException if that id belongs to a view that is not a LinearLayout.
      LinearLayout deviceLayout = rootView.findViewById(id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = R.id.rv_room_detail_meetings;
      RecyclerView meetingList = rootView.findViewById(id);
      if (meetingList == null) {
        break missingId;
      }

      // All seven views are non-null at this point; the root cast throws ClassCastException if the
      // layout's root is another view type.
      return new ActivityMeetingRoomDetailBinding((LinearLayout) rootView, nameText, floorText, capacityText, rangeText, statusText, deviceLayout, meetingList);
    }
    // If status text and device layout are both missing, only tv_room_detail_status is reported,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
