/*
 * Binds the fragment_meeting_home layout, whose root is a FrameLayout, and exposes its calendar,
 * create button, monthChange image and layout, empty layout, meeting recycler view, refresh
 * container and two day labels. inflate passes the fresh root to bind, which finds the nine views
 * by ID in order and throws a NullPointerException naming the first one missing; otherwise the
 * private constructor stores them in final fields.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obsabex.base.widget.CircleImageView;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

/**
 * Unlike the three LinearLayout-rooted bindings alongside it, getRoot here returns a FrameLayout,
 * matching this layout's root.
 */
public final class FragmentMeetingHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final CircleImageView createButton;

  @NonNull
  public final ImageView monthChangeImage;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout monthChangeLayout;

  @NonNull
  public final RecyclerView meetingRecycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView chooseDayText;

  @NonNull
  public final TextView currentDayText;

  /**
   * Private so instances come only from bind after all nine lookups succeed.
   */
  private FragmentMeetingHomeBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCalendarView calendarView, @NonNull CircleImageView createButton,
      @NonNull ImageView monthChangeImage, @NonNull LinearLayout emptyLayout,
      @NonNull LinearLayout monthChangeLayout, @NonNull RecyclerView meetingRecycler,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView chooseDayText,
      @NonNull TextView currentDayText) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.createButton = createButton;
    this.monthChangeImage = monthChangeImage;
    this.emptyLayout = emptyLayout;
    this.monthChangeLayout = monthChangeLayout;
    this.meetingRecycler = meetingRecycler;
    this.refreshLayout = refreshLayout;
    this.chooseDayText = chooseDayText;
    this.currentDayText = currentDayText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so no parent-based layout params are built.
   */
  @NonNull
  public static FragmentMeetingHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root, so bind receives it; attaching, if
    // asked, happens via addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_meeting_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout or the cast at construction throws ClassCastException;
   * createButton must be a CircleImageView, so a plain image view under fab_meeting_create fails
   * its lookup's cast.
   */
  @NonNull
  public static FragmentMeetingHomeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first missing ID.
    int id;
    // A failed check breaks to the throw with id holding the ID just tried, so the order of
    // lookups sets which missing ID is reported first.
    missingId: {
      id = R.id.calendarView_meeting_date;
      MaterialCalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.fab_meeting_create;
      CircleImageView createButton = rootView.findViewById(id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.image_meeting_main_month_chang;
      ImageView monthChangeImage = rootView.findViewById(id);
      if (monthChangeImage == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.ll_meeting_main_month_chang;
      LinearLayout monthChangeLayout = rootView.findViewById(id);
      if (monthChangeLayout == null) {
        break missingId;
      }

      id = R.id.meeting_recycler_view;
      RecyclerView meetingRecycler = rootView.findViewById(id);
      if (meetingRecycler == null) {
        break missingId;
      }

      // The refreshLayout ID constant is shared with other layouts; this lookup only searches this
      // tree.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_meeting_choose_day;
      TextView chooseDayText = rootView.findViewById(id);
      if (chooseDayText == null) {
        break missingId;
      }

      id = R.id.tv_meeting_current_day;
      TextView currentDayText = rootView.findViewById(id);
      if (currentDayText == null) {
        break missingId;
      }

      // Reached only when all nine views were found.
      return new FragmentMeetingHomeBinding((FrameLayout) rootView, calendarView, createButton,
          monthChangeImage, emptyLayout, monthChangeLayout, meetingRecycler, refreshLayout,
          chooseDayText, currentDayText);
    }
    // Example: a layout lacking ll_empty passes the first three lookups and fails the fourth, so
    // the message ends with id/ll_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
