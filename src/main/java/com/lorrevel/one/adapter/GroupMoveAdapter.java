/*
 * Feeds a list widget with one text row per GroupMoveBean, showing only each group's name.
 * getCount treats a null list as empty. getView reuses a recycled row by reading the holder stored
 * in its tag, so the findViewById lookup runs only when a row is first inflated.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.GroupMoveBean;

import java.util.List;

public class GroupMoveAdapter extends BaseAdapter {
    private Context context;
    private List<GroupMoveBean> groups;

    public GroupMoveAdapter(Context context, List<GroupMoveBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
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
        GroupMoveHolder holder = null;
        if (convertView == null) {
            holder = new GroupMoveHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_move_show, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tName_item_group_move);
            convertView.setTag(holder);
        } else {
            holder = (GroupMoveHolder) convertView.getTag();
        }
        // This line is reached only for positions below getCount, which is 0 when the list is
        // null. So a non-null list is read here at bind time, and later changes to it show once
        // the widget rebinds.
        holder.nameView.setText(groups.get(position).getName());
        return convertView;
    }

    class GroupMoveHolder {
        private TextView nameView;
    }
}
