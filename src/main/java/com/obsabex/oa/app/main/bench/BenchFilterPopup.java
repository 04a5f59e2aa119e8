/*
 * Shows a bottom popup listing applications in a three-column grid with a close control, and
 * reports the tapped grid position to a listener. The constructor builds the content from the
 * given list. toggle opens the popup at the bottom of the window with
 * WindowUtils.setBackgroundAlpha set to 0.7f, or closes it if it is already showing. onDismiss
 * sets the alpha back to 1.0f whenever the popup closes. Selecting an item does not close the
 * popup.
 */
package com.obsabex.oa.app.main.bench;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsabex.oa.app.adapter.ApplicationListAdapter;
import com.obsabex.oa.app.utils.WindowUtils;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.ApplicationWithProcessData;

public class BenchFilterPopup extends PopupWindow implements PopupWindow.OnDismissListener {

    private final Activity activity;
    private int yOffset = 0;
    /**
     * Null until setOnFilterSelectedListener is called; clicks made while it is null are dropped.
     */
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener {

        /**
         * Receives the grid position from the adapter click, not an application object, so the
         * owner resolves it against its own list.
         */
        void onItemSelected(int position);
    }

    public BenchFilterPopup(Activity activity, List<ApplicationWithProcessData> appList) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_bottom_bench_filter, null);
        setContentView(view);
        activity.getResources().getDimension(R.dimen.dp_249);
        setWidth(WindowUtils.getScreenWidth(activity));
        // Half the screen height by integer division: a 1920 px screen gives 960 px, and 2339 px
        // gives 1169 px.
        setHeight(WindowUtils.getScreenHeight(activity) / 2);
        setFocusable(true);
        update();
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview);
        RelativeLayout rlClose = (RelativeLayout) view.findViewById(R.id.rl_bench_filter_close);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_bench_filter);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        BaseQuickAdapter<ApplicationWithProcessData, BaseViewHolder> appListAdapter =
                new ApplicationListAdapter(R.layout.grid_item_bench_filter, appList);
        recyclerView.setAdapter(appListAdapter);
        // The listener field is read at click time, so a listener set after construction still
        // receives clicks.
        appListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops selection reports.
     */
    public void setOnFilterSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    // Shows the popup at the bottom and dims the activity, or dismisses it when already showing.
    public void toggle(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, yOffset);
            WindowUtils.setBackgroundAlpha(activity, 0.7f);
            setOnDismissListener(this);
        } else {
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        WindowUtils.setBackgroundAlpha(activity, 1.0f);
    }
}
