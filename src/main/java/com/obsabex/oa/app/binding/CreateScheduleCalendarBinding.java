/*
 * Binds the activity_create_schedule_calendar layout, a LinearLayout root holding a cancel button,
 * title and remark edit fields, an image view, a set of LinearLayout rows and five TextViews. bind
 * looks up every required id in a fixed order and throws on the first one missing, and it builds
 * the holder only when all are present. inflate is a wrapper that builds the tree first and then
 * calls bind. Some looked-up views are checked for presence but not kept as fields:
 * et_schedule_event_time and all rows except ll_create_calendar_event_color_layout and
 * ll_schedule_org. The layout must still declare them for bind to succeed.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class CreateScheduleCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from btn_cancel_calendar. The view there must be a Button or a subclass, or the cast in
   * bind throws.
   */
  @NonNull
  public final Button cancelCalendarButton;

  @NonNull
  public final EditText scheduleEventTitle;

  @NonNull
  public final EditText scheduleRemark;

  /**
   * Declared as an ImageView, so the view at iv_all_day_switch must be an ImageView or a subclass.
   * A Switch widget is not an ImageView and would fail the cast in bind.
   */
  @NonNull
  public final ImageView allDaySwitch;

  /**
   * One of only two row layouts kept as fields; ll_schedule_org is the other.
   */
  @NonNull
  public final LinearLayout createCalendarEventColorLayout;

  @NonNull
  public final LinearLayout scheduleOrgLayout;

  /**
   * The five TextView fields come from the tv_schedule_calendar* ids, and each name matches the
   * id's suffix.
   */
  @NonNull
  public final TextView scheduleCalendarText;

  @NonNull
  public final TextView scheduleCalendarManagerText;

  @NonNull
  public final TextView scheduleCalendarNewVisualText;

  @NonNull
  public final TextView scheduleCalendarOrgText;

  @NonNull
  public final TextView scheduleCalendarVisualText;

  /**
   * Argument order mirrors the lookup order in bind. Several arguments share a type, so swapping
   * two of them would compile and silently bind the wrong views. The event-time view and the rows
   * other than the color and org layouts are accepted here but not assigned to fields.
   */
  private CreateScheduleCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelCalendarButton, @NonNull TextView scheduleEventTime,
      @NonNull EditText scheduleEventTitle, @NonNull EditText scheduleRemark,
      @NonNull ImageView allDaySwitch, @NonNull LinearLayout createCalendarEventColorLayout,
      @NonNull LinearLayout scheduleCalendarLayout,
      @NonNull LinearLayout scheduleCalendarManagerLayout,
      @NonNull LinearLayout scheduleCalendarNewVisualLayout,
      @NonNull LinearLayout scheduleCalendarOrgLayout,
      @NonNull LinearLayout scheduleCalendarVisualLayout, @NonNull LinearLayout scheduleOrgLayout,
      @NonNull LinearLayout scheduleRemarkLayout, @NonNull TextView scheduleCalendarText,
      @NonNull TextView scheduleCalendarManagerText,
      @NonNull TextView scheduleCalendarNewVisualText, @NonNull TextView scheduleCalendarOrgText,
      @NonNull TextView scheduleCalendarVisualText) {
    this.rootView = rootView;
    this.cancelCalendarButton = cancelCalendarButton;
    this.scheduleEventTitle = scheduleEventTitle;
    this.scheduleRemark = scheduleRemark;
    this.allDaySwitch = allDaySwitch;
    this.createCalendarEventColorLayout = createCalendarEventColorLayout;
    this.scheduleOrgLayout = scheduleOrgLayout;
    this.scheduleCalendarText = scheduleCalendarText;
    this.scheduleCalendarManagerText = scheduleCalendarManagerText;
    this.scheduleCalendarNewVisualText = scheduleCalendarNewVisualText;
    this.scheduleCalendarOrgText = scheduleCalendarOrgText;
    this.scheduleCalendarVisualText = scheduleCalendarVisualText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateScheduleCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateScheduleCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply parent's layout params to the
    // root while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.activity_create_schedule_calendar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateScheduleCalendarBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Labelled block. A null lookup breaks out to the throw below, and only a run where every view
    // is found reaches the return inside.
    missingId: {
      // id is set before each lookup, so after a break it holds the id of the first missing view.
      id = R.id.btn_cancel_calendar;
      Button cancelCalendarButton = (Button) rootView.findViewById(id);
      if (cancelCalendarButton == null) {
        break missingId;
      }

      // Cast to TextView rather than EditText. EditText extends TextView, so the layout may place
      // either widget here and the cast succeeds.
      id = R.id.et_schedule_event_time;
      TextView scheduleEventTime = (TextView) rootView.findViewById(id);
      if (scheduleEventTime == null) {
        break missingId;
      }

      id = R.id.et_schedule_event_title;
      EditText scheduleEventTitle = (EditText) rootView.findViewById(id);
      if (scheduleEventTitle == null) {
        break missingId;
      }

      id = R.id.et_schedule_remark;
      EditText scheduleRemark = (EditText) rootView.findViewById(id);
      if (scheduleRemark == null) {
        break missingId;
      }

      id = R.id.iv_all_day_switch;
      ImageView allDaySwitch = (ImageView) rootView.findViewById(id);
      if (allDaySwitch == null) {
        break missingId;
      }

      id = R.id.ll_create_calendar_event_color_layout;
      LinearLayout createCalendarEventColorLayout = (LinearLayout) rootView.findViewById(id);
      if (createCalendarEventColorLayout == null) {
        break missingId;
      }

      // The rows from ll_schedule_calendar through ll_schedule_remark are all required, although
      // only ll_schedule_org among them is kept. Removing any of them from the layout makes bind
      // throw.
      id = R.id.ll_schedule_calendar;
      LinearLayout scheduleCalendarLayout = (LinearLayout) rootView.findViewById(id);
      if (scheduleCalendarLayout == null) {
        break missingId;
      }

      id = R.id.ll_schedule_calendar_manager;
      LinearLayout scheduleCalendarManagerLayout = (LinearLayout) rootView.findViewById(id);
      if (scheduleCalendarManagerLayout == null) {
        break missingId;
      }

      id = R.id.ll_schedule_calendar_new_visual;
      LinearLayout scheduleCalendarNewVisualLayout = (LinearLayout) rootView.findViewById(id);
      if (scheduleCalendarNewVisualLayout == null) {
        break missingId;
      }

      id = R.id.ll_schedule_calendar_org;
      LinearLayout scheduleCalendarOrgLayout = (LinearLayout) rootView.findViewById(id);
      if (scheduleCalendarOrgLayout == null) {
        break missingId;
      }

      id = R.id.ll_schedule_calendar_visual;
      LinearLayout scheduleCalendarVisualLayout = (LinearLayout) rootView.findViewById(id);
      if (scheduleCalendarVisualLayout == null) {
        break missingId;
      }

      id = R.id.ll_schedule_org;
      LinearLayout scheduleOrgLayout = (LinearLayout) rootView.findViewById(id);
      if (scheduleOrgLayout == null) {
        break missingId;
      }

      id = R.id.ll_schedule_remark;
      LinearLayout scheduleRemarkLayout = (LinearLayout) rootView.findViewById(id);
      if (scheduleRemarkLayout == null) {
        break missingId;
      }

      // The TextViews are checked last. For example, if both ll_schedule_remark and
      // tv_schedule_calendar are missing, the break at the row comes first and the error names
      // ll_schedule_remark.
      id = R.id.tv_schedule_calendar;
      TextView scheduleCalendarText = (TextView) rootView.findViewById(id);
      if (scheduleCalendarText == null) {
        break missingId;
      }

      id = R.id.tv_schedule_calendar_manager;
      TextView scheduleCalendarManagerText = (TextView) rootView.findViewById(id);
      if (scheduleCalendarManagerText == null) {
        break missingId;
      }

      id = R.id.tv_schedule_calendar_new_visual;
      TextView scheduleCalendarNewVisualText = (TextView) rootView.findViewById(id);
      if (scheduleCalendarNewVisualText == null) {
        break missingId;
      }

      id = R.id.tv_schedule_calendar_org;
      TextView scheduleCalendarOrgText = (TextView) rootView.findViewById(id);
      if (scheduleCalendarOrgText == null) {
        break missingId;
      }

      id = R.id.tv_schedule_calendar_visual;
      TextView scheduleCalendarVisualText = (TextView) rootView.findViewById(id);
      if (scheduleCalendarVisualText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout, even after
      // every lookup succeeds.
      return new CreateScheduleCalendarBinding((LinearLayout) rootView, cancelCalendarButton,
          scheduleEventTime, scheduleEventTitle, scheduleRemark, allDaySwitch,
          createCalendarEventColorLayout, scheduleCalendarLayout, scheduleCalendarManagerLayout,
          scheduleCalendarNewVisualLayout, scheduleCalendarOrgLayout, scheduleCalendarVisualLayout,
          scheduleOrgLayout, scheduleRemarkLayout, scheduleCalendarText, scheduleCalendarManagerText,
          scheduleCalendarNewVisualText, scheduleCalendarOrgText, scheduleCalendarVisualText);
    }
    // getResourceName gives the id's package:type/entry name, so the message shows a readable id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
