/*
 * Gathers the eight views of the meeting edit form into final fields: two editable fields, four
 * text views for date, times and room, the persons list and the save button. Inflation follows one
 * path: inflate creates the layout detached, adds it to the parent if asked, then hands it to
 * bind. bind validates each view in turn and either constructs the binding or throws. Nothing here
 * reads or writes the views' contents.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

/**
 * Typed handles to the views of activity_meeting_modify: subject, date, start and end time, room,
 * invited persons, summary and the save button. The root must be a LinearLayout.
 */
public final class ActivityMeetingModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText subjectEdit;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final TextView roomText;

  @NonNull
  public final RecyclerView personList;

  @NonNull
  public final EditText summaryEdit;

  @NonNull
  public final Button saveButton;

  private ActivityMeetingModifyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText subjectEdit,
      @NonNull TextView dateText,
      @NonNull TextView startTimeText,
      @NonNull TextView endTimeText,
      @NonNull TextView roomText,
      @NonNull RecyclerView personList,
      @NonNull EditText summaryEdit,
      @NonNull Button saveButton) {
    this.rootView = rootView;
    this.subjectEdit = subjectEdit;
    this.dateText = dateText;
    this.startTimeText = startTimeText;
    this.endTimeText = endTimeText;
    this.roomText = roomText;
    this.personList = personList;
    this.summaryEdit = summaryEdit;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, which suits callers that set the root as their
    // content themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, and makes it return the inflated root instead of parent.
    View root = inflater.inflate(R.layout.activity_meeting_modify, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingModifyBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // The labeled block is an early exit: any null lookup breaks out to the error path with id
    // still set to that lookup.
    missingId: {
      id = R.id.et_meeting_modify_subject;
      // findViewById searches rootView and its descendants; if the view found is not an EditText,
      // the assignment throws ClassCastException, not NullPointerException.
      EditText subjectEdit = rootView.findViewById(id);
      if (subjectEdit == null) {
        break missingId;
      }

      id = R.id.tv_meeting_modify_date;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_meeting_modify_start_time;
      TextView startTimeText = rootView.findViewById(id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.tv_meeting_modify_end_time;
      TextView endTimeText = rootView.findViewById(id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.tv_meeting_modify_room;
      TextView roomText = rootView.findViewById(id);
      if (roomText == null) {
        break missingId;
      }

      id = R.id.rv_meeting_modify_persons;
      RecyclerView personList = rootView.findViewById(id);
      if (personList == null) {
        break missingId;
      }

      id = R.id.et_meeting_modify_summary;
      EditText summaryEdit = rootView.findViewById(id);
      if (summaryEdit == null) {
        break missingId;
      }

      id = R.id.btn_meeting_modify_save;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Several parameters share the TextView type, so swapping two of these arguments would still
      // compile; the order must match the constructor's parameter list.
      return new ActivityMeetingModifyBinding((LinearLayout) rootView, subjectEdit, dateText, startTimeText, endTimeText, roomText, personList, summaryEdit, saveButton);
    }
    // A layout without the save button reaches here with id equal to R.id.btn_meeting_modify_save,
    // since all earlier checks passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
