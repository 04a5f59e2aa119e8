/*
 * Binds the fragment_home_landscape layout, giving typed access to its banner pager, calendar,
 * refresh container, four recycler views with their more links, and the notification and
 * no-network views. Both inflate overloads inflate the layout and pass the root to bind, and bind
 * also accepts a tree inflated elsewhere. bind looks up 26 views by ID in a fixed order, throws a
 * NullPointerException naming the first one missing, and otherwise hands them to the private
 * constructor, which fills the final fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

/**
 * Fields are final and point into one inflated tree; a new inflation needs a new binding.
 */
public final class FragmentHomeLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final LinearLayout closeNotificationLayout;

  @NonNull
  public final LinearLayout appIndicatorLayout;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final LinearLayout bannerPositionLayout;

  @NonNull
  public final LinearLayout meetingApplyLayout;

  @NonNull
  public final LinearLayout meetingListLayout;

  @NonNull
  public final LinearLayout newsListLayout;

  /**
   * Both a regular and a landscape news list are bound, each with its own container, recycler view
   * and more link, and all six must exist in the layout.
   */
  @NonNull
  public final LinearLayout newsListLandscapeLayout;

  /**
   * Typed as RelativeLayout although the other containers are LinearLayout, so the view under
   * ll_home_process_grid must be a RelativeLayout for the lookup's cast to pass.
   */
  @NonNull
  public final RelativeLayout processGridLayout;

  @NonNull
  public final LinearLayout scheduleAddLayout;

  @NonNull
  public final LinearLayout scheduleListLayout;

  @NonNull
  public final LinearLayout notificationHintLayout;

  /**
   * The refresh container is a SmartRefreshLayout from an external library; this binding only
   * holds the reference.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView meetingRecycler;

  @NonNull
  public final RecyclerView newsRecycler;

  @NonNull
  public final RecyclerView newsLandscapeRecycler;

  @NonNull
  public final RecyclerView scheduleRecycler;

  @NonNull
  public final TextView meetingMoreText;

  @NonNull
  public final TextView newsMoreText;

  @NonNull
  public final TextView newsMoreLandscapeText;

  @NonNull
  public final TextView scheduleMoreText;

  @NonNull
  public final TextView noNetText;

  /**
   * Private so instances come only from bind; takes one argument per lookup in bind, in the same
   * order.
   */
  private FragmentHomeLandscapeBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager bannerPager, @NonNull CalendarView calendarView,
      @NonNull ImageView noDataImage, @NonNull LinearLayout closeNotificationLayout,
      @NonNull LinearLayout appIndicatorLayout, @NonNull LinearLayout bannerContainer,
      @NonNull LinearLayout bannerPositionLayout, @NonNull LinearLayout meetingApplyLayout,
      @NonNull LinearLayout meetingListLayout, @NonNull LinearLayout newsListLayout,
      @NonNull LinearLayout newsListLandscapeLayout,
      @NonNull RelativeLayout processGridLayout, @NonNull LinearLayout scheduleAddLayout,
      @NonNull LinearLayout scheduleListLayout,
      @NonNull LinearLayout notificationHintLayout,
      @NonNull LinearLayout openNotificationLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView meetingRecycler, @NonNull RecyclerView newsRecycler,
      @NonNull RecyclerView newsLandscapeRecycler, @NonNull RecyclerView scheduleRecycler,
      @NonNull TextView meetingMoreText, @NonNull TextView newsMoreText,
      @NonNull TextView newsMoreLandscapeText, @NonNull TextView scheduleMoreText,
      @NonNull TextView noNetText) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.calendarView = calendarView;
    this.noDataImage = noDataImage;
    this.closeNotificationLayout = closeNotificationLayout;
    this.appIndicatorLayout = appIndicatorLayout;
    this.bannerContainer = bannerContainer;
    this.bannerPositionLayout = bannerPositionLayout;
    this.meetingApplyLayout = meetingApplyLayout;
    this.meetingListLayout = meetingListLayout;
    this.newsListLayout = newsListLayout;
    this.newsListLandscapeLayout = newsListLandscapeLayout;
    this.processGridLayout = processGridLayout;
    this.scheduleAddLayout = scheduleAddLayout;
    this.scheduleListLayout = scheduleListLayout;
    this.notificationHintLayout = notificationHintLayout;
    this.refreshLayout = refreshLayout;
    this.meetingRecycler = meetingRecycler;
    this.newsRecycler = newsRecycler;
    this.newsLandscapeRecycler = newsLandscapeRecycler;
    this.scheduleRecycler = scheduleRecycler;
    this.meetingMoreText = meetingMoreText;
    this.newsMoreText = newsMoreText;
    this.newsMoreLandscapeText = newsMoreLandscapeText;
    this.scheduleMoreText = scheduleMoreText;
    this.noNetText = noNetText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root receives no layout params from a
   * parent.
   */
  @NonNull
  public static FragmentHomeLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout root, not the parent, so bind always gets this
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_home_landscape, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; the cast happens only at construction, after all 26 lookups,
   * so a wrong root type surfaces as ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static FragmentHomeLandscapeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first missing ID.
    int id;
    // Any failed check leaves this labelled block and reaches the throw with id equal to the ID
    // just tried.
    missingId: {
      // Setting id before each lookup is what lets the throw name the missing view; reordering
      // these steps changes which ID is reported when several are missing.
      id = R.id.banner_home_app;
      // The generic findViewById result is cast to the local's type, so a view of another class
      // under this ID throws ClassCastException here, not NullPointerException.
      ViewPager bannerPager = rootView.findViewById(id);
      if (bannerPager == null) {
        break missingId;
      }

      // CalendarView here is the imported library class, not android.widget.CalendarView; the view
      // in the layout must be of that class.
      id = R.id.calendarView_meeting_week;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      // Lookups are unconditional: a view the screen may hide at runtime must still exist in the
      // layout, or bind fails.
      id = R.id.iv_home_banner_noData;
      ImageView noDataImage = rootView.findViewById(id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.ll_close_notification;
      LinearLayout closeNotificationLayout = rootView.findViewById(id);
      if (closeNotificationLayout == null) {
        break missingId;
      }

      id = R.id.ll_home_app_indicator;
      LinearLayout appIndicatorLayout = rootView.findViewById(id);
      if (appIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.ll_home_banner_container;
      LinearLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.ll_home_banner_position;
      LinearLayout bannerPositionLayout = rootView.findViewById(id);
      if (bannerPositionLayout == null) {
        break missingId;
      }

      id = R.id.ll_home_meeting_apply;
      LinearLayout meetingApplyLayout = rootView.findViewById(id);
      if (meetingApplyLayout == null) {
        break missingId;
      }

      id = R.id.ll_home_meeting_list;
      LinearLayout meetingListLayout = rootView.findViewById(id);
      if (meetingListLayout == null) {
        break missingId;
      }

      id = R.id.ll_home_news_list;
      LinearLayout newsListLayout = rootView.findViewById(id);
      if (newsListLayout == null) {
        break missingId;
      }

      id = R.id.ll_home_news_list_landscape;
      LinearLayout newsListLandscapeLayout = rootView.findViewById(id);
      if (newsListLandscapeLayout == null) {
        break missingId;
      }

      id = R.id.ll_home_process_grid;
      RelativeLayout processGridLayout = rootView.findViewById(id);
      if (processGridLayout == null) {
        break missingId;
      }

      id = R.id.ll_home_schedule_add;
      LinearLayout scheduleAddLayout = rootView.findViewById(id);
      if (scheduleAddLayout == null) {
        break missingId;
      }

      id = R.id.ll_home_schedule_list;
      LinearLayout scheduleListLayout = rootView.findViewById(id);
      if (scheduleListLayout == null) {
        break missingId;
      }

      id = R.id.ll_notification_hint;
      LinearLayout notificationHintLayout = rootView.findViewById(id);
      if (notificationHintLayout == null) {
        break missingId;
      }

      // This view is required as well: if it is absent, bind fails here as for any other ID.
      id = R.id.ll_open_notification;
      LinearLayout openNotificationLayout = rootView.findViewById(id);
      if (openNotificationLayout == null) {
        break missingId;
      }

      // refreshLayout is an ID constant shared with other layouts; the lookup is limited to this
      // tree, so another layout's view with the same ID is never returned.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_home_meeting;
      RecyclerView meetingRecycler = rootView.findViewById(id);
      if (meetingRecycler == null) {
        break missingId;
      }

      id = R.id.rv_home_news;
      RecyclerView newsRecycler = rootView.findViewById(id);
      if (newsRecycler == null) {
        break missingId;
      }

      id = R.id.rv_home_news_landscape;
      RecyclerView newsLandscapeRecycler = rootView.findViewById(id);
      if (newsLandscapeRecycler == null) {
        break missingId;
      }

      id = R.id.rv_home_schedule;
      RecyclerView scheduleRecycler = rootView.findViewById(id);
      if (scheduleRecycler == null) {
        break missingId;
      }

      id = R.id.tv_home_meeting_more;
      TextView meetingMoreText = rootView.findViewById(id);
      if (meetingMoreText == null) {
        break missingId;
      }

      id = R.id.tv_home_news_more;
      TextView newsMoreText = rootView.findViewById(id);
      if (newsMoreText == null) {
        break missingId;
      }

      id = R.id.tv_home_news_more_landscape;
      TextView newsMoreLandscapeText = rootView.findViewById(id);
      if (newsMoreLandscapeText == null) {
        break missingId;
      }

      id = R.id.tv_home_schedule_more;
      TextView scheduleMoreText = rootView.findViewById(id);
      if (scheduleMoreText == null) {
        break missingId;
      }

      id = R.id.tv_no_net;
      TextView noNetText = rootView.findViewById(id);
      if (noNetText == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the arguments follow the constructor's
      // parameter order exactly, so adding a view means changing both in step.
      return new FragmentHomeLandscapeBinding((LinearLayout) rootView, bannerPager, calendarView,
          noDataImage, closeNotificationLayout, appIndicatorLayout, bannerContainer,
          bannerPositionLayout, meetingApplyLayout, meetingListLayout, newsListLayout,
          newsListLandscapeLayout, processGridLayout, scheduleAddLayout, scheduleListLayout,
          notificationHintLayout, openNotificationLayout, refreshLayout, meetingRecycler,
          newsRecycler, newsLandscapeRecycler, scheduleRecycler, meetingMoreText, newsMoreText,
          newsMoreLandscapeText, scheduleMoreText, noNetText);
    }
    // Example: if tv_no_net is the only absent view, the 25 earlier lookups pass, the last check
    // breaks with id set to it, and the message ends with id/tv_no_net.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a named failure at bind time instead of a null reference later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
