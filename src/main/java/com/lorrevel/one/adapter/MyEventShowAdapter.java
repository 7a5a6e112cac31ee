/*
 * Feeds the event home screen: position 0 is always a header row, and each later position shows
 * one EventHomeBean card. getItemCount reports the list size plus one for the header, or just 1
 * when there are no events. getItemViewType maps only position 0 to TOP_ITEM and all others to
 * NORMAL_ITEM, so onBindViewHolder reads list item position-1 for each card. update appends
 * fetched events and rebinds. One EventClickListener receives taps on any row, the header
 * included, with the row's layout position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.EventHomeBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 活动首页
 */

public class MyEventShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes that onCreateViewHolder turns into the header, card or empty layout.
     */
    private final int TOP_ITEM = 1;
    private final int NORMAL_ITEM = 2;
    private final int NULL_ITEM = 0;
    private Context context;
    private List<EventHomeBean> list;
    private EventClickListener onItemClickListener;
    //单击监听接口
    public interface EventClickListener {
        void onItemClick(View view, int position);
    }
    public MyEventShowAdapter(Context context, List<EventHomeBean> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * 更新list
     */
    public void update(List<EventHomeBean> list) {
        // Adds to the end of the existing list; the constructor's list must be non-null for this
        // call.
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    //设置监听器
    public void setOnItemClickListener(EventClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        if (TOP_ITEM == viewType) {
            //头部
            View view = inflater.inflate(R.layout.item_event_home_show_top, parent, false);
            holder = new TopViewHolder(view);

        } else if (NORMAL_ITEM == viewType) {
            //普通
            View view = inflater.inflate(R.layout.item_event_home_show, parent, false);
            holder = new EventItemViewHolder(view);

        } else if (NULL_ITEM == viewType) {
            //空布局
            View view = inflater.inflate(R.layout.layout_empty_eventfm, parent, false);
            holder = new EmptyViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EventItemViewHolder) {

            //第0项为头部，数据下标需减1
            EventItemViewHolder itemHolder = (EventItemViewHolder) holder;
            // Cards start at adapter position 1, so position 3 shows list item 2.
            Glide.with(context).load(list.get(position-1).getPosterImage()).into(itemHolder.posterImage);
            itemHolder.titleText.setText(list.get(position-1).getTitle());
            itemHolder.addressText.setText(list.get(position-1).getHoldingAddress());
            //是否免费
            if (list.get(position-1).getTicketPrice() < 0.01) {
                // Prices under 0.01 show as free; otherwise the raw price is printed after the
                // yuan sign.
                itemHolder.priceText.setText("免费");

            } else {
                itemHolder.priceText.setText("￥" + list.get(position-1).getTicketPrice());

            }

            // The pattern is year.month.day hour:minute, in the default locale and time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            itemHolder.timeText.setText(format.format(list.get(position-1).getHoldingStarttime()));
            itemHolder.hotText.setText(list.get(position-1).getBrowseNum() + "");
            // A total of zero or less means sign-ups are unlimited. Otherwise remaining places are
            // the total minus the applicants, for example 30 and 7 give 剩余23个名额.
            if(list.get(position-1).getTotalTicketNum()<=0){
                itemHolder.peopleText.setText("不限报名人数");
            }else{
                itemHolder.peopleText.setText("剩余"+(list.get(position-1).getTotalTicketNum()-list.get(position-1).getApplyNum())+"个名额");
            }

        } else if (holder instanceof TopViewHolder) {
        } else if (holder instanceof EmptyViewHolder) {
        }

        // The handler is set on every bind whether or not a listener exists. The listener is
        // checked at click time, so a listener registered later works without a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reads the holder's current layout position at click time rather than the
                    // bound one. This value counts the header, so indexing the list needs
                    // position-1, as onBindViewHolder does.
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 1, which leaves only the header row.
        if (list != null) {
            if (list.size() > 0) {
                return list.size() + 1;
            } else {
                return 1;
            }
        } else {
            return 1;
        }

    }


    @Override
    public int getItemViewType(int position) {

        // Only the first row is the header; every other position is a card.
        if (position == 0) {
            return TOP_ITEM;

        } else {
            return NORMAL_ITEM;
        }
    }

    class TopViewHolder extends RecyclerView.ViewHolder {
        public TopViewHolder(View itemView) {
            super(itemView);
        }
    }

    class EventItemViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView posterImage;
        private TextView titleText, timeText, addressText, hotText, peopleText, priceText;
        public EventItemViewHolder(View itemView) {
            super(itemView);
            posterImage = (RoundedImageView) itemView.findViewById(R.id.img_poster_event_home_show);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle_event_home_show);
            timeText = (TextView) itemView.findViewById(R.id.tvTime_event_home_show);
            addressText = (TextView) itemView.findViewById(R.id.tvAddress_event_home_show);
            hotText = (TextView) itemView.findViewById(R.id.tvHot_event_home_show);
            peopleText = (TextView) itemView.findViewById(R.id.tvPeople_event_home_show);
            priceText = (TextView) itemView.findViewById(R.id.tvPrice_event_home_show);

        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout containerLayout;
        private TextView firstText,secondText;
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
