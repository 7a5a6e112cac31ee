/*
 * Renders ZuzuShowBean entries as rows with the first picture, name, skill details and a price
 * labelled by its unit. onCreateViewHolder inflates the row, and onBindViewHolder fills it and
 * installs tap and long-press handlers that forward to an optional OnItemClickListener. The
 * adapter works on the caller's list: update appends and deleteItem removes with a single-item
 * animation. The handlers look up their position at click time, so they stay correct after such
 * removals.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.ZuzuShowBean;

import java.util.List;

public class ZuzuHistoryAdapter extends RecyclerView.Adapter<ZuzuHistoryAdapter.ZuzuHistoryViewHolder>{
    private Context context;
    private List<ZuzuShowBean> list;
    private OnItemClickListener onItemClickListener;

    public ZuzuHistoryAdapter(Context context, List<ZuzuShowBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Adds the new entries after the existing ones and redraws every row.
     */
    public void update(List<ZuzuShowBean> newList) {
        list.addAll(newList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ZuzuHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zuzuhistory_show,parent,false);
        ZuzuHistoryViewHolder viewHolder = new ZuzuHistoryViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ZuzuHistoryViewHolder holder, int position) {
        if (holder instanceof ZuzuHistoryViewHolder) {
            holder.nameText.setText(list.get(position).getCname());
            holder.descText.setText(list.get(position).getSkillDetails());

            // Price unit 1 to 4 picks the suffix: per order, hour, day or half day. For example,
            // price 50 with unit 2 shows "50元/时". Any other unit shows the price with no
            // suffix.
            if (list.get(position).getPriceUnit()==1){
                holder.priceText.setText(list.get(position).getPrice()+"元/单");
            }else if (list.get(position).getPriceUnit()==2){
                holder.priceText.setText(list.get(position).getPrice()+"元/时");
            }else if (list.get(position).getPriceUnit()==3){
                holder.priceText.setText(list.get(position).getPrice()+"元/天");
            }else if (list.get(position).getPriceUnit()==4){
                holder.priceText.setText(list.get(position).getPrice()+"元/半天");
            }else {
                holder.priceText.setText(list.get(position).getPrice()+"");
            }

            // Loads the picture at index 0, so each bean needs a picture list with at least one
            // entry; an empty list makes get(0) throw.
            com.bumptech.glide.Glide.with(context)
                    .load(list.get(position).getPictureList().get(0).getPictureUrl())
                    .placeholder(R.mipmap.ic_app_launcher)
                    .into(holder.pictureImage);
        }

        // The listener is checked when the row is tapped, not when it is bound, so setting it
        // later still works on rows already shown. getLayoutPosition gives the row's current
        // place: after deleteItem removes index 1, the row that was at 2 reports 1 without being
        // rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener!=null){
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView,position);
                }
                // Returning true consumes the long press even when no listener is set, so a long
                // press is never also reported as a tap.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Ignores the call on a null or empty list. notifyItemRemoved animates only that row and does
     * not rebind the others, which matches the handlers above because they read their position at
     * click time.
     */
    public void deleteItem(int position) {
        if (list != null && !list.isEmpty()) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Looks up the four views once per inflated row.
     */
    class ZuzuHistoryViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureImage;
        TextView nameText,descText,priceText;

        public ZuzuHistoryViewHolder(View itemView) {
            super(itemView);
            pictureImage = (ImageView) itemView.findViewById(R.id.img_item_zuzuHistory_show);
            nameText = (TextView) itemView.findViewById(R.id.tName_item_zuzuHistory_show);
            priceText = (TextView) itemView.findViewById(R.id.tPrice_item_zuzuHistory_show);
            descText = (TextView) itemView.findViewById(R.id.tDesc_item_zuzuHistory_show);
        }
    }

    /**
     * Receives the tapped row's view and its layout position at the moment of the tap.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
