// Stand-in for borax12 MaterialDateRangePicker's com.borax12.materialdaterangepicker.time.RadialPickerLayout
// (served by no registry here): the picker view of the time-range dialog, here a start and an end
// Android TimePicker (layout stubs_range_time_picker).
package com.borax12.materialdaterangepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public class RadialPickerLayout extends LinearLayout {

    private TimePicker start;
    private TimePicker end;

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        start = findViewById(R.id.stubs_range_time_start);
        end = findViewById(R.id.stubs_range_time_end);
    }

    void setTimes(int hourOfDay, int minute, boolean is24HourMode, int hourOfDayEnd, int minuteEnd) {
        start.setIs24HourView(is24HourMode);
        end.setIs24HourView(is24HourMode);
        start.setHour(hourOfDay);
        start.setMinute(minute);
        end.setHour(hourOfDayEnd);
        end.setMinute(minuteEnd);
    }

    TimePicker start() {
        return start;
    }

    TimePicker end() {
        return end;
    }
}
