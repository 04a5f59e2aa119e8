// Stand-in for the haibin CalendarView library's com.haibin.calendarview.CalendarView (served by no
// registry here). A week strip: the seven days (Sunday first) of the week that holds today, each
// with its weekday and day number; today is selected at the start, and a tap selects a day and
// tells the OnCalendarSelectListener.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's view, which shows a whole month and can page to other months, this stub
 * shows only the week that holds today, as plain text cells. It sets no range limit, so it never
 * calls onCalendarOutOfRange.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {

        /** A day outside the range that the view allows; every day of this strip is inside it. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final int SELECTED_COLOR = 0xFF2A7EF4;

    private final Calendar today;
    private final List<Calendar> days = new ArrayList<>();
    private final List<TextView> cells = new ArrayList<>();
    private Calendar selected;
    private OnCalendarSelectListener listener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar cursor = (java.util.Calendar) now.clone();
        cursor.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - now.get(java.util.Calendar.DAY_OF_WEEK));
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        Calendar todayInStrip = null;
        for (int i = 0; i < 7; i++) {
            Calendar day = day(cursor);
            if (cursor.get(java.util.Calendar.DAY_OF_YEAR) == now.get(java.util.Calendar.DAY_OF_YEAR)) {
                todayInStrip = day;
            }
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, padding, 0, padding);
            cell.setText(weekdays[cursor.get(java.util.Calendar.DAY_OF_WEEK)] + "\n" + day.getDay());
            cell.setOnClickListener(v -> select(day, true));
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            days.add(day);
            cells.add(cell);
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        today = todayInStrip;
        select(today, false);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        for (int i = 0; i < cells.size(); i++) {
            boolean on = days.get(i) == day;
            cells.get(i).setBackgroundColor(on ? SELECTED_COLOR : Color.TRANSPARENT);
            cells.get(i).setTextColor(on ? Color.WHITE : Color.DKGRAY);
        }
        if (isClick && listener != null) {
            listener.onCalendarSelect(day, true);
        }
    }

    private static Calendar day(java.util.Calendar date) {
        Calendar day = new Calendar();
        day.setYear(date.get(java.util.Calendar.YEAR));
        day.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        day.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        return day;
    }
}
