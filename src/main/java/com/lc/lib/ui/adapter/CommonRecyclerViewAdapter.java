/*
 * Shows a list with a single item layout. setData stores the list, onBindViewHolder hands each
 * item with its position to the subclass's convert, and clicks from holders are routed to
 * whichever listener is set when the click happens.
 */
package com.lc.lib.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共的列表适配器: one item layout, bound by convert() for each item.
 */
public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {

    public interface RecylerViewItemClickListener {
        void onRecylerViewItemClick(ViewGroup parent, View view, int position);
    }

    protected final RecyclerView recyclerView;
    protected final int layoutId;
    /**
     * Starts empty and is never null, because setData replaces null with an empty list, so
     * getItemCount works before any data is set.
     */
    protected List<T> data = new ArrayList<>();
    protected RecylerViewItemClickListener itemClickListener;

    public CommonRecyclerViewAdapter(RecyclerView recyclerView, int layoutId) {
        this.recyclerView = recyclerView;
        this.layoutId = layoutId;
    }

    public void setData(List<T> data) {
        // Keeps the caller's list itself, not a copy. A later change to that list shows only after
        // a notify call. This one redraws every item.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setRecylerViewItemClickListener(RecylerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Called on each bind, including when a recycled holder is reused, so it must set every view
     * of the item, not only the ones that change.
     */
    public abstract void convert(CommonRecyclerViewHolder holder, T bean, int position);

    @NonNull
    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached to it, so the layout's own layout params apply
        // and RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // The holder reads the listener at click time through this adapter.
        return new CommonRecyclerViewHolder(recyclerView, itemView, (p, v, position) -> {
            if (itemClickListener != null) {
                itemClickListener.onRecylerViewItemClick(p, v, position);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull CommonRecyclerViewHolder holder, int position) {
        // Position is below data.size(), the count getItemCount reports.
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
