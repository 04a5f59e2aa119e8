/*
 * Binds each TaskApplicationData to a cell that shows its name and marks the name view selected
 * when the item's value is in the adapter's selected-value list. The selected values and the
 * multi-select flag are set from outside; the flag is only stored and returned here and plays no
 * part in binding.
 */
package com.obsabex.oa.app.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskApplicationData;

/**
 * 工作台
 *
 */
public class BenchAdapter extends BaseQuickAdapter<TaskApplicationData, BaseViewHolder> {

    /**
     * Matching uses each item's value, not its name; the list starts empty, so nothing shows as
     * selected until setSelectedValues is called.
     */
    private List<String> selectedValues = new ArrayList<>();

    /**
     * Whether several items may be selected at once; read by the click handler of the grid's owner.
     */
    private boolean multiSelect;

    public BenchAdapter(int layoutResId, List<TaskApplicationData> data, boolean multiSelect) {
        super(layoutResId, data);
        this.multiSelect = multiSelect;
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskApplicationData item) {
        String name = item.getName();
        holder.setText(R.id.tv_bench_name, TextUtils.isEmpty(name) ? "" : name);

        TextView textView = holder.findView(R.id.tv_bench_name);
        if (textView != null) {
            // Both branches set the state, so a recycled cell never keeps the selection of the
            // item it showed before.
            if (selectedValues.contains(item.getValue())) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }
    }

    /**
     * Keeps the given list itself and does not refresh any views; rows change only when they are
     * bound again, for example after notifyDataSetChanged.
     */
    public void setSelectedValues(List<String> selectedValues) {
        this.selectedValues = selectedValues;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }
}
