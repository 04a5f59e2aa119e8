/*
 * Binds a grouped calendar pick list on top of MeetingRoomGroupAdapter, which supplies the groups
 * and calls bindHeader and bindItem. Each header shows its group key as the title. Each body row
 * shows one calendar with a check box, a colour swatch and, for PERSON calendars created by the
 * current person, an edit icon. Checked state is read from checkedIds by calendar id, and every
 * change is only reported through CalendarPickListener, not written back to that list.
 */
package com.obsabex.oa.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.obsabex.oa.app.adapter.group.CalendarGroup;
import com.obsabex.oa.app.adapter.group.MeetingRoomGroupAdapter;
import com.obsabex.oa.app.recycler.CommonViewHolder;
import com.obsabex.oa.app.model.bo.calendar.CalendarInfoPickViewData;
import com.obsabex.oa.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager;

/**
 * <p>title:日历选择适配器</p>
 */
public class CalendarPickAdapter extends MeetingRoomGroupAdapter<String, CalendarInfoPickViewData> {

    /**
     * Ids of calendars shown as checked; empty unless the second constructor supplies a list,
     * which is then kept as the same object.
     */
    private List<String> checkedIds = new ArrayList<>();

    public interface CalendarPickListener {

        void onCheckedChanged(boolean checked, String id);

        void onEditClicked(String id);
    }

    private CalendarPickListener listener;

    public void setListener(CalendarPickListener listener) {
        this.listener = listener;
    }

    public CalendarPickAdapter(List<? extends CalendarGroup<? extends String, ? extends CalendarInfoPickViewData>> data, int
            headerRes, int bodyRes) {
        super(data, headerRes, bodyRes);
    }

    public CalendarPickAdapter(List<? extends CalendarGroup<? extends String, ? extends CalendarInfoPickViewData>> data, int
            headerRes, int bodyRes,
            List<String> checkedIds) {
        super(data, headerRes, bodyRes);
        this.checkedIds = checkedIds;
    }

    @Override
    public void bindItem(CommonViewHolder holder, final CalendarInfoPickViewData item, int groupPosition) {
        View divider = holder.getView(R.id.view_item_fragment_calendar_dialog_list_body_divider);
        View bottom = holder.getView(R.id.view_item_fragment_calendar_dialog_list_body_bottom);
        CardView color = holder.getView(R.id.cv_item_fragment_calendar_dialog_list_body_color);
        final CheckBox choose = holder.getView(R.id.cb_item_fragment_calendar_dialog_list_body_choose);
        ImageView editImageView = holder.getView(R.id.image_tem_fragment_calendar_dialog_list_body_edit);
        // Every bind starts from the default look (edit icon gone, divider shown, bottom space
        // gone) because holders are reused; the steps below only switch parts on.
        editImageView.setVisibility(View.GONE);
        divider.setVisibility(View.VISIBLE);
        bottom.setVisibility(View.GONE);
        // Scans every group: if this item's id equals the id of a group's last item, the row ends
        // that group and shows the bottom space instead of the divider. Empty groups are skipped
        // so get(size - 1) is never called with -1.
        for (CalendarGroup<String, CalendarInfoPickViewData> group : getGroups()) {
            if (group.getItems().isEmpty()) {
                continue;
            }
            CalendarInfoPickViewData last = group.getItems().get(group.getItems().size() - 1);
            if (item.getId().equals(last.getId())) {
                divider.setVisibility(View.GONE);
                bottom.setVisibility(View.VISIBLE);
            }
        }
        // The check box is reset from checkedIds on each bind, since it belongs to the reused view
        // rather than to the item.
        choose.setChecked(checkedIds.contains(item.getId()));
        holder.setText(R.id.tv_item_fragment_calendar_dialog_list_body_title, item.getName());
        // Red is used when Color.parseColor rejects the value, including null.
        int colorValue = Color.RED;
        try {
            colorValue = Color.parseColor(item.getColor());
        } catch (Exception e) {
            colorValue = Color.RED;
            LogUtils.error("transform color error ", e);
        }
        color.setCardBackgroundColor(colorValue);
        // A tap on the box itself has already toggled it, so its new state is reported as it
        // stands.
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    boolean checked = choose.isChecked();
                    listener.onCheckedChanged(checked, item.getId());
                }
            }
        });

        // 'PERSON'.equals keeps a null type from throwing; the creator must also equal the current
        // person id from the SDK manager.
        if ("PERSON".equals(item.getType()) && O2SDKManager.Companion.instance()
                .currentPersonId().equals(item.getCreateor())) {
            editImageView.setVisibility(View.VISIBLE);
            editImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEditClicked(item.getId());
                    }
                }
            });
        }

        // A tap anywhere else on the row flips the box by hand and reports the flipped value. With
        // no listener set, the row tap changes nothing, while a tap on the box still toggles it.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    boolean checked = choose.isChecked();
                    choose.setChecked(!checked);
                    listener.onCheckedChanged(!checked, item.getId());
                }
            }
        });
    }

    @Override
    public void bindHeader(CommonViewHolder holder, String group, int groupPosition) {
        holder.setText(R.id.tv_item_fragment_calendar_dialog_list_header_title, group);
    }

}
