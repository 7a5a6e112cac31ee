/*
 * Shows a mixed home feed in a list view. Items with typeId 3 use an event layout with time,
 * address, remaining places and price; all other items use a product layout with sell point, price
 * and stock. getItemViewType picks the layout, and getView uses that same value to decide which
 * holder to create, or which one to read back from a recycled row's tag. addItems appends another
 * batch to the list the adapter holds and redraws.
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
import com.lorrevel.one.bean.CategoryBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class HomeShowAdapter extends BaseAdapter {

    private Context context;
    private List<CategoryBean> items;

    /**
     * These are the view type ids returned by getItemViewType. Returned ids must lie from 0 to
     * getViewTypeCount()-1, which holds for the two that are returned.
     */
    final int TYPE_EVENT = 0;
    final int TYPE_HOME = 1;
    final int TYPE_EXTRA = 2;

    public HomeShowAdapter(Context context, List<CategoryBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Appends into the same list object passed to the constructor, so the caller's list grows too.
     * It then tells the list view to ask again for the count and the views.
     */
    public void addItems(List<CategoryBean> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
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
    public int getViewTypeCount() {
        // Gives two recycling pools, one for each value getItemViewType can return. The list view
        // only hands back a convertView from the pool of the same type, which is what makes the
        // casts in getView match.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only typeId 3 counts as an event. Any other value, including ones not expected, falls to
        // the product layout.
        if (items.get(position).getTypeId() == 3) {
            return TYPE_EVENT;
        } else {
            return TYPE_HOME;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        EventViewHolder holderEvent = null;
        HomeViewHolder holderHome = null;
        if (convertView == null) {
            switch (type) {
                case TYPE_EVENT:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_event_show, parent, false);
                    holderEvent = new EventViewHolder();
                    holderEvent.image = (ImageView) convertView.findViewById(R.id.img_Show_eventfm);
                    holderEvent.title = (TextView) convertView.findViewById(R.id.title_txt_eventfm);
                    holderEvent.time = (TextView) convertView.findViewById(R.id.time_txt_eventfm);
                    holderEvent.address = (TextView) convertView.findViewById(R.id.addr_txt_eventfm);
                    holderEvent.numText = (TextView) convertView.findViewById(R.id.txt_num_eventfm);
                    holderEvent.price = (TextView) convertView.findViewById(R.id.price_txt_eventfm);
                    convertView.setTag(holderEvent);
                    break;
                case TYPE_HOME:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_home_show, parent, false);
                    holderHome = new HomeViewHolder();
                    holderHome.image = (ImageView) convertView.findViewById(R.id.img_home_item);
                    holderHome.title = (TextView) convertView.findViewById(R.id.title_text_home_item);
                    holderHome.saleCount = (TextView) convertView.findViewById(R.id.sale_text_home_item);
                    holderHome.price = (TextView) convertView.findViewById(R.id.price_text_home_item);
                    holderHome.sellPoint = (TextView) convertView.findViewById(R.id.desc_text_home_item);
                    convertView.setTag(holderHome);
                    break;
            }

        } else {
            // A recycled view comes from the pool of this position's type, so its tag holds the
            // holder of that type.
            switch (type) {
                case TYPE_EVENT:
                    holderEvent = (EventViewHolder) convertView.getTag();
                    break;
                   case TYPE_HOME:
                    holderHome = (HomeViewHolder) convertView.getTag();
                    break;
            }
        }

       // Formats the event time down to the hour, as year/month/day/hour. Only the event branch
       // uses it.
       SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/HH");
        String date;
       switch (type) {
            case TYPE_EVENT:
                date = sdf.format(items.get(position).getHoldingTime());
                holderEvent.title.setText(items.get(position).getTitle());
                holderEvent.time.setText("" + date);
                // Event prices get a currency sign here, while product prices below show the raw
                // value.
                holderEvent.price.setText("￥"+items.get(position).getPrice());
                holderEvent.address.setText("" + items.get(position).getHoldingAddress());
                holderEvent.numText.setText("剩余名额："+items.get(position).getNum());
                // Shows the launcher icon while Glide loads the event image into the row.
                com.bumptech.glide.Glide.with(context).load(items.get(position).getImage()).placeholder(R.mipmap.ic_app_launcher).into(holderEvent.image);
                break;
           case TYPE_HOME:
               holderHome.title.setText(items.get(position).getTitle());
               holderHome.sellPoint.setText(items.get(position).getSellPoint());
               holderHome.price.setText(""+items.get(position).getPrice());
               // Product rows use the num field as the remaining stock count.
               holderHome.saleCount.setText("剩余"+items.get(position).getNum());
               com.bumptech.glide.Glide.with(context).load(items.get(position).getImage()).into(holderHome.image);
                break;

        }


        return convertView;
    }

    static class HomeViewHolder {
        ImageView image;
        TextView title, sellPoint, price, saleCount;
    }

    static class EventViewHolder {
        ImageView image;
        TextView title, time, address, numText, price;
    }
}
