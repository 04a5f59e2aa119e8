/*
 * Shows a full-width popup with a given title and message at the top of the activity window,
 * opened and closed through toggle.
 */
package com.obsabex.oa.app.launch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obsabex.oa.app.utils.WindowUtils;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public class PermissionRequestPopup extends PopupWindow implements PopupWindow.OnDismissListener {

    private final Activity activity;

    public PermissionRequestPopup(Activity activity, String title, String content) {
        super(activity);
        this.activity = activity;
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_permission_request, null);
        setContentView(view);
        // The height is fixed by the dp_200 dimension resource, while the width follows the screen
        // width.
        int height = (int) activity.getResources().getDimension(R.dimen.dp_200);
        setWidth(WindowUtils.getScreenWidth(activity));
        setHeight(height);
        // Focusable, so the popup receives key events while it is shown.
        setFocusable(true);
        update();
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // If the layout has no tv_title or tv_content, that text is left unset and nothing fails.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        TextView tvContent = view.findViewById(R.id.tv_content);
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }


    // Shows the popup at the top of the window, or dismisses it when already showing.
    public void toggle(View view){
        if (!isShowing()) {
            showAtLocation(view, Gravity.TOP,0, 0);
            // Passes 1.0f, the value onDismiss also uses, so showing this popup keeps the activity
            // at full alpha, unlike the 0.7f used by the bench filter popups.
            WindowUtils.setBackgroundAlpha(activity, 1.0f);
            // The listener is registered on each show, so onDismiss runs however the popup is
            // closed afterwards.
            setOnDismissListener(this);
        }else{
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        WindowUtils.setBackgroundAlpha(activity, 1.0f);
    }
}
