/*
 * Binds EventHomeBean events to rows with a rounded poster, title, start time, address, ticket
 * price, browse count and a sign-up summary. addEvents appends a fetched batch to the backing list
 * and refreshes, so for appends the list given to the constructor must be non-null and mutable,
 * even though getCount treats null as empty. Each bind reads the event at the position and formats
 * its values into display strings.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.EventHomeBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewEventAdapter2 extends BaseAdapter {
    private Context context;
    private List<EventHomeBean> events;

    public NewEventAdapter2(Context context, List<EventHomeBean> events) {
        this.context = context;
        this.events = events;
    }

    public void addEvents(List<EventHomeBean> list) {
        this.events.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return events == null ? 0 : events.size();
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
        NewEventHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_event_show, parent, false);
            holder = new NewEventHolder();
            holder.image = (RoundedImageView) convertView.findViewById(R.id.img_Show_neweventfm);
            holder.title = (TextView) convertView.findViewById(R.id.title_txt_neweventfm);
            holder.time = (TextView) convertView.findViewById(R.id.time_txt_neweventfm);
            holder.address = (TextView) convertView.findViewById(R.id.addr_txt_neweventfm);
            holder.browseNum = (TextView) convertView.findViewById(R.id.txt_num_neweventfm);
            holder.people = (TextView) convertView.findViewById(R.id.people_txt_neweventfm);
            holder.price = (TextView) convertView.findViewById(R.id.price_txt_neweventfm);
            convertView.setTag(holder);
        } else {
            holder = (NewEventHolder) convertView.getTag();
        }

        // The start time is shown to the minute with dots between the date parts, in the default
        // time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String date = formatter.format(events.get(position).getHoldingStarttime());
        holder.title.setText(events.get(position).getTitle());
        holder.time.setText("" + date);
        // A price below 0.01 counts as free and shows a fixed "free" label; any other price
        // follows a yuan sign. For example, 0.005 shows the free label, while 25 shows the yuan
        // sign then 25.
        holder.price.setText(events.get(position).getTicketPrice() < 0.01 ? "免费" : "￥" + (events.get(position).getTicketPrice()));
        holder.address.setText(events.get(position).getHoldingAddress());
        holder.browseNum.setText("" + events.get(position).getBrowseNum());
        com.bumptech.glide.Glide.with(context).load(events.get(position).getPosterImage()).placeholder(R.mipmap.ic_event_place).into(holder.image);
        // A positive total means places are limited, and the text gives the applicant count plus
        // total minus applicants. For example, total 50 with 12 applied reads 12 signed up and 38
        // places left. A total of 0 or less is treated as unlimited, and only the applicant count
        // is shown.
        holder.people.setText(events.get(position).getTotalTicketNum() > 0 ? "已报" + events.get(position).getApplyNum() +
                "人/剩余" + (events.get(position).getTotalTicketNum() - events.get(position).getApplyNum()) + "个名额" : "已报"
                + events.get(position).getApplyNum() + "人/不限报名人数"
        );
        return convertView;
    }

    class NewEventHolder {
        RoundedImageView image;
        TextView title;
        TextView time;
        TextView address;
        TextView people;
        TextView price;
        TextView browseNum;
    }
}
