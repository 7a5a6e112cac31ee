/*
 * Puts a RecyclerView adapter's rows into a ListView by creating and binding one of that adapter's
 * view holders for every row asked for. Each change the RecyclerView adapter reports, whatever its
 * kind or range, becomes a full notifyDataSetChanged on the ListView, so the two stay in step
 * without per-item bookkeeping.
 */
package com.lorrevel.one.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows a RecyclerView adapter's rows in a ListView (which keeps its header views): each row is
 * one of the adapter's holders, bound in place, and the list follows the adapter's changes.
 */
public class RecyclerListAdapter extends BaseAdapter {

    private final RecyclerView.Adapter adapter;

    public RecyclerListAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Every kind of change maps to a full refresh, because a BaseAdapter has no per-range
        // notifications.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return adapter.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        // Rows have no item object, so anything that reads the ListView's items gets null here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored: each call builds and binds a new holder, so rows are never
        // recycled. createViewHolder and bindViewHolder run the adapter's own onCreateViewHolder
        // and onBindViewHolder, and the raw adapter type is why the unchecked warning is
        // suppressed.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
