/*
 * Binds the six views of the meeting room fragment to final fields: two LinearLayout containers
 * for date and time, three text views for the date and the start and end times, and the room list.
 * inflate inflates the layout detached, adds it to a parent if asked, then calls bind. bind checks
 * each id in a fixed order and returns a binding only when all six exist, or throws
 * NullPointerException naming the first missing view.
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
 * Typed handles to the views of fragment_meeting_room: the date and time range (each clickable) and
 * the room list. The root must be a LinearLayout.
 */
public final class FragmentMeetingRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView tvMeetingRoomDate;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView tvMeetingRoomStartTime;

  @NonNull
  public final TextView tvMeetingRoomEndTime;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so each instance has passed the null checks in bind.
   */
  private FragmentMeetingRoomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dateLayout,
      @NonNull TextView tvMeetingRoomDate,
      @NonNull LinearLayout timeLayout,
      @NonNull TextView tvMeetingRoomStartTime,
      @NonNull TextView tvMeetingRoomEndTime,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.dateLayout = dateLayout;
    this.tvMeetingRoomDate = tvMeetingRoomDate;
    this.timeLayout = timeLayout;
    this.tvMeetingRoomStartTime = tvMeetingRoomStartTime;
    this.tvMeetingRoomEndTime = tvMeetingRoomEndTime;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes produce no LayoutParams until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned and then passed to bind.
    View root = inflater.inflate(R.layout.fragment_meeting_room, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingRoomBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // A null result at any step breaks out here with id still holding that step's id.
    missingId: {
      id = R.id.date_layout;
      // The container is looked up before the text view inside it, so if both are missing,
      // date_layout is the one reported.
      LinearLayout dateLayout = rootView.findViewById(id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.tv_meeting_room_date;
      TextView tvMeetingRoomDate = rootView.findViewById(id);
      if (tvMeetingRoomDate == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.tv_meeting_room_start_time;
      TextView tvMeetingRoomStartTime = rootView.findViewById(id);
      if (tvMeetingRoomStartTime == null) {
        break missingId;
      }

      id = R.id.tv_meeting_room_end_time;
      TextView tvMeetingRoomEndTime = rootView.findViewById(id);
      if (tvMeetingRoomEndTime == null) {
        break missingId;
      }

      id = R.id.rv_meeting_room;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentMeetingRoomBinding((LinearLayout) rootView, dateLayout, tvMeetingRoomDate, timeLayout, tvMeetingRoomStartTime, tvMeetingRoomEndTime, recyclerView);
    }
    // e.g. a missing end-time text leaves id at R.id.tv_meeting_room_end_time, and the message
    // ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
