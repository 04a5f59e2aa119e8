/*
 * Binds the views of the fragment_schedule_my layout: a calendar with a month-change control, a
 * refresh layout, a recycler view, an empty-state layout, two day labels and a create button.
 * inflate builds the view tree and passes its root to bind, which finds each of nine required
 * views by ID in a fixed order. bind either returns a binding holding all of them or throws naming
 * the first one missing. Owners read the public fields and attach getRoot, a FrameLayout.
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

public final class ScheduleMyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found under R.id.calendarView_schedule_date.
     */
    @NonNull
    public final MaterialCalendarView calendarView;

    /**
     * Found under R.id.fab_schedule_create and typed as CircleImageView; if the layout declares
     * another view class at that ID, the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CircleImageView fabCreate;

    /**
     * Found under R.id.image_schedule_main_month_chang, while monthChangeLayout uses
     * ll_schedule_main_month_chang.
     */
    @NonNull
    public final ImageView monthChangeImage;

    /**
     * Found under R.id.ll_empty.
     */
    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final LinearLayout monthChangeLayout;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Found under R.id.schedule_recycler_view, and refreshLayout under R.id.refreshLayout.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Found under tv_schedule_choose_day, and currentDayText under tv_schedule_current_day.
     */
    @NonNull
    public final TextView chooseDayText;

    @NonNull
    public final TextView currentDayText;

    /**
     * Private, so a binding exists only after bind has found all nine views.
     */
    private ScheduleMyBinding(@NonNull FrameLayout rootView, @NonNull MaterialCalendarView calendarView,
            @NonNull CircleImageView fabCreate, @NonNull ImageView monthChangeImage,
            @NonNull LinearLayout emptyLayout, @NonNull LinearLayout monthChangeLayout,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
            @NonNull TextView chooseDayText, @NonNull TextView currentDayText) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.fabCreate = fabCreate;
        this.monthChangeImage = monthChangeImage;
        this.emptyLayout = emptyLayout;
        this.monthChangeLayout = monthChangeLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.chooseDayText = chooseDayText;
        this.currentDayText = currentDayText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScheduleMyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated without parent layout params and left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScheduleMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout root itself,
        // which bind requires; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_schedule_my, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScheduleMyBinding bind(@NonNull View rootView) {
        // Throws naming the first required view that is missing from the layout.
        int id;
        // id is set just before each lookup; a null result breaks out of this block with id naming
        // that view, skipping the return and reaching the throw. Checks run in field order, so
        // with the calendar and create button present but image_schedule_main_month_chang absent,
        // the message names that third ID.
        missingId: {
            id = R.id.calendarView_schedule_date;
            MaterialCalendarView calendarView = rootView.findViewById(R.id.calendarView_schedule_date);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.fab_schedule_create;
            CircleImageView fabCreate = rootView.findViewById(R.id.fab_schedule_create);
            if (fabCreate == null) {
                break missingId;
            }

            id = R.id.image_schedule_main_month_chang;
            ImageView monthChangeImage = rootView.findViewById(R.id.image_schedule_main_month_chang);
            if (monthChangeImage == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout emptyLayout = rootView.findViewById(R.id.ll_empty);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.ll_schedule_main_month_chang;
            LinearLayout monthChangeLayout = rootView.findViewById(R.id.ll_schedule_main_month_chang);
            if (monthChangeLayout == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.schedule_recycler_view;
            RecyclerView recyclerView = rootView.findViewById(R.id.schedule_recycler_view);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_schedule_choose_day;
            TextView chooseDayText = rootView.findViewById(R.id.tv_schedule_choose_day);
            if (chooseDayText == null) {
                break missingId;
            }

            id = R.id.tv_schedule_current_day;
            TextView currentDayText = rootView.findViewById(R.id.tv_schedule_current_day);
            if (currentDayText == null) {
                break missingId;
            }

            // The layout root must be a FrameLayout, or this cast throws ClassCastException.
            return new ScheduleMyBinding((FrameLayout) rootView, calendarView, fabCreate, monthChangeImage,
                    emptyLayout, monthChangeLayout, refreshLayout, recyclerView, chooseDayText, currentDayText);
        }
        // getResourceName gives the package:type/entry form of the ID, for example
        // package:id/ll_empty.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
