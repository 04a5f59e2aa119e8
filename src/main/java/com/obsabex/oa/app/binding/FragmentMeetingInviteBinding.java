/*
 * Binds the five views of the meeting invite fragment to final fields: a TabLayout, a
 * SwipeRefreshLayout, two lists and an empty-state LinearLayout. The inflate overloads inflate the
 * layout detached, add it to a parent when asked, and hand the root to bind. bind looks up each id
 * in order and creates the binding only if all are found, throwing NullPointerException with the
 * first missing name otherwise. The constructor is private, so bind is the only way to get an
 * instance.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

/**
 * Typed handles to the views of fragment_meeting_invite: the tabs, the refresh layout, the received
 * (swipeable) and sent lists, and the empty view. The root must be a LinearLayout.
 */
public final class FragmentMeetingInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final SwipeRecyclerView receiveInviteList;

  @NonNull
  public final RecyclerView originatorInviteList;

  @NonNull
  public final LinearLayout llEmptyMeeting;

  /**
   * Only bind calls this, after checking every argument for null.
   */
  private FragmentMeetingInviteBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull SwipeRecyclerView receiveInviteList,
      @NonNull RecyclerView originatorInviteList,
      @NonNull LinearLayout llEmptyMeeting) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.refreshLayout = refreshLayout;
    this.receiveInviteList = receiveInviteList;
    this.originatorInviteList = originatorInviteList;
    this.llEmptyMeeting = llEmptyMeeting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the inflated root, which bind needs, instead of
    // parent.
    View root = inflater.inflate(R.layout.fragment_meeting_invite, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingInviteBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // id is set before each lookup so a break leaves the failed lookup's id in place.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.receive_invite_list;
      // The assignment throws ClassCastException if this id belongs to a view that is not a
      // SwipeRecyclerView.
      SwipeRecyclerView receiveInviteList = rootView.findViewById(id);
      if (receiveInviteList == null) {
        break missingId;
      }

      id = R.id.originator_invite_list;
      RecyclerView originatorInviteList = rootView.findViewById(id);
      if (originatorInviteList == null) {
        break missingId;
      }

      id = R.id.ll_empty_meeting;
      LinearLayout llEmptyMeeting = rootView.findViewById(id);
      if (llEmptyMeeting == null) {
        break missingId;
      }

      // All five views are non-null here; the root cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentMeetingInviteBinding((LinearLayout) rootView, tabLayout, refreshLayout, receiveInviteList, originatorInviteList, llEmptyMeeting);
    }
    // e.g. a layout without the empty view reaches here with id equal to R.id.ll_empty_meeting,
    // since all four earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
