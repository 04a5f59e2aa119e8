// Stand-in for borax12 MaterialDateRangePicker's com.borax12.materialdaterangepicker.time.TimePickerDialog
// (served by no registry here): a dialog to pick a start and an end time, preset to the times
// given; OK hands both to the OnTimeSetListener.
package com.borax12.materialdaterangepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ScrollView;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

/**
 * Unlike the library's dialog, which draws clock-face pickers with one tab for the start time and
 * one for the end time, this stub shows both times as Android TimePicker widgets stacked in a
 * scrolling AlertDialog.
 */
public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd);
    }

    private static final String KEY_HOUR = "hour_of_day";
    private static final String KEY_MINUTE = "minute";
    private static final String KEY_IS_24_HOUR = "is_24_hour_view";
    private static final String KEY_HOUR_END = "hour_of_day_end";
    private static final String KEY_MINUTE_END = "minute_end";

    private OnTimeSetListener callback;

    public TimePickerDialog() {
    }

    public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute,
                                               boolean is24HourMode, int hourOfDayEnd, int minuteEnd) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.callback = callback;
        Bundle args = new Bundle();
        args.putInt(KEY_HOUR, hourOfDay);
        args.putInt(KEY_MINUTE, minute);
        args.putBoolean(KEY_IS_24_HOUR, is24HourMode);
        args.putInt(KEY_HOUR_END, hourOfDayEnd);
        args.putInt(KEY_MINUTE_END, minuteEnd);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        RadialPickerLayout picker = (RadialPickerLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.stubs_range_time_picker, null);
        picker.setTimes(args.getInt(KEY_HOUR), args.getInt(KEY_MINUTE), args.getBoolean(KEY_IS_24_HOUR),
                args.getInt(KEY_HOUR_END), args.getInt(KEY_MINUTE_END));
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(picker);
        return new AlertDialog.Builder(getActivity())
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (callback != null) {
                        callback.onTimeSet(picker, picker.start().getHour(), picker.start().getMinute(),
                                picker.end().getHour(), picker.end().getMinute());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
