/*
 * Displays a header row with an event count followed by one card per StorePageEventBean, mapping
 * adapter position p to list index p - 1. The count in the header comes from the constructor and
 * is not derived from the list size. The list is kept as given and no method here replaces or
 * extends it. Each card shows the poster, title, address, a price or free label, the start time
 * and sign-up numbers, and every row forwards taps to an optional listener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.StorePageEventBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class StoreEventShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<StorePageEventBean> list;
    private ItemClickListener onItemClickListener;
    private final int ITEM = 1;
    private final int HEADER = 2;
    /**
     * Count shown in the header title; independent of how many events the list holds.
     */
    private int num;


    public interface ItemClickListener {
        void onItemClick(View view, int position);

    }

    public StoreEventShowAdapter(Context context, List<StorePageEventBean> list, int num) {
        this.context = context;
        this.list = list;
        this.num = num;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        View view;
        if (ITEM == viewType) {
            view = inflater.inflate(R.layout.item_store_home_event_show, parent, false);
            holder = new EventViewHolder(view);
        } else if (HEADER == viewType) {
            view = inflater.inflate(R.layout.header_zero_store_homepage, parent, false);
            holder = new HeaderViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Event cards read index position - 1 because position 0 is always the header.
        if (holder instanceof EventViewHolder) {
            com.bumptech.glide.Glide.with(context).load(list.get(position - 1).getPosterImage()).into(((EventViewHolder) holder).posterView);
            ((EventViewHolder) holder).titleView.setText(list.get(position - 1).getTitle());
            ((EventViewHolder) holder).addressView.setText(list.get(position - 1).getHoldingAddress());
            // Prices below 0.01 count as free, which also covers zero and negative values; any
            // other price is concatenated as the raw double, so 20.0 shows as ￥20.0.
            if (list.get(position - 1).getTicketPrice() < 0.01) {
                ((EventViewHolder) holder).priceView.setText("免费");
            } else {
                ((EventViewHolder) holder).priceView.setText("￥" + list.get(position - 1).getTicketPrice() + "");
            }
            // A new formatter on each bind shows the start time as year.month.day hour:minute.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            ((EventViewHolder) holder).timeView.setText(sdf.format(list.get(position - 1).getHoldingStarttime()));

            // A total ticket count of zero or less means no limit; otherwise the remaining places
            // are total minus applied, for example 50 total and 12 applied shows 38 remaining.
            if (list.get(position - 1).getTotalTicketNum() <= 0) {
                ((EventViewHolder) holder).peopleView.setText("已报" + list.get(position - 1).getApplyNum() + "人/不限报名人数");
            } else {
                ((EventViewHolder) holder).peopleView.setText("已报" + list.get(position - 1).getApplyNum() + "人/剩余" + (list.get(position - 1).getTotalTicketNum() - list.get(position - 1).getApplyNum()) + "个名额");
            }

        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).titleView.setText("活动（" + num + "）");

        }
        // Header and event rows both report taps, so position 0 means the header and callers
        // subtract 1 to index the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });

    }

    /**
     * The header is shown only when at least one event exists; a null or empty list gives no rows
     * at all.
     */
    @Override
    public int getItemCount() {
        if (list == null || list.size() <= 0) {
            return 0;
        } else {
            return list.size() + 1;
        }

    }

    /**
     * Only position 0 is the header; all later positions are event cards.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        } else {
            return ITEM;
        }
    }

    /**
     * Holds the views of one event card, looked up once when the card is created.
     */
    class EventViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView posterView;
        private TextView titleView;
        private TextView timeView;
        private TextView addressView;
        private TextView peopleView;
        private TextView priceView;

        public EventViewHolder(View itemView) {
            super(itemView);
            posterView = (RoundedImageView) itemView.findViewById(R.id.img_poster_store_home_event_show);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle_store_home_event_show);
            timeView = (TextView) itemView.findViewById(R.id.tvTime_store_home_event_show);
            addressView = (TextView) itemView.findViewById(R.id.tvAddress_store_home_event_show);
            peopleView = (TextView) itemView.findViewById(R.id.tvPeople_store_home_event_show);
            priceView = (TextView) itemView.findViewById(R.id.tvPrice_store_home_event_show);
        }
    }

    /**
     * Header holder; its title view receives the count text on each bind.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_store_home_show_header_tTitle);
        }
    }

}
