/*
 * Shows each category as one line of text in a ListView, using the platform's single-line list
 * item. The list is held by reference, with null counting as empty.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrevel.one.bean.HomeKindBean;

import java.util.List;

/**
 * A ListView row per category, showing its name.
 */
public class HomeKindAdapter extends BaseAdapter {

    private Context context;
    private List<HomeKindBean> list;

    public HomeKindAdapter(Context context, List<HomeKindBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives no rows rather than an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform layout has a single TextView with id text1, which takes the category
            // name.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getName());
        return convertView;
    }
}
