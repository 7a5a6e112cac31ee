/*
 * Shows one page of a category list in a grid. The adapter gets the whole list plus a page index
 * and page size. Every position it receives is offset by page*pageSize before the list is read, so
 * several instances can share one list and each shows its own slice.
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

public class CategoryGridAdapter extends BaseAdapter{

    private int page;
    private int pageSize;
    private LayoutInflater inflater;
    private List<HomeKindBean> items;
    private Context context;

    public CategoryGridAdapter(Context context, List<HomeKindBean> items, int page, int pageSize){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // Counts the items left from this page's start. With 10 items and pageSize 8, page 0 gives
        // 8 and page 1 gives 10-8=2. With exactly 16 items, page 1 takes the else branch and still
        // gives 16-8=8.
        if(items.size()>(page+1)*pageSize){
            return pageSize;
        }else{
            return items.size()-pageSize*page;
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(page*pageSize+position);
    }

    @Override
    public long getItemId(int position) {
        return page*pageSize+position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder = null;
        if(convertView==null){
            convertView = inflater.inflate(R.layout.item_cate_show, parent, false);
            holder = new CategoryViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.item_cate_show_name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_cate_show_image);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        // Turns the grid cell into the absolute list index. With page 1 and pageSize 8, grid cell
        // 2 reads item 10.
        position = page*pageSize+position;
        holder.nameText.setText(items.get(position).getName());
        com.bumptech.glide.Glide.with(context).load(items.get(position).getImageUrl()).into(holder.imageView);
        return convertView;
    }

    class CategoryViewHolder{
        public TextView nameText;
        public ImageView imageView;
    }
}
