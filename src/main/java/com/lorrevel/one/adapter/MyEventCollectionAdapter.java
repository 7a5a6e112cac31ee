/*
 * Lists the user's collected events as one card per EventNewCollectBean. When the list is null or
 * empty, it falls back to a single empty-state row: getItemCount reports 1 and getItemViewType
 * returns NULL_ITEM, so onCreateViewHolder inflates the empty layout instead of a card. update
 * appends a page of results and deleteItem removes one entry, and each then rebinds all rows. One
 * EventCollectionClickListener receives both taps and long presses by adapter position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.EventNewCollectBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyEventCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<EventNewCollectBean> list;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; every row
     * takes the same code, decided only by whether the list has any items.
     */
    private final int NORMAL_ITEM = 1;//普通item
    private final int NULL_ITEM = 2;//空布局item

    public MyEventCollectionAdapter(Context context, List<EventNewCollectBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 更新list
     */
    public void update(List<EventNewCollectBean> list) {
        // Appends rather than replaces, so a caller showing a fresh first page must clear the list
        // first; the list given to the constructor must not be null here.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored: with at least one item every row is NORMAL_ITEM, otherwise the
        // single row from getItemCount is NULL_ITEM.
        if (list != null) {
            if (list.size() > 0) {
                return NORMAL_ITEM;
            }
        }

        return NULL_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;

        if (NORMAL_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_new_event_collect_show, parent, false);
            holder = new EventViewHolder(view);

        } else if (NULL_ITEM == viewType) {
            View view = inflater.inflate(R.layout.layout_empty_event_collect, parent, false);
            holder = new EmptyViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof EventViewHolder) {
            EventViewHolder itemHolder = (EventViewHolder) holder;
            itemHolder.titleText.setText(list.get(position).getTitle());

            Glide.with(context).load(list.get(position).getPosterImage()).into(itemHolder.posterImage);

            itemHolder.addressText.setText(list.get(position).getHoldingAddress());
            // The start time is shown with the pattern year.month.day hour:minute, in the device's
            // default locale and time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            itemHolder.timeText.setText(format.format(list.get(position).getHoldingStarttime()));
            // Concatenating with an empty string converts the browse count to text for setText.
            itemHolder.numText.setText(list.get(position).getBrowseNum() + "");

            //是否免费
            if (list.get(position).getTicketPrice() < 0.01) {
                // Prices below 0.01 count as free, so 0 or 0.005 shows 免费 while 0.01 shows ￥0.01.
                itemHolder.priceText.setText("免费");

            } else {
                itemHolder.priceText.setText("￥" + list.get(position).getTicketPrice());

            }

            //是否限制报名人数
            if (list.get(position).getTotalTicketNum() <= 0) {
                // A total ticket count of zero or less means there is no cap, so only the number
                // of applicants is shown.
                itemHolder.peopleText.setText("已报"+list.get(position).getApplyNum()+"人/不限报名人数");

            } else {
                // Remaining places are the total minus the applicants. For example, 50 total and
                // 12 applied gives 已报12人/剩余38个名额.
                itemHolder.peopleText.setText("已报"+list.get(position).getApplyNum()+"人/剩余" + (list.get(position).getTotalTicketNum() - list.get(position).getApplyNum()) + "个名额");

            }


        } else if (holder instanceof EmptyViewHolder) {

        }

        // Handlers are attached only if a listener is registered by bind time, and the empty-state
        // row gets one too, reporting position 0. Each captures the bind-time position, and the
        // full rebind after update or deleteItem keeps it current.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置监听器来处理被点击的item
                    mOnItemClickListener.onItemClick(position);

                }
            });
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the ordinary click does not fire
                    // as well.
                    mOnItemClickListener.onItemLongClick(position);
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row, so the empty-state layout has a slot.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 1;
        }

    }

    class EventViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView posterImage;
        TextView titleText, addressText, numText, timeText, priceText, peopleText;

        public EventViewHolder(View itemView) {
            super(itemView);
            posterImage = (RoundedImageView) itemView.findViewById(R.id.img_item_newEventCollect_show);
            titleText = (TextView) itemView.findViewById(R.id.title_item_newEventCollect_show);
            addressText = (TextView) itemView.findViewById(R.id.addr_item_newEventCollect_show);
            numText = (TextView) itemView.findViewById(R.id.num_item_newEventCollect_show);
            timeText = (TextView) itemView.findViewById(R.id.time_item_newEventCollect_show);
            priceText = (TextView) itemView.findViewById(R.id.price_item_newEventCollect_show);
            peopleText = (TextView) itemView.findViewById(R.id.people_item_newEventCollect_show);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    //    根据索引删除
    public void deleteItem(int index) {
        if (list != null && !list.isEmpty()) {
            // The caller must pass an index within the list; the check only skips removal when
            // there is nothing to remove.
            list.remove(index);
            notifyDataSetChanged();
        }
    }
    /**
     * item点击监听接口
     */
    public interface EventCollectionClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }


    /**
     * One listener serves both gestures; it stays null until setOnItemClickListener is called.
     */
    private EventCollectionClickListener mOnItemClickListener;

    public void setOnItemClickListener(EventCollectionClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
