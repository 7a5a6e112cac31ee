/*
 * Lists raffles still waiting to be drawn, each with its image, title, sponsor and a line giving
 * the participant threshold and the current sign-up count. A null or empty list shows one
 * placeholder row. Only real rows forward taps to the registered listener. update appends more
 * entries and redraws the whole list.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyRaffleShowBean;

import java.util.List;

public class RaffleWaitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes for a raffle row and for the single empty placeholder.
     */
    private final int SHOW_ITEM = 1;
    private final int NULL_ITEM = 2;
    /**
     * The constructor stores the caller's list object itself, and update adds into it directly.
     */
    private List<MyRaffleShowBean> list;
    private Context context;

    public RaffleWaitAdapter(Context context,List<MyRaffleShowBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends the new entries after the existing ones and rebinds every row, since the placeholder
     * may turn into real rows.
     */
    public void update(List<MyRaffleShowBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The same null-or-empty test as getItemCount, so the one counted row of an empty list
        // becomes the placeholder.
        if(list != null && list.size() > 0){
            return SHOW_ITEM;
        } else {
            return NULL_ITEM;
        }
    }

    public interface WaitItemClickListener{
        void onClick5(View view,int position);
    }

    private WaitItemClickListener onItemClickListener;

    public void setOnItemClickListener(WaitItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v;
        if(SHOW_ITEM == viewType){
            v = inflater.inflate(R.layout.item_raffle_wait_show,parent,false);
            return new WaitItemViewHolder(v);
        } else if(NULL_ITEM == viewType){
            v = inflater.inflate(R.layout.layout_empty,parent,false);
            return new WaitEmptyViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof WaitItemViewHolder){
            // Loads the raffle's main image, showing the event placeholder drawable until it
            // arrives.
            Glide.with(context).load(list.get(position).getDrawMainImage()).placeholder(R.mipmap.ic_placeholder_event).into(((WaitItemViewHolder) holder).image);
            ((WaitItemViewHolder) holder).title.setText(list.get(position).getDrawTitle());
            ((WaitItemViewHolder) holder).sponsor.setText(list.get(position).getStoreName() + "赞助");
            ((WaitItemViewHolder) holder).people.setText("满"+list.get(position).getPersonNums()+"人自动开奖 已报名"+list.get(position).getApplyNum()+"人");

            // The listener is attached only to real rows, so the placeholder produces no tap
            // callback.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        // Reads the holder's position at tap time, so the reported position stays
                        // correct after rows move.
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onClick5(holder.itemView,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list so the placeholder exists, otherwise the entry count.
        return list != null && list.size() > 0 ? list.size() : 1;
    }

    class WaitItemViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView sponsor,title,people;

        public WaitItemViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imgShow_wait_raffle_item_show);
            sponsor = (TextView) itemView.findViewById(R.id.tvSponsor_wait_raffle_item_show);
            title = (TextView) itemView.findViewById(R.id.tvTitle_wait_raffle_item_show);
            people = (TextView) itemView.findViewById(R.id.tvPeople_wait_raffle_item_show);
        }
    }

    /**
     * Looks up an image view in the shared empty layout, and this adapter leaves it untouched.
     */
    class WaitEmptyViewHolder extends RecyclerView.ViewHolder{
        ImageView headerImage;
        public WaitEmptyViewHolder(View itemView) {
            super(itemView);
            headerImage = (ImageView) itemView.findViewById(R.id.img_header_crowdHomeAt);
        }
    }
}
