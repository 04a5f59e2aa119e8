/*
 * Links the home fragment's inflated fragment_home layout to typed references for its banner
 * pager, meeting calendar, refresh layout, three RecyclerView lists and their header controls.
 * inflate and inflateWithParent inflate the layout and hand its root to bind. bind checks each
 * required ID in a fixed order and throws a NullPointerException naming the first one that is
 * absent. Only when every view is found does the private constructor run, copying a subset into
 * public final fields. Nothing changes after construction.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class FragmentHomeBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout; all other fields point at views found at or
     * under it.
     */
    private final LinearLayout rootLayout;
    /**
     * Every public field is set once, in the constructor, from a lookup already checked for null,
     * so none is null on a constructed binding.
     */
    public final ViewPager bannerViewPager;
    public final MaterialCalendarView meetingCalendarView;
    /**
     * Holds the view with ID iv_home_banner_noData; bannerViewPager holds banner_home_app.
     */
    public final ImageView noDataImage;
    public final LinearLayout appIndicatorLayout;
    public final LinearLayout bannerContainer;
    /**
     * Typed RelativeLayout although its ID, ll_home_process_grid, shares the ll_ prefix of the
     * LinearLayout IDs. The layout must declare that view as a RelativeLayout, or bind's cast
     * fails.
     */
    public final RelativeLayout processGridLayout;
    /**
     * SmartRefreshLayout comes from the SmartRefreshLayout library and is found by the ID
     * refreshLayout.
     */
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView meetingRecycler;
    public final RecyclerView newsRecycler;
    public final RecyclerView scheduleRecycler;
    /**
     * meetingApplyLayout and scheduleAddLayout hold ll_home_meeting_apply and
     * ll_home_schedule_add. The meeting, news and schedule list containers are required by bind
     * but not kept.
     */
    public final LinearLayout meetingApplyLayout;
    public final LinearLayout scheduleAddLayout;
    /**
     * The three "more" text views pair with the three RecyclerView fields above, one each for
     * meetings, news and schedule.
     */
    public final TextView meetingMoreText;
    public final TextView newsMoreText;
    public final TextView scheduleMoreText;

    /**
     * Private, so instances come only from bind. Its parameters follow bind's lookup order.
     * meetingListLayout, newsListLayout, scheduleListLayout and noNetText must exist but are not
     * stored, so they can be reached only through getRoot().
     */
    private FragmentHomeBinding(LinearLayout root, ViewPager bannerViewPager, MaterialCalendarView meetingCalendarView, ImageView noDataIcon, LinearLayout appIndicatorLayout, LinearLayout bannerContainer, LinearLayout meetingApplyLayout, LinearLayout meetingListLayout, LinearLayout newsListLayout, RelativeLayout processGridLayout, LinearLayout scheduleAddLayout, LinearLayout scheduleListLayout, SmartRefreshLayout refreshLayout, RecyclerView meetingRecycler, RecyclerView newsRecycler, RecyclerView scheduleRecycler, TextView meetingMoreText, TextView newsMoreText, TextView scheduleMoreText, TextView noNetText) {
        this.rootLayout = root;
        this.bannerViewPager = bannerViewPager;
        this.meetingCalendarView = meetingCalendarView;
        this.noDataImage = noDataIcon;
        this.appIndicatorLayout = appIndicatorLayout;
        this.bannerContainer = bannerContainer;
        this.processGridLayout = processGridLayout;
        this.refreshLayout = refreshLayout;
        this.meetingRecycler = meetingRecycler;
        this.newsRecycler = newsRecycler;
        this.scheduleRecycler = scheduleRecycler;
        this.meetingApplyLayout = meetingApplyLayout;
        this.scheduleAddLayout = scheduleAddLayout;
        this.meetingMoreText = meetingMoreText;
        this.newsMoreText = newsMoreText;
        this.scheduleMoreText = scheduleMoreText;
    }

    /**
     * Inflates with no parent, so the returned root is detached and has no layout params from a
     * container.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Calling this with attachToParent true and a null parent fails at parent.addView with a
     * NullPointerException.
     */
    public static FragmentHomeBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params. Attaching is done separately below, so
        // this call returns the inflated root rather than the parent, and bind receives the right
        // view.
        View view = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The add happens first, so a missing view makes bind throw after the root is already
        // inside parent.
        return bind(view);
    }

    /**
     * Accepts any view tree. view must be the root of a fragment_home layout and itself a
     * LinearLayout, or the final cast throws ClassCastException.
     */
    public static FragmentHomeBinding bind(View view) {
        // Before each lookup, missingId is set to the ID being searched. A null result falls
        // through every enclosing if to the throw below with that ID still set. Example: if
        // everything through ll_home_schedule_list is found but refreshLayout is not, the message
        // names refreshLayout and the RecyclerView IDs are never searched.
        int missingId = R.id.banner_home_app;
        ViewPager pager = (ViewPager) view.findViewById(R.id.banner_home_app);
        if (pager != null) {
            missingId = R.id.calendarView_meeting_date;
            // Must be the MaterialCalendarView widget from the material calendar library; a view
            // of another class with this ID makes the cast throw.
            MaterialCalendarView calendar = (MaterialCalendarView) view.findViewById(R.id.calendarView_meeting_date);
            if (calendar != null) {
                missingId = R.id.iv_home_banner_noData;
                ImageView noDataIcon = (ImageView) view.findViewById(R.id.iv_home_banner_noData);
                if (noDataIcon != null) {
                    missingId = R.id.ll_home_app_indicator;
                    LinearLayout appIndicatorLayout = (LinearLayout) view.findViewById(R.id.ll_home_app_indicator);
                    if (appIndicatorLayout != null) {
                        missingId = R.id.ll_home_banner_container;
                        LinearLayout bannerContainer = (LinearLayout) view.findViewById(R.id.ll_home_banner_container);
                        if (bannerContainer != null) {
                            missingId = R.id.ll_home_meeting_apply;
                            LinearLayout meetingApplyLayout = (LinearLayout) view.findViewById(R.id.ll_home_meeting_apply);
                            if (meetingApplyLayout != null) {
                                missingId = R.id.ll_home_meeting_list;
                                LinearLayout meetingListLayout = (LinearLayout) view.findViewById(R.id.ll_home_meeting_list);
                                if (meetingListLayout != null) {
                                    missingId = R.id.ll_home_news_list;
                                    LinearLayout newsListLayout = (LinearLayout) view.findViewById(R.id.ll_home_news_list);
                                    if (newsListLayout != null) {
                                        missingId = R.id.ll_home_process_grid;
                                        // Cast to RelativeLayout, not LinearLayout, despite the
                                        // ll_ prefix.
                                        RelativeLayout processGridLayout = (RelativeLayout) view.findViewById(R.id.ll_home_process_grid);
                                        if (processGridLayout != null) {
                                            missingId = R.id.ll_home_schedule_add;
                                            LinearLayout scheduleAddLayout = (LinearLayout) view.findViewById(R.id.ll_home_schedule_add);
                                            if (scheduleAddLayout != null) {
                                                missingId = R.id.ll_home_schedule_list;
                                                LinearLayout scheduleListLayout = (LinearLayout) view.findViewById(R.id.ll_home_schedule_list);
                                                if (scheduleListLayout != null) {
                                                    missingId = R.id.refreshLayout;
                                                    // This ID is plain refreshLayout, without the prefix
                                                    // style of the other IDs, so it must match the
                                                    // layout exactly.
                                                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
                                                    if (refreshLayout != null) {
                                                        missingId = R.id.rv_home_meeting;
                                                        RecyclerView meetingRecycler = (RecyclerView) view.findViewById(R.id.rv_home_meeting);
                                                        if (meetingRecycler != null) {
                                                            missingId = R.id.rv_home_news;
                                                            RecyclerView newsRecycler = (RecyclerView) view.findViewById(R.id.rv_home_news);
                                                            if (newsRecycler != null) {
                                                                missingId = R.id.rv_home_schedule;
                                                                RecyclerView scheduleRecycler = (RecyclerView) view.findViewById(R.id.rv_home_schedule);
                                                                if (scheduleRecycler != null) {
                                                                    missingId = R.id.tv_home_meeting_more;
                                                                    TextView meetingMoreText = (TextView) view.findViewById(R.id.tv_home_meeting_more);
                                                                    if (meetingMoreText != null) {
                                                                        missingId = R.id.tv_home_news_more;
                                                                        TextView newsMoreText = (TextView) view.findViewById(R.id.tv_home_news_more);
                                                                        if (newsMoreText != null) {
                                                                            missingId = R.id.tv_home_schedule_more;
                                                                            TextView scheduleMoreText = (TextView) view.findViewById(R.id.tv_home_schedule_more);
                                                                            if (scheduleMoreText != null) {
                                                                                missingId = R.id.tv_no_net;
                                                                                // noNetText is the last required view; it is passed
                                                                                // to the constructor but not stored.
                                                                                TextView noNetText = (TextView) view.findViewById(R.id.tv_no_net);
                                                                                if (noNetText != null) {
                                                                                    // Reached only when all lookups succeeded. Many
                                                                                    // arguments share a type, such as the LinearLayouts,
                                                                                    // RecyclerViews and TextViews, so their order must
                                                                                    // match the constructor's parameters or views will
                                                                                    // be bound to the wrong fields without a compile
                                                                                    // error.
                                                                                    return new FragmentHomeBinding((LinearLayout) view, pager, calendar, noDataIcon, appIndicatorLayout, bannerContainer, meetingApplyLayout, meetingListLayout, newsListLayout, processGridLayout, scheduleAddLayout, scheduleListLayout, refreshLayout, meetingRecycler, newsRecycler, scheduleRecycler, meetingMoreText, newsMoreText, scheduleMoreText, noNetText);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer ID into "package:id/entry" text, such as
        // package:id/refreshLayout, so the message is readable.
        String resourceName = view.getResources().getResourceName(missingId);
        // Failing with an exception instead of returning null ensures a caller never holds a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // ViewBinding
    public LinearLayout getRoot() {
        // Returned as LinearLayout, a narrower type than ViewBinding's View, so callers need no
        // cast.
        return rootLayout;
    }
}
