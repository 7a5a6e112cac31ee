/*
 * Binds a list of HomeProshowBean products to rows showing title, selling point, price, remaining
 * quantity and an image loaded by Glide. Rows are recycled through a holder kept in each view's
 * tag, so view lookups happen only when a row is first inflated. getCount reads the list's size
 * directly, so the list must be non-null when the adapter is attached.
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
import com.lorrevel.one.bean.HomeProshowBean;

import java.util.List;

public class HomeProShowAdapter extends BaseAdapter {
    private Context context;
    private List<HomeProshowBean> products;

    public HomeProShowAdapter(Context context, List<HomeProshowBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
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
        HomeProShowHolder holder = null;
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the item layout's own layout params
            // apply without adding the row to the parent, since the list widget adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_show, parent, false);
            holder = new HomeProShowHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.img_home_item);
            holder.title = (TextView) convertView.findViewById(R.id.title_text_home_item);
            holder.sale = (TextView) convertView.findViewById(R.id.sale_text_home_item);
            holder.price = (TextView) convertView.findViewById(R.id.price_text_home_item);
            holder.desc = (TextView) convertView.findViewById(R.id.desc_text_home_item);
            convertView.setTag(holder);
        } else {
            holder = (HomeProShowHolder) convertView.getTag();
        }
        holder.title.setText(products.get(position).getTitle());
        holder.desc.setText(products.get(position).getSellPoint());
        // Concatenating with an empty string turns the numeric price into text for setText.
        holder.price.setText(products.get(position).getPrice() + "");
        // The quantity follows a fixed prefix meaning "remaining", so num 5 shows that prefix
        // followed by 5.
        holder.sale.setText("剩余" + products.get(position).getNum());
        com.bumptech.glide.Glide.with(context).load(products.get(position).getImage()).into(holder.image);

        return convertView;
    }

    class HomeProShowHolder {
        ImageView image;
        TextView title;
        TextView desc;
        TextView price;
        TextView sale;
    }
}
