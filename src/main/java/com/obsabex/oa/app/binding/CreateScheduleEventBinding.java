/*
 * Turns the activity_create_schedule_event layout into a holder of typed view references. inflate
 * creates the view tree, and bind resolves each required child by id in a fixed order, throwing
 * with the resource name of the first one it cannot find. When all are present, the root is cast
 * to LinearLayout and all the views go to the private constructor. The constructor keeps only a
 * subset in public final fields, among them the cancel button, the two EditTexts, the repeat-until
 * and week-day containers and the schedule text views. Fields never change after construction.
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

public final class CreateScheduleEventBinding implements ViewBinding {
  /**
   * The root view bind received, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelSchedule;

  @NonNull
  public final EditText etEventTitle;

  @NonNull
  public final EditText etRemark;

  /**
   * Bound from id image_create_calendar_event_repeat_until_date_clear_btn; the field name does not
   * follow the id.
   */
  @NonNull
  public final ImageView clearRepeatUntilDateButton;

  @NonNull
  public final ImageView ivAllDaySwitch;

  @NonNull
  public final LinearLayout llColorLayout;

  @NonNull
  public final LinearLayout llRepeatUntilDate;

  @NonNull
  public final LinearLayout llRepeatWeekDays;

  /**
   * llScheduleCalendar and llScheduleEndTime hold the views with ids ll_schedule_calendar and
   * ll_schedule_endtime, received under the longer parameter names ending in Layout.
   */
  @NonNull
  public final LinearLayout llScheduleCalendar;

  @NonNull
  public final LinearLayout llScheduleEndTime;

  /**
   * Filled from the tv_schedule_event_starttime lookup, while tvScheduleEndTime below comes from
   * tv_schedule_event_endtime.
   */
  @NonNull
  public final TextView tvEventTime;

  @NonNull
  public final TextView tvRepeatUntilDate;

  @NonNull
  public final TextView tvRepeatUntilDateLabel;

  @NonNull
  public final TextView tvScheduleCalendar;

  @NonNull
  public final TextView tvScheduleEndTime;

  @NonNull
  public final TextView tvScheduleRemind;

  @NonNull
  public final TextView tvScheduleRepeat;

  /**
   * Several parameters, such as etScheduleEventTime and most ll...Layout views, are taken but not
   * stored. bind still requires them, so removing one from the layout makes binding fail even
   * though no field exposes it.
   */
  private CreateScheduleEventBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancelSchedule,
      @NonNull TextView etScheduleEventTime, @NonNull EditText etEventTitle,
      @NonNull EditText etRemark, @NonNull ImageView clearRepeatUntilDateButton,
      @NonNull ImageView ivAllDaySwitch, @NonNull LinearLayout llColorLayout,
      @NonNull LinearLayout llRepeatUntilDate, @NonNull LinearLayout llRepeatWeekDays,
      @NonNull LinearLayout llScheduleCalendarLayout, @NonNull LinearLayout llScheduleEndtimeLayout,
      @NonNull LinearLayout llScheduleRemarkLayout, @NonNull LinearLayout llScheduleRemindLayout,
      @NonNull LinearLayout llScheduleRepeatLayout, @NonNull LinearLayout llScheduleRepeatLine1,
      @NonNull LinearLayout llScheduleRepeatLine2, @NonNull LinearLayout llScheduleStarttimeLayout,
      @NonNull TextView tvRepeatUntilDate, @NonNull TextView tvRepeatUntilDateLabel,
      @NonNull TextView tvScheduleCalendar, @NonNull TextView tvScheduleEndTime,
      @NonNull TextView tvEventTime, @NonNull TextView tvScheduleRemind,
      @NonNull TextView tvScheduleRepeat) {
    // Of the 25 arguments, 18 are kept. Neighbouring parameters often share a type, so the
    // argument order in bind's call must match this list exactly, or views land in the wrong
    // fields without a compile error.
    this.rootView = rootView;
    this.btnCancelSchedule = btnCancelSchedule;
    this.etEventTitle = etEventTitle;
    this.etRemark = etRemark;
    this.clearRepeatUntilDateButton = clearRepeatUntilDateButton;
    this.ivAllDaySwitch = ivAllDaySwitch;
    this.llColorLayout = llColorLayout;
    this.llRepeatUntilDate = llRepeatUntilDate;
    this.llRepeatWeekDays = llRepeatWeekDays;
    this.llScheduleCalendar = llScheduleCalendarLayout;
    this.llScheduleEndTime = llScheduleEndtimeLayout;
    // tvEventTime arrives in the 23rd position, right after tvScheduleEndTime. Both are TextViews,
    // so trading their places in bind would silently swap the starttime and endtime views.
    this.tvEventTime = tvEventTime;
    this.tvRepeatUntilDate = tvRepeatUntilDate;
    this.tvRepeatUntilDateLabel = tvRepeatUntilDateLabel;
    this.tvScheduleCalendar = tvScheduleCalendar;
    this.tvScheduleEndTime = tvScheduleEndTime;
    this.tvScheduleRemind = tvScheduleRemind;
    this.tvScheduleRepeat = tvScheduleRepeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateScheduleEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent for layout params; the caller must add the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateScheduleEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent while
    // still returning the root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_create_schedule_event, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, as addView is invoked on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateScheduleEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Leaving this block by break skips the return, so control reaches the throw below with id set
    // to the lookup that returned null.
    missingId: {
      id = R.id.btn_cancel_schedule;
      Button btnCancelSchedule = rootView.findViewById(id);
      if (btnCancelSchedule == null) {
        break missingId;
      }

      id = R.id.et_schedule_event_time;
      // This id is fetched as a TextView. findViewById's result is cast to the declared type, so a
      // view of another type there throws ClassCastException instead of taking the missing-id
      // path.
      TextView etScheduleEventTime = rootView.findViewById(id);
      if (etScheduleEventTime == null) {
        break missingId;
      }

      id = R.id.et_schedule_event_title;
      // The title and remark views are required as EditText; a plain TextView at either id fails
      // the cast on assignment.
      EditText etEventTitle = rootView.findViewById(id);
      if (etEventTitle == null) {
        break missingId;
      }

      id = R.id.et_schedule_remark;
      EditText etRemark = rootView.findViewById(id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.image_create_calendar_event_repeat_until_date_clear_btn;
      ImageView clearRepeatUntilDateButton = rootView.findViewById(id);
      if (clearRepeatUntilDateButton == null) {
        break missingId;
      }

      id = R.id.iv_all_day_switch;
      ImageView ivAllDaySwitch = rootView.findViewById(id);
      if (ivAllDaySwitch == null) {
        break missingId;
      }

      id = R.id.ll_create_calendar_event_color_layout;
      LinearLayout llColorLayout = rootView.findViewById(id);
      if (llColorLayout == null) {
        break missingId;
      }

      id = R.id.ll_create_calendar_event_repeat_until_date;
      LinearLayout llRepeatUntilDate = rootView.findViewById(id);
      if (llRepeatUntilDate == null) {
        break missingId;
      }

      id = R.id.ll_create_calendar_event_repeat_week_days;
      LinearLayout llRepeatWeekDays = rootView.findViewById(id);
      if (llRepeatWeekDays == null) {
        break missingId;
      }

      id = R.id.ll_schedule_calendar;
      LinearLayout llScheduleCalendarLayout = rootView.findViewById(id);
      if (llScheduleCalendarLayout == null) {
        break missingId;
      }

      id = R.id.ll_schedule_endtime;
      LinearLayout llScheduleEndtimeLayout = rootView.findViewById(id);
      if (llScheduleEndtimeLayout == null) {
        break missingId;
      }

      id = R.id.ll_schedule_remark;
      LinearLayout llScheduleRemarkLayout = rootView.findViewById(id);
      if (llScheduleRemarkLayout == null) {
        break missingId;
      }

      id = R.id.ll_schedule_remind;
      LinearLayout llScheduleRemindLayout = rootView.findViewById(id);
      if (llScheduleRemindLayout == null) {
        break missingId;
      }

      id = R.id.ll_schedule_repeat;
      LinearLayout llScheduleRepeatLayout = rootView.findViewById(id);
      if (llScheduleRepeatLayout == null) {
        break missingId;
      }

      id = R.id.ll_schedule_repeat_line1;
      LinearLayout llScheduleRepeatLine1 = rootView.findViewById(id);
      if (llScheduleRepeatLine1 == null) {
        break missingId;
      }

      id = R.id.ll_schedule_repeat_line2;
      LinearLayout llScheduleRepeatLine2 = rootView.findViewById(id);
      if (llScheduleRepeatLine2 == null) {
        break missingId;
      }

      id = R.id.ll_schedule_starttime;
      LinearLayout llScheduleStarttimeLayout = rootView.findViewById(id);
      if (llScheduleStarttimeLayout == null) {
        break missingId;
      }

      id = R.id.tv_create_calendar_event_repeat_until_date;
      TextView tvRepeatUntilDate = rootView.findViewById(id);
      if (tvRepeatUntilDate == null) {
        break missingId;
      }

      id = R.id.tv_create_calendar_event_repeat_until_date_label;
      TextView tvRepeatUntilDateLabel = rootView.findViewById(id);
      if (tvRepeatUntilDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_schedule_calendar;
      TextView tvScheduleCalendar = rootView.findViewById(id);
      if (tvScheduleCalendar == null) {
        break missingId;
      }

      id = R.id.tv_schedule_event_endtime;
      TextView tvScheduleEndTime = rootView.findViewById(id);
      if (tvScheduleEndTime == null) {
        break missingId;
      }

      id = R.id.tv_schedule_event_starttime;
      TextView tvEventTime = rootView.findViewById(id);
      if (tvEventTime == null) {
        break missingId;
      }

      id = R.id.tv_schedule_remind;
      TextView tvScheduleRemind = rootView.findViewById(id);
      if (tvScheduleRemind == null) {
        break missingId;
      }

      id = R.id.tv_schedule_repeat;
      TextView tvScheduleRepeat = rootView.findViewById(id);
      if (tvScheduleRepeat == null) {
        break missingId;
      }

      // The root cast happens only after every child was found, so a root that is not a
      // LinearLayout throws ClassCastException here rather than the missing-view exception.
      return new CreateScheduleEventBinding((LinearLayout) rootView, btnCancelSchedule,
          etScheduleEventTime, etEventTitle, etRemark, clearRepeatUntilDateButton, ivAllDaySwitch,
          llColorLayout, llRepeatUntilDate, llRepeatWeekDays, llScheduleCalendarLayout,
          llScheduleEndtimeLayout, llScheduleRemarkLayout, llScheduleRemindLayout,
          llScheduleRepeatLayout, llScheduleRepeatLine1, llScheduleRepeatLine2, llScheduleStarttimeLayout,
          tvRepeatUntilDate, tvRepeatUntilDateLabel, tvScheduleCalendar,
          tvScheduleEndTime, tvEventTime, tvScheduleRemind, tvScheduleRepeat);
    }
    // For instance, with ll_schedule_repeat_line2 absent, all earlier lookups pass and the break
    // fires at that check. The message names that id as package:id/ll_schedule_repeat_line2, even
    // though no field would ever have held that view, and later ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
