/*
 * Lists a store's member goods, one row per bean with no header, so adapter positions equal list
 * indices. onCreateViewHolder builds the holder from the view type. onBindViewHolder fills the
 * title, selling point, formatted price and image, and forwards row clicks with the position. A
 * null or empty list gives no rows.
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
import com.lorrevel.one.bean.VipStoreProBean;
import com.lorrevel.one.utils.DoubleFormatter;

import java.util.List;

public class StoreHomeVipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    
    private Context context;
    private List<VipStoreProBean> list;

    /**
     * ITEM maps to the goods layout and HEADER to the empty layout with
     * StoreHomeVipEmptyViewHolder.
     */
    private final int ITEM =1;
    private final int HEADER=2;
    private StoreHomeVipItemClickListener onItemClickListener;

    /**
     * The list is stored as given, and this class has no method to add to it.
     */
    public StoreHomeVipAdapter(Context context, List<VipStoreProBean> list) {
        this.context=context;
        this.list=list;
    }

    public void setOnItemClickListener(StoreHomeVipItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(context);
        RecyclerView.ViewHolder holder=null;
        if(ITEM==viewType){
            View view=inflater.inflate(R.layout.item_store_home_vip_show,parent,false);
            holder=new StoreHomeVipItemViewHolder(view);
        }else if(viewType==HEADER){
            View view=inflater.inflate(R.layout.layout_empty,parent,false);
            holder=new StoreHomeVipEmptyViewHolder(view);
        }
        return holder;
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The "" + concatenation turns each value into text; a null title or selling point shows
        // as the word "null".
        if(holder instanceof StoreHomeVipItemViewHolder){
            //商品名称
            ((StoreHomeVipItemViewHolder) holder).titleText.setText(""+list.get(position).getGoodsTitle());
            //商品描述
            ((StoreHomeVipItemViewHolder) holder).descText.setText(""+list.get(position).getSellPoint());
            //价格
            ((StoreHomeVipItemViewHolder) holder).priceText.setText(DoubleFormatter.formatDouble(list.get(position).getGoodsPrice()));
            //图片
            com.bumptech.glide.Glide.with(context).load(list.get(position).getImage()).placeholder(R.mipmap.ic_placeholder_event).into(((StoreHomeVipItemViewHolder) holder).image);
        }else if(holder instanceof StoreHomeVipEmptyViewHolder){
        }
        // No header here, so the reported position is the list index itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StoreHomeVipAdapter.this.onItemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    StoreHomeVipAdapter.this.onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Five goods give 5 rows; null or empty gives 0.
        if(list!=null&&list.size()>0){
            return list.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Both branches give ITEM, so every row is created from the goods layout.
        return position==0?ITEM:ITEM;
    }

    class StoreHomeVipItemViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        TextView priceText,titleText,descText;

        public StoreHomeVipItemViewHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.imgShow_item_store_home_vip);
            priceText=itemView.findViewById(R.id.tvPrice_item_store_home_vip);
            titleText=itemView.findViewById(R.id.tvTitle_item_store_home_vip);
            descText=itemView.findViewById(R.id.tvDesc_item_store_home_vip);
        }
        
    }

    /**
     * Holds only the inflated empty layout; nothing is bound to it.
     */
    class StoreHomeVipEmptyViewHolder extends RecyclerView.ViewHolder {
        public StoreHomeVipEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface StoreHomeVipItemClickListener {
        void onItemClick(View view, int position);
    }
    
}
