/*
 * Looks up the seven views of the meeting detail layout once and keeps them in final fields, so
 * callers get typed references instead of repeated findViewById calls. Both inflate overloads end
 * in bind, which checks each view in a fixed order. bind builds the instance only when every view
 * is present, and otherwise throws NullPointerException naming the first absent one. The
 * constructor is private, so bind is the only way to get an instance.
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
 * Typed handles to the views of activity_meeting_detail: the meeting's texts, its invited persons
 * and its attachments. The root must be a LinearLayout.
 */
public final class ActivityMeetingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView roomText;

  @NonNull
  public final TextView applicantText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final RecyclerView personList;

  @NonNull
  public final RecyclerView fileList;

  /**
   * Only bind calls this, and only after every argument has been checked for null.
   */
  private ActivityMeetingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView subjectText,
      @NonNull TextView timeText,
      @NonNull TextView roomText,
      @NonNull TextView applicantText,
      @NonNull TextView summaryText,
      @NonNull RecyclerView personList,
      @NonNull RecyclerView fileList) {
    this.rootView = rootView;
    this.subjectText = subjectText;
    this.timeText = timeText;
    this.roomText = roomText;
    this.applicantText = applicantText;
    this.summaryText = summaryText;
    this.personList = personList;
    this.fileList = fileList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_* attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater uses parent only for layout params and returns the
    // inflated root; with true it would return parent, and bind would get the wrong view.
    View root = inflater.inflate(R.layout.activity_meeting_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingDetailBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // Each lookup stores its id before calling findViewById, so a break leaves id naming the null
    // view; if the room text is absent, id holds R.id.tv_meeting_detail_room and no later lookups
    // run.
    missingId: {
      id = R.id.tv_meeting_detail_subject;
      TextView subjectText = rootView.findViewById(id);
      if (subjectText == null) {
        break missingId;
      }

      id = R.id.tv_meeting_detail_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_meeting_detail_room;
      TextView roomText = rootView.findViewById(id);
      if (roomText == null) {
        break missingId;
      }

      id = R.id.tv_meeting_detail_applicant;
      TextView applicantText = rootView.findViewById(id);
      if (applicantText == null) {
        break missingId;
      }

      id = R.id.tv_meeting_detail_summary;
      TextView summaryText = rootView.findViewById(id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.rv_meeting_detail_persons;
      RecyclerView personList = rootView.findViewById(id);
      if (personList == null) {
        break missingId;
      }

      id = R.id.rv_meeting_detail_files;
      RecyclerView fileList = rootView.findViewById(id);
      if (fileList == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityMeetingDetailBinding((LinearLayout) rootView, subjectText, timeText, roomText, applicantText, summaryText, personList, fileList);
    }
    // getResourceName gives the full name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
