/*
 * Generic RecyclerView adapter over a caller's list: each item is inflated from one layout into a
 * CommonViewHolder and filled by the subclass's convert, and one extra supplied view can be added.
 * Adding or removing that view posts notifyDataSetChanged through a new Handler, so the list
 * refreshes on a later pass of the thread's message loop rather than at once. View type 0 marks a
 * list row and type 1 the extra view.
 */
package com.obsabex.oa.app.recycler;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private LayoutInflater inflater;

    private int layoutId;

    private List<T> items;

    private View headerView;

    private HeaderFooterAdapter.OnItemClickListener itemClickListener;

    private HeaderFooterAdapter.OnItemLongClickListener itemLongClickListener;

    public HeaderFooterAdapter(Context context, List<T> items, int layoutId) {
        this.items = items;

        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 wraps the stored extra view instead of inflating one, so headerView must still be
        // set when RecyclerView asks for that type.
        if (viewType == 0) {
            View view = inflater.inflate(layoutId, parent, false);
            return new CommonViewHolder(view);
        } else {
            return new HeaderViewHolder(headerView);
        }
    }

    /**
     * Only one extra view is held, so a second call replaces the first. new Handler() binds to the
     * calling thread's Looper, so the call has to come from a thread that has one, normally the
     * main thread.
     */
    public void addHeader(View view) {
        headerView = view;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }


    /**
     * The argument is ignored; whichever extra view is held is dropped.
     */
    public void removeHeader(View view) {
        headerView = null;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClickListener(HeaderFooterAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void dispatchItemClick(final CommonViewHolder holder, final int position, View view) {
        itemClickListener.onItemClick(holder.itemView, position);
        return;
    }

    private boolean dispatchItemLongClick(final CommonViewHolder holder, final int position, View view) {
        itemLongClickListener.onItemLongClick(holder.itemView, position);
        return false;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Only list rows are bound, and the extra view keeps its own content. Because the extra
        // view always sits after every item, a row's position indexes the item list directly.
        if (viewHolder instanceof CommonViewHolder) {
            final CommonViewHolder holder = (CommonViewHolder)viewHolder;
            convert(holder, getItem(position));
            if (itemClickListener != null) {
                // The position is the one captured at bind time and is passed on unchanged.
                holder.itemView.setOnClickListener(view -> dispatchItemClick(holder, position, view));
            }

            if (itemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(view -> dispatchItemLongClick(holder, position, view));
            }
        }

    }

    public T getItem(int position) {
        return this.items.get(position);
    }

    public abstract void convert(CommonViewHolder holder, T item);

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {

        void onItemLongClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // With 3 items and an extra view this gives 4, and getItemViewType then returns 1 for
        // position 3.
        return this.items.size() + getHeaderCount();
    }

    private int getHeaderCount() {
        if(headerView != null){
            return 1;
        } else {
            return 0;
        }
    }

    // The extra view is placed at the last position.
    @Override
    public int getItemViewType(int pos) {
        if(getHeaderCount() > 0 && pos + 1 == getItemCount()){
            return 1;
        }
        return 0;
    }
}
