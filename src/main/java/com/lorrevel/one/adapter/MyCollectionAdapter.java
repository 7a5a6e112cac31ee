/*
 * Shows a user's saved items in one list that mixes two row layouts. Entries whose typeId is 3 are
 * drawn as events, with title, price, address, formatted holding time, remaining places and image.
 * All others are drawn as collected products, with title, selling point, price and image.
 * getItemViewType picks the layout, and getViewTypeCount tells the widget there are two, so a
 * recycled row only comes back for a position of the same type. addCollections appends another
 * batch of items and refreshes the list.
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
import com.lorrevel.one.bean.MyCollectionBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyCollectionAdapter extends BaseAdapter {
    /**
     * The list widget uses view type values as indexes into its recycle bins, so they must stay
     * within 0 to getViewTypeCount() - 1. getItemViewType only ever returns TYPE_EVENT or
     * TYPE_COLLECT.
     */
    final int TYPE_EVENT = 0;
    final int TYPE_COLLECT = 1;
    final int TYPE_UNUSED = 2;
    private Context context;
    private List<MyCollectionBean> collections;

    public MyCollectionAdapter(Context context, List<MyCollectionBean> collections) {
        this.context = context;
        this.collections = collections;
    }

    public void addCollections(List<MyCollectionBean> list) {
        // Appends into the same list object given to the constructor, so that list must be mutable
        // and the caller sees it grow. notifyDataSetChanged makes the widget re-query getCount and
        // rebind the visible rows.
        this.collections.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, typeId 3 yields TYPE_EVENT (0), while typeId 1 or any other value yields
        // TYPE_COLLECT (1).
        return collections.get(position).getTypeId() == 3 ? TYPE_EVENT : TYPE_COLLECT;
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
        EventHolder holder1 = null;
        CollectHolder holder2 = null;
        // The type is computed once and then drives inflation, holder lookup and binding. All
        // three steps therefore agree on which of the two holders is non-null.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_EVENT:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_event_show, parent, false);
                    holder1 = new EventHolder();
                    holder1.image = (ImageView) convertView.findViewById(R.id.img_Show_eventfm);
                    holder1.title = (TextView) convertView.findViewById(R.id.title_txt_eventfm);
                    holder1.time = (TextView) convertView.findViewById(R.id.time_txt_eventfm);
                    holder1.address = (TextView) convertView.findViewById(R.id.addr_txt_eventfm);
                    holder1.count = (TextView) convertView.findViewById(R.id.txt_num_eventfm);
                    holder1.price = (TextView) convertView.findViewById(R.id.price_txt_eventfm);
                    convertView.setTag(holder1);
                    break;
                case TYPE_COLLECT:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_mycolect_show, parent, false);
                    holder2 = new CollectHolder();
                    holder2.name = (TextView) convertView.findViewById(R.id.collect_txtName_show_item);
                    holder2.desc = (TextView) convertView.findViewById(R.id.collect_desc_show_item);
                    holder2.price = (TextView) convertView.findViewById(R.id.collect_price_show_item);
                    holder2.sale = (TextView) convertView.findViewById(R.id.collect_sale_show_item);
                    holder2.image = (ImageView) convertView.findViewById(R.id.collect_img_show_item);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            // These casts rely on the widget recycling rows per view type. With a single view
            // type, an event row could return for a product position and the cast would throw
            // ClassCastException.
            switch (type) {
                case TYPE_EVENT:
                    holder1 = (EventHolder) convertView.getTag();
                    break;
                case TYPE_COLLECT:
                    holder2 = (CollectHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_EVENT:
                // The holding time is printed as year-month-day hour:minute:second, using the
                // default time zone and locale.
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                holder1.title.setText(collections.get(position).getTitle());
                holder1.price.setText("￥" + collections.get(position).getPrice());
                holder1.address.setText(collections.get(position).getHoldingAddress());
                holder1.time.setText(formatter1.format(collections.get(position).getHoldingTime()));
                // The number of remaining places is shown after a fixed label.
                holder1.count.setText("剩余名额：" + collections.get(position).getNum());
                com.bumptech.glide.Glide.with(context).load(collections.get(position).getImage()).placeholder(R.mipmap.ic_app_launcher).into(holder1.image);
                break;
            case TYPE_COLLECT:
                holder2.name.setText(collections.get(position).getTitle());
                holder2.desc.setText(collections.get(position).getSellPoint());
                holder2.price.setText(collections.get(position).getPrice() + "");
                // The sale field is set to empty on every bind, so a recycled product row never
                // keeps text from an earlier item.
                holder2.sale.setText("");
                com.bumptech.glide.Glide.with(context).load(collections.get(position).getImage()).into(holder2.image);
                break;
        }
        return convertView;
    }

    class EventHolder {
        ImageView image;
        TextView title;
        TextView price;
        TextView count;
        TextView address;
        TextView time;
    }

    class CollectHolder {
        ImageView image;
        TextView name;
        TextView desc;
        TextView sale;
        TextView price;
    }
}
