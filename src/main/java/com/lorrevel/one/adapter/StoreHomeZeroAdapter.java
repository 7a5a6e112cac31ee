/*
 * Shows a store's zero-price items under a header with a count given by the caller. Position 0 is
 * the header and position p from 1 up shows list element p-1. A non-null list always gets the
 * header, even when it is empty. Each item row shows the image, price, title, remaining time split
 * into day, hour and minute fields, and sales count. Row clicks pass the adapter position to an
 * optional listener.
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
import com.lorrevel.one.bean.ZeroListBean;
import com.lorrevel.one.utils.TimeUtils;

import java.util.List;

public class StoreHomeZeroAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ZeroListBean> list;
    private final int TXT_ITEM =1;
    private final int TXT_ITEM_HEADER=2;
    private StoreHomeZeroItemClickListener onItemClickListener;
    /**
     * Count printed in the header; it is not taken from the list size.
     */
    private int num;

    public StoreHomeZeroAdapter(Context context, List<ZeroListBean> list, int num) {
        this.context=context;
        this.list=list;
        this.num=num;
    }

    public void setOnItemClickListener(StoreHomeZeroItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int type) {
        LayoutInflater inflater=LayoutInflater.from(context);
        RecyclerView.ViewHolder holder=null;
        if(TXT_ITEM==type){
            View view=inflater.inflate(R.layout.item_store_home_zero_show,parent,false);
            holder=new StoreHomeZeroItemViewHolder(view);
        }else if(type==TXT_ITEM_HEADER){
            View view=inflater.inflate(R.layout.header_zero_store_homepage,parent,false);
            holder=new StoreHomeZeroHeaderViewHolder(view);
        }
        return holder;
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // TimeUtils.splitTimeDifference must return at least three strings, used in order as day,
        // hour and minute. The texts are set once when the row is bound; this adapter has no timer
        // to update them.
        if(holder instanceof StoreHomeZeroItemViewHolder){
            com.bumptech.glide.Glide.with(context).load(list.get(position-1).getImage()).placeholder(R.mipmap.ic_placeholder_event).into(((StoreHomeZeroItemViewHolder) holder).image);
            ((StoreHomeZeroItemViewHolder) holder).priceText.setText("￥"+list.get(position-1).getGoodsPrice());
            ((StoreHomeZeroItemViewHolder) holder).titleText.setText(""+list.get(position-1).getGoodsTitle());
            //过期时间
            String str[]= TimeUtils.splitTimeDifference(list.get(position-1).getEndTime());
            ((StoreHomeZeroItemViewHolder) holder).dayText.setText(str[0]);
            ((StoreHomeZeroItemViewHolder) holder).hourText.setText(str[1]);
            ((StoreHomeZeroItemViewHolder) holder).minuteText.setText(str[2]);
            //销量
            ((StoreHomeZeroItemViewHolder) holder).saleNumText.setText("销量："+list.get(position-1).getSaledNum());
        }else if(holder instanceof StoreHomeZeroHeaderViewHolder){
            ((StoreHomeZeroHeaderViewHolder) holder).headerText.setText("零元购（"+num+"）");
        }
        // The position includes the header, so list index = position - 1, and the header itself
        // reports 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StoreHomeZeroAdapter.this.onItemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    StoreHomeZeroAdapter.this.onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null gives 0 rows, an empty list gives 1 (header only), and three items give 4.
        if(list==null){
            return 0;
        }
        return list.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is an item row.
        return position==0?TXT_ITEM_HEADER:TXT_ITEM;
    }

    /**
     * 自定义viewHolder：item
     */
    class StoreHomeZeroItemViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        TextView priceText,titleText,saleNumText,dayText,hourText,minuteText;

        public StoreHomeZeroItemViewHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.item_store_home_show_img);
            priceText=itemView.findViewById(R.id.item_store_home_show_tPrice);
            titleText=itemView.findViewById(R.id.item_store_home_show_tTitle);
            dayText=itemView.findViewById(R.id.item_store_home_show_tTime_day);
            hourText=itemView.findViewById(R.id.item_store_home_show_tTime_hour);
            minuteText=itemView.findViewById(R.id.item_store_home_show_tTime_min);
            saleNumText=itemView.findViewById(R.id.item_store_home_show_saleNum);
        }
    }

    /**
     * 自定义viewHolder：标题栏
     */
    class StoreHomeZeroHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shows the header text with the count passed to the constructor.
         */
        TextView headerText;

        public StoreHomeZeroHeaderViewHolder(View itemView) {
            super(itemView);
            headerText=itemView.findViewById(R.id.item_store_home_show_header_tTitle);
        }
    }

    public interface StoreHomeZeroItemClickListener {
        void onItemClick(View view, int position);
    }

}
