/*
 * Fills a popup list with plain text rows taken from a String array. Taps on a row's text are
 * forwarded to an ItemClickListener along with the tapped position. The listener can be set at any
 * time after construction, because each click checks the field when the tap happens rather than
 * when the row was bound.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.callback.ItemClickListener;

public class PopupOrderAdapter extends BaseAdapter {
    private ItemClickListener listener;
    private Context context;
    private String[] items;

    public void setOnPopupItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public PopupOrderAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The array must be non-null; its length is the row count.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PopupOrderHolder holder = null;
        if (convertView == null) {
            holder = new PopupOrderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_usedfm_pupuporder, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_item_popuporder);
            convertView.setTag(holder);
        } else {
            holder = (PopupOrderHolder) convertView.getTag();
        }
        // A new click listener is attached on every bind, replacing the one left from the row's
        // previous position. This keeps the captured position matching the item a recycled row now
        // shows.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is registered, taps are ignored.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        holder.nameView.setText(items[position]);
        return convertView;
    }

    class PopupOrderHolder {
        private TextView nameView;
    }
}
