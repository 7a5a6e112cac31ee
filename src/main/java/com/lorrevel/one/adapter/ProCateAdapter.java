/*
 * Shows product categories as a plain text list, one row per HomeKindBean, displaying only its
 * name. The whole list is shown at once, unlike the paged grid that uses the same bean type. Rows
 * are recycled through a holder kept in the view tag.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.HomeKindBean;

import java.util.List;

public class ProCateAdapter extends BaseAdapter {
    private Context context;
    private List<HomeKindBean> categories;

    public ProCateAdapter(Context context, List<HomeKindBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // getCount reads the list's size directly, so the list must be non-null once the adapter
        // is attached.
        return categories.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ProCateHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pro_cate_show, parent, false);
            holder = new ProCateHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name_itemProCate_show);
            convertView.setTag(holder);
        } else {
            holder = (ProCateHolder) convertView.getTag();
        }
        // The category is read at bind time, so a change to the backing list shows once the widget
        // rebinds this row.
        holder.nameText.setText(categories.get(position).getName());

        return convertView;
    }

    class ProCateHolder {
        TextView nameText;
    }
}
