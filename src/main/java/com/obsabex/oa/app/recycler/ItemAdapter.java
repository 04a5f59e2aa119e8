/*
 * Generic RecyclerView adapter that inflates one layout per item into a CommonViewHolder and
 * leaves filling it to the subclass's bindItem. A click listener, when set, receives the row view
 * and the position the row was bound at.
 */
package com.obsabex.oa.app.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ItemAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private LayoutInflater inflater;

    private int layoutId;

    /**
     * Held by reference, so the adapter always shows the caller's list as it stands; after
     * changing that list the caller must send the notify calls.
     */
    private List<T> items;

    private OnItemClickListener itemClickListener;

    private OnItemLongClickListener itemLongClickListener;

    public ItemAdapter(Context context, List<T> items, int layoutId) {
        this.items = items;

        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, final int position) {
        // bindItem runs before the listeners are attached, so if a click listener is set it
        // replaces any click listener bindItem put on itemView.
        bindItem(holder, getItem(position));
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one from this bind; it is not looked up again at click
                    // time.
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning false reports the long press as not consumed, so a normal click
                    // can still follow when the press ends.
                    itemLongClickListener.onItemLongClick(holder.itemView, position);
                    return false;
                }
            });
        }
    }


    public T getItem(int position) {
        return this.items.get(position);
    }

    public abstract void bindItem(CommonViewHolder holder, T item);

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

      public interface OnItemLongClickListener {

        void onItemLongClick(View view, int position);
    }

}
