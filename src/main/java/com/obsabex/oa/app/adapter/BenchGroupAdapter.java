/*
 * Feeds an AdapterView list in which each row is one application: its name as a heading and a
 * four-column grid of its processes underneath. getView reuses row views through a holder kept on
 * the view tag, then builds a fresh ProcessBenchAdapter for the grid on every bind and picks the
 * grid item layout from the screen density. Clicks on a grid cell pass from ProcessBenchAdapter up
 * to the single ProcessItemListener set here. That listener is read when the click happens, so it
 * may be set after the rows are bound.
 */
package com.obsabex.oa.app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ApplicationWithProcessData;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ProcessInfoData;

/**
 * <p>title:办公业务适配器</p>
 */
public class BenchGroupAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<ApplicationWithProcessData> applications;
    /**
     * Screen density factor given by the caller; values above 1.0 switch grid cells to the
     * grid_item_bench2 layout.
     */
    private float density;

    private ProcessItemListener listener;

    public void setListener(ProcessItemListener listener) {
        this.listener = listener;
    }

    public BenchGroupAdapter(Activity activity, List<ApplicationWithProcessData> applications, float density) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.applications = applications;
        this.density = density;
    }

    @Override
    public int getCount() {
        return applications.size();
    }

    @Override
    public Object getItem(int i) {
        return applications.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BenchViewHolder holder;
        if (view == null) {
            // First use of a row: inflate it, look its two views up once and keep them in a holder
            // on the tag, so recycled rows skip the lookups.
            view = inflater.inflate(R.layout.list_item_bench, null, false);
            holder = new BenchViewHolder();
            holder.title = view.findViewById(R.id.tv_bench_title);
            holder.list = view.findViewById(R.id.rv_bench);
            view.setTag(holder);
        } else
            {
            holder = (BenchViewHolder) view.getTag();
        }
        ApplicationWithProcessData application = applications.get(i);
        String title = application.getName();
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        holder.title.setText(title);

        List<ProcessInfoData> processes = application.getProcessList();
        // Nested scrolling is turned off so the inner grid does not scroll on its own inside the
        // outer list.
        holder.list.setNestedScrollingEnabled(false);
        // A new layout manager and adapter are set on every bind because a recycled row may still
        // hold another application's processes.
        holder.list.setLayoutManager(new GridLayoutManager(activity, 4));
        int layout = R.layout.grid_item_bench;
        // Example: density 2.0 picks grid_item_bench2, while density 1.0 keeps grid_item_bench.
        if (density > 1.0f) {
            layout = R.layout.grid_item_bench2;
        }
        ProcessBenchAdapter adapter = new ProcessBenchAdapter(layout, processes);
        holder.list.setAdapter(adapter);
        adapter.setProcessClickListener(new ProcessBenchAdapter.ProcessClickListener() {
            @Override
            public void onProcessClick(ProcessInfoData item) {
                if (listener != null) {
                    listener.onProcessClick(item);
                }
            }
        });

        return view;
    }

    static class BenchViewHolder {

        TextView title;
        RecyclerView list;
    }

    public interface ProcessItemListener {

        void onProcessClick(ProcessInfoData processData);
    }
}
