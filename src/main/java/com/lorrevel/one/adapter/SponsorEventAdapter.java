/*
 * Shows a sponsor's events in a list where the first row uses a large-image layout and every later
 * row uses a text-style layout, both filled from SponsorEventBean. getItemViewType decides purely
 * by position, and getViewTypeCount reports the two layouts so recycled rows come back with a
 * matching holder. getView then inflates or reuses a row and binds it, all keyed on that type.
 * addEvents appends more events and refreshes; since only position 0 is special, appended rows
 * always take the text layout.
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
import com.lorrevel.one.bean.SponsorEventBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class SponsorEventAdapter extends BaseAdapter {
    /**
     * TYPE_IMAGE is 0 and TYPE_TEXT is 1, which stays within the 0 to 1 range the widget expects
     * for two view types.
     */
    final int TYPE_TEXT = 1;
    final int TYPE_IMAGE = 0;
    private Context context;
    private List<SponsorEventBean> events;

    public SponsorEventAdapter(Context context, List<SponsorEventBean> events) {
        this.context = context;
        this.events = events;
    }

    public void addEvents(List<SponsorEventBean> list) {
        // Appends to the list object passed to the constructor, so that list must be non-null and
        // mutable here, even though getCount accepts null.
        this.events.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return events == null ? 0 : events.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives TYPE_IMAGE and positions 1, 2 and onward give TYPE_TEXT. So a list of 5
        // events has one image row and four text rows.
        return position == 0 ? TYPE_IMAGE : TYPE_TEXT;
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
        TextEventHolder holder1 = null;
        ImageEventHolder holder2 = null;
        // The type is computed once, so inflation, holder lookup and binding all take the same
        // branch.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_TEXT:
                    // Text rows reuse the general event item layout and its view ids, but this
                    // holder looks up only the views that are bound below.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_new_event_show, parent, false);
                    holder1 = new TextEventHolder();
                    holder1.image = (ImageView) convertView.findViewById(R.id.img_Show_neweventfm);
                    holder1.title = (TextView) convertView.findViewById(R.id.title_txt_neweventfm);
                    holder1.time = (TextView) convertView.findViewById(R.id.time_txt_neweventfm);
                    holder1.address = (TextView) convertView.findViewById(R.id.addr_txt_neweventfm);
                    holder1.browseNum = (TextView) convertView.findViewById(R.id.txt_num_neweventfm);
                    holder1.price = (TextView) convertView.findViewById(R.id.price_txt_neweventfm);
                    convertView.setTag(holder1);
                    break;
                case TYPE_IMAGE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_new_event_show_img, parent, false);
                    holder2 = new ImageEventHolder();
                    holder2.image = (ImageView) convertView.findViewById(R.id.img_Show_neweventfm2);
                    holder2.title = (TextView) convertView.findViewById(R.id.title_txt_neweventfm2);
                    holder2.time = (TextView) convertView.findViewById(R.id.time_txt_neweventfm2);
                    holder2.address = (TextView) convertView.findViewById(R.id.addr_txt_neweventfm2);
                    holder2.price = (TextView) convertView.findViewById(R.id.price_txt_neweventfm2);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_TEXT:
                    holder1 = (TextEventHolder) convertView.getTag();
                    break;
                case TYPE_IMAGE:
                    // This cast relies on per-type recycling: a row built for position 0 only
                    // returns for another position of the image type.
                    holder2 = (ImageEventHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_TEXT:
                // The start time is printed to the second, using the default time zone and locale.
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date1 = formatter1.format(events.get(position).getHoldingStarttime());
                holder1.title.setText(events.get(position).getTitle());
                holder1.time.setText("" + date1);
                // A price below 0.01 shows a fixed "free" label. Any other price is followed by a
                // space and the yuan unit, so 30 reads as 30 then " 元".
                holder1.price.setText(events.get(position).getTicketPrice() < 0.01 ? "免费" : (events.get(position).getTicketPrice()) + " 元");
                holder1.address.setText(events.get(position).getHoldingAddress());
                // The browse count follows a fixed label meaning event popularity.
                holder1.browseNum.setText("活动热度：" + events.get(position).getBrowseNum());
                // Glide shows the launcher icon while the poster loads and an event placeholder
                // image if the load fails.
                com.bumptech.glide.Glide.with(context).load(events.get(position).getPosterImage()).error(R.mipmap.ic_placeholder_event).placeholder(R.mipmap.ic_app_launcher).into(holder1.image);
                break;
            case TYPE_IMAGE:
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date2 = formatter2.format(events.get(position).getHoldingStarttime());
                holder2.title.setText(events.get(position).getTitle());
                holder2.time.setText("" + date2);
                // The image row applies the same free-below-0.01 rule as text rows, but its layout
                // has no browse count view to fill.
                holder2.price.setText(events.get(position).getTicketPrice() < 0.01 ? "免费" : (events.get(position).getTicketPrice()) + " 元");
                holder2.address.setText(events.get(position).getHoldingAddress());
                com.bumptech.glide.Glide.with(context).load(events.get(position).getPosterImage()).error(R.mipmap.ic_placeholder_event).placeholder(R.mipmap.ic_app_launcher).into(holder2.image);
                break;
        }
        return convertView;
    }

    class TextEventHolder {
        ImageView image;
        TextView title;
        TextView price;
        TextView browseNum;
        TextView address;
        TextView time;
    }

    class ImageEventHolder {
        ImageView image;
        TextView title;
        TextView price;
        TextView address;
        TextView time;
    }
}
