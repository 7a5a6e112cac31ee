/*
 * Shows one page of a shared HomeKindBean list in a grid, each cell with a kind's name and an
 * image loaded by Glide. Several adapters can share the same list, each built with its own page
 * number. Every in-page position maps to the list index page * pageSize + position, and getKindAt,
 * getItemId and getView all apply that mapping.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.HomeKindBean;

import java.util.List;

public class HomeKindGridAdapter extends BaseAdapter {
    private Context context;
    private List<HomeKindBean> kinds;
    private int page;
    private int pageSize;

    @Override
    public Object getItem(int position) {
        return getKindAt(position);
    }

    public HomeKindGridAdapter(Context context, List<HomeKindBean> kinds, int page, int pageSize) {
        this.context = context;
        this.kinds = kinds;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // A full page is returned while items remain past this page's end; otherwise only the tail
        // is counted. Example with 10 kinds and pageSize 8: page 0 gives 8 because 10 > 8, and
        // page 1 gives 10 - 8 = 2.
        if (kinds.size() > (page + 1) * pageSize) {
            return pageSize;
        }
        return kinds.size() - page * pageSize;
    }

    public HomeKindBean getKindAt(int positionInPage) {
        return kinds.get(page * pageSize + positionInPage);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute index in the shared list, so cells on different pages get
        // distinct ids. For example, page 2, pageSize 8 and position 3 give 19.
        return page * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeKindHolder holder = null;
        if (convertView == null) {
            holder = new HomeKindHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            convertView.setTag(holder);
        } else {
            holder = (HomeKindHolder) convertView.getTag();
        }

        int index = position + page * pageSize;
        // Concatenating with an empty string turns a null name into the text "null" rather than
        // handing null to setText.
        holder.name.setText("" + kinds.get(index).getName());
        com.bumptech.glide.Glide.with(context).load(kinds.get(index).getImageUrl()).into(holder.image);
        return convertView;
    }

    static class HomeKindHolder {
        private TextView name;
        private ImageView image;
    }
}
