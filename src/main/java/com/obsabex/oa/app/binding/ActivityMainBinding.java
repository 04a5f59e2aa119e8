/*
 * Gives typed, final references to every view the activity_main layout must contain, so callers
 * skip repeated ID lookups. Both inflate overloads inflate the layout and hand its root to bind,
 * and bind can also wrap a tree that was inflated elsewhere. bind looks up each view by ID, stops
 * at the first one that is absent and throws a NullPointerException naming it; otherwise it passes
 * all the views to the private constructor. A returned binding therefore holds a LinearLayout root
 * and 22 non-null views: the content pager, the task badge, and an indicator, icon, tab container
 * and label for each of the five bottom tabs.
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

/**
 * Every field is final and assigned once, so an instance is fixed to one inflated tree; inflating
 * again gives a new instance whose fields point at new views.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomViewPager contentPager;

  @NonNull
  public final ImageView benchIndicator;

  @NonNull
  public final ImageView contactIndicator;

  @NonNull
  public final ImageView homeIndicator;

  @NonNull
  public final ImageView myIndicator;

  @NonNull
  public final ImageView taskIndicator;

  @NonNull
  public final ImageView bottomBenchIcon;

  @NonNull
  public final ImageView bottomContactIcon;

  @NonNull
  public final ImageView bottomHomeIcon;

  @NonNull
  public final ImageView bottomMyIcon;

  @NonNull
  public final ImageView bottomTaskIcon;

  @NonNull
  public final RelativeLayout bottomBenchTab;

  @NonNull
  public final RelativeLayout bottomContactTab;

  @NonNull
  public final RelativeLayout bottomHomeTab;

  @NonNull
  public final RelativeLayout bottomMyTab;

  @NonNull
  public final RelativeLayout bottomTaskTab;

  /**
   * Only the task tab has a badge here; the other four tabs have an indicator, icon, tab container
   * and label but no badge.
   */
  @NonNull
  public final TextView taskBadge;

  @NonNull
  public final TextView bottomBenchLabel;

  @NonNull
  public final TextView bottomContactLabel;

  @NonNull
  public final TextView bottomHomeLabel;

  @NonNull
  public final TextView bottomMyLabel;

  @NonNull
  public final TextView bottomTaskLabel;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null before calling.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull CustomViewPager contentPager,
      @NonNull ImageView benchIndicator, @NonNull ImageView contactIndicator,
      @NonNull ImageView homeIndicator, @NonNull ImageView myIndicator,
      @NonNull ImageView taskIndicator, @NonNull ImageView bottomBenchIcon,
      @NonNull ImageView bottomContactIcon, @NonNull ImageView bottomHomeIcon,
      @NonNull ImageView bottomMyIcon, @NonNull ImageView bottomTaskIcon,
      @NonNull RelativeLayout bottomBenchTab, @NonNull RelativeLayout bottomContactTab,
      @NonNull RelativeLayout bottomHomeTab, @NonNull RelativeLayout bottomMyTab,
      @NonNull RelativeLayout bottomTaskTab, @NonNull TextView taskBadge,
      @NonNull TextView bottomBenchLabel, @NonNull TextView bottomContactLabel,
      @NonNull TextView bottomHomeLabel, @NonNull TextView bottomMyLabel,
      @NonNull TextView bottomTaskLabel) {
    this.rootView = rootView;
    this.contentPager = contentPager;
    this.benchIndicator = benchIndicator;
    this.contactIndicator = contactIndicator;
    this.homeIndicator = homeIndicator;
    this.myIndicator = myIndicator;
    this.taskIndicator = taskIndicator;
    this.bottomBenchIcon = bottomBenchIcon;
    this.bottomContactIcon = bottomContactIcon;
    this.bottomHomeIcon = bottomHomeIcon;
    this.bottomMyIcon = bottomMyIcon;
    this.bottomTaskIcon = bottomTaskIcon;
    this.bottomBenchTab = bottomBenchTab;
    this.bottomContactTab = bottomContactTab;
    this.bottomHomeTab = bottomHomeTab;
    this.bottomMyTab = bottomMyTab;
    this.bottomTaskTab = bottomTaskTab;
    this.taskBadge = taskBadge;
    this.bottomBenchLabel = bottomBenchLabel;
    this.bottomContactLabel = bottomContactLabel;
    this.bottomHomeLabel = bottomHomeLabel;
    this.bottomMyLabel = bottomMyLabel;
    this.bottomTaskLabel = bottomTaskLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attachment, so the layout root gets no layout
   * params derived from a parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent, which
    // is what bind needs; the parent, when given, is used only to build layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, before any
      // lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree, not only one built by inflate; its root must be a LinearLayout, or
   * the cast at construction throws ClassCastException after all lookups have passed.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first missing ID.
    int id;
    // Each failed check breaks out of this labelled block, skipping the return and landing on the
    // throw with id still holding the ID that just failed.
    missingId: {
      // id is set before each lookup so that on failure it names the missing view; the order of
      // these steps decides which ID is reported when several are absent.
      id = R.id.content_fragmentView_id;
      // findViewById searches only the root and its descendants, and its generic result is cast to
      // the local's type, so a view of another class under this ID throws ClassCastException.
      CustomViewPager contentPager = rootView.findViewById(id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.iv_indicator_bench;
      ImageView benchIndicator = rootView.findViewById(id);
      if (benchIndicator == null) {
        break missingId;
      }

      id = R.id.iv_indicator_contact;
      ImageView contactIndicator = rootView.findViewById(id);
      if (contactIndicator == null) {
        break missingId;
      }

      id = R.id.iv_indicator_home;
      ImageView homeIndicator = rootView.findViewById(id);
      if (homeIndicator == null) {
        break missingId;
      }

      id = R.id.iv_indicator_my;
      ImageView myIndicator = rootView.findViewById(id);
      if (myIndicator == null) {
        break missingId;
      }

      id = R.id.iv_indicator_task;
      ImageView taskIndicator = rootView.findViewById(id);
      if (taskIndicator == null) {
        break missingId;
      }

      id = R.id.iv_main_bottom_bench;
      ImageView bottomBenchIcon = rootView.findViewById(id);
      if (bottomBenchIcon == null) {
        break missingId;
      }

      id = R.id.iv_main_bottom_contact;
      ImageView bottomContactIcon = rootView.findViewById(id);
      if (bottomContactIcon == null) {
        break missingId;
      }

      id = R.id.iv_main_bottom_home;
      ImageView bottomHomeIcon = rootView.findViewById(id);
      if (bottomHomeIcon == null) {
        break missingId;
      }

      id = R.id.iv_main_bottom_my;
      ImageView bottomMyIcon = rootView.findViewById(id);
      if (bottomMyIcon == null) {
        break missingId;
      }

      id = R.id.iv_main_bottom_task;
      ImageView bottomTaskIcon = rootView.findViewById(id);
      if (bottomTaskIcon == null) {
        break missingId;
      }

      id = R.id.rl_main_bottom_bench;
      RelativeLayout bottomBenchTab = rootView.findViewById(id);
      if (bottomBenchTab == null) {
        break missingId;
      }

      id = R.id.rl_main_bottom_contact;
      RelativeLayout bottomContactTab = rootView.findViewById(id);
      if (bottomContactTab == null) {
        break missingId;
      }

      id = R.id.rl_main_bottom_home;
      RelativeLayout bottomHomeTab = rootView.findViewById(id);
      if (bottomHomeTab == null) {
        break missingId;
      }

      id = R.id.rl_main_bottom_my;
      RelativeLayout bottomMyTab = rootView.findViewById(id);
      if (bottomMyTab == null) {
        break missingId;
      }

      id = R.id.rl_main_bottom_task;
      RelativeLayout bottomTaskTab = rootView.findViewById(id);
      if (bottomTaskTab == null) {
        break missingId;
      }

      id = R.id.tv_main_badge_task;
      TextView taskBadge = rootView.findViewById(id);
      if (taskBadge == null) {
        break missingId;
      }

      id = R.id.tv_main_bottom_bench;
      TextView bottomBenchLabel = rootView.findViewById(id);
      if (bottomBenchLabel == null) {
        break missingId;
      }

      id = R.id.tv_main_bottom_contact;
      TextView bottomContactLabel = rootView.findViewById(id);
      if (bottomContactLabel == null) {
        break missingId;
      }

      id = R.id.tv_main_bottom_home;
      TextView bottomHomeLabel = rootView.findViewById(id);
      if (bottomHomeLabel == null) {
        break missingId;
      }

      id = R.id.tv_main_bottom_my;
      TextView bottomMyLabel = rootView.findViewById(id);
      if (bottomMyLabel == null) {
        break missingId;
      }

      id = R.id.tv_main_bottom_task;
      TextView bottomTaskLabel = rootView.findViewById(id);
      if (bottomTaskLabel == null) {
        break missingId;
      }

      // Reached only after all 22 lookups returned views.
      return new ActivityMainBinding((LinearLayout) rootView, contentPager, benchIndicator,
          contactIndicator, homeIndicator, myIndicator, taskIndicator, bottomBenchIcon,
          bottomContactIcon, bottomHomeIcon, bottomMyIcon, bottomTaskIcon, bottomBenchTab,
          bottomContactTab, bottomHomeTab, bottomMyTab, bottomTaskTab, taskBadge, bottomBenchLabel,
          bottomContactLabel, bottomHomeLabel, bottomMyLabel, bottomTaskLabel);
    }
    // Example: with the pager present but iv_indicator_bench absent, the second check breaks with
    // id set to that ID, and getResourceName returns its full package:id/iv_indicator_bench name.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets a NullPointerException whose message names the view, instead of a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
