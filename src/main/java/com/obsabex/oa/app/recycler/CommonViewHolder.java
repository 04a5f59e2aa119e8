/*
 * A RecyclerView holder that caches child views by id, so repeated lookups skip findViewById, and
 * offers chainable setters for text, images and CircleTextView content. It stores itself as its
 * root view's tag.
 */
package com.obsabex.oa.app.recycler;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsabex.oa.app.widgets.CircleTextView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    private View rootView;

    public CommonViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.views = new SparseArray<View>();
        this.rootView.setTag(this);
    }

    /**
     * The first request for an id searches the item tree and caches the result. A cached null
     * reads as absent, so an id the layout lacks is searched again each time. The cast is
     * unchecked, so asking for the wrong type fails where the caller uses the result.
     */
    public <T extends View> T getView(int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.rootView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Each setter returns this, so calls can be chained; each one expects the id to exist in the
     * layout.
     */
    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView img = getView(viewId);
        img.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setText(int viewId, String value) {
        TextView tv = getView(viewId);
        tv.setText(value);
        return this;
    }

    public View getRootView() {
        return this.rootView;
    }

    public CommonViewHolder setCircleText(int viewId, String txt, int colorTag) {
        CircleTextView circleTextView = getView(viewId);
        circleTextView.setTextAndCircleColor(txt, colorTag);
        return this;
    }
}
