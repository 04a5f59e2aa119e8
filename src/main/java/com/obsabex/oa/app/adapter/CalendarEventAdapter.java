package com.obsabex.oa.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.calendar.CalendarEventInfoData;

/**
 * Same binding as HomeScheduleAdapter, but over CalendarEventInfoData directly and reusing the
 * home schedule view ids.
 */
public class CalendarEventAdapter extends BaseQuickAdapter<CalendarEventInfoData, BaseViewHolder> {
    public CalendarEventAdapter(int layoutResId, List<CalendarEventInfoData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarEventInfoData item) {
        if (item != null) {
            String color = item.getColor();
            int colorInt;
            // A color that does not parse (bad digits, length, name, empty or null) falls back to red.
            try {
                colorInt = Color.parseColor(color);
            } catch (Exception e) {
                colorInt = Color.RED; // 设置默认颜色值
            }
            CardView cardView = helper.findView(R.id.cv_home_schedule_indicator_bg);
            if (cardView != null) {
                cardView.setCardBackgroundColor(colorInt);
            }
            String title = item.getTitle();
            helper.setText(R.id.tv_home_schedule_title, TextUtils.isEmpty(title) ? "" : title);
            String startTimeStr = item.getStartTimeStr();
            // Keeps indices 11–15 of the start time, the "HH:mm" of a "yyyy-MM-dd HH:mm" string; a
            // shorter time, such as a date alone, shows nothing.
            helper.setText(R.id.tv_home_schedule_time, startTimeStr == null || startTimeStr.length() < 16 ? "" : startTimeStr.substring(11, 16));

        }
    }
}
