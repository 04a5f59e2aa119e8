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
 * Binds home-page schedule rows. Each ScheduleItem's data is cast to CalendarEventInfoData.
 */
public class HomeScheduleAdapter extends BaseQuickAdapter<net.zoneland.o2.view.ScheduleItem, BaseViewHolder> {
    public HomeScheduleAdapter(int layoutResId, List<net.zoneland.o2.view.ScheduleItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, net.zoneland.o2.view.ScheduleItem item) {
        CalendarEventInfoData data = (CalendarEventInfoData) item.getData();
        // Rows whose data is null are not rebound, so the reused view keeps its previous content.
        if (data != null) {
            String color = data.getColor();
            int colorInt;
            // A color string that does not parse (bad digits, length, name, empty or null) falls back to red.
            try {
                colorInt = Color.parseColor(color);
            } catch (Exception e) {
                colorInt = Color.RED; // 设置默认颜色值
            }
            CardView cardView = helper.findView(R.id.cv_home_schedule_indicator_bg);
            if(cardView != null){
                cardView.setCardBackgroundColor(colorInt);
            }
            String title = data.getTitle();
            helper.setText(R.id.tv_home_schedule_title, TextUtils.isEmpty(title) ? "" : title);
            String startTimeStr = data.getStartTimeStr();
            // Keeps the five characters at indices 11–15, e.g. "HH:mm" from "yyyy-MM-dd HH:mm:ss"; a
            // shorter time, such as a date alone, shows nothing.
            helper.setText(R.id.tv_home_schedule_time, startTimeStr == null || startTimeStr.length() < 16 ? "" : startTimeStr.substring(11, 16));
        }
    }
}
