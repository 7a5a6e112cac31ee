/*
 * Lists a store's coupons under a header row that shows a count given by the caller. Position 0 is
 * the header and position p from 1 up shows list element p-1, so every adapter position and list
 * index differ by one. A null or empty list gives no rows at all, header included. Clicks on any
 * row, the header too, go to an optional listener together with the adapter position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.StoreHomeCouponBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class StoreHomeCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<StoreHomeCouponBean> list;
    /**
     * Count printed in the header; it is passed in and is not taken from the list size.
     */
    private int num;

    private final int NORMAL = 1;
    private final int TXT_HEADER = 2;
    private StoreHomeCouponItemClickListener onItemClickListener;

    public StoreHomeCouponAdapter(Context context, List<StoreHomeCouponBean> list, int num) {
        this.context=context;
        this.list=list;
        this.num = num;
    }

    public void setOnItemClickListener(StoreHomeCouponItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Takes a list index, not an adapter position. It marks that coupon as received and notifies
     * position+1 because of the header; for example, list index 2 refreshes row 3. The payload
     * overload of onBindViewHolder is not overridden, so RecyclerView's default rebinds the whole
     * row.
     */
    public void updateItem(int position) {
        list.get(position).setIsGet(1);
        notifyItemChanged(position + 1,"fy");
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        if (NORMAL == viewType) {
            View view = inflater.inflate(R.layout.store_home_coupon_show, parent, false);
            holder = new StoreHomeCouponItemViewHolder(view);
        } else if(TXT_HEADER==viewType){
            View view = inflater.inflate(R.layout.store_home_coupon_header_show, parent, false);
            holder = new StoreHomeCouponHeaderViewHolder(view);
        }
        return holder;
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StoreHomeCouponItemViewHolder) {
            // A new formatter is made for each bound row. The begin and finish times are both
            // printed as year.month.day, joined by a hyphen.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd");
            //代金券面值
            ((StoreHomeCouponItemViewHolder) holder).discountText.setText(""+list.get(position-1).getDiscountsMoney());
            //满多少减多少
            ((StoreHomeCouponItemViewHolder) holder).totalText.setText("满" + list.get(position-1).getExceedMoney() + "可用");
            ((StoreHomeCouponItemViewHolder) holder).timeText.setText(sdf.format(list.get(position-1).getBeginTime())+"-"+sdf.format(list.get(position-1).getFinishTime()));
            //有效时间
        }else if (holder instanceof StoreHomeCouponHeaderViewHolder) {
            ((StoreHomeCouponHeaderViewHolder) holder).headerText.setText("代金券（"+num+"）");
        }
        // The listener receives the adapter position, so it must subtract 1 to reach the list
        // index; a header click reports 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StoreHomeCouponAdapter.this.onItemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    StoreHomeCouponAdapter.this.onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Four coupons give five rows (header plus four). Null or empty gives zero, so the header
        // is hidden too.
        if(list!=null&&list.size()>0){
            return list.size()+1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; everything after it is a coupon row.
        return position==0?TXT_HEADER:NORMAL;
    }

    /**
     * 自定义viewHolder：item
     */
    class StoreHomeCouponItemViewHolder extends RecyclerView.ViewHolder {
        TextView discountText,totalText,timeText;

        public StoreHomeCouponItemViewHolder(View itemView) {
            super(itemView);
            discountText=itemView.findViewById(R.id.tv_discount_storeHome_coupon);
            totalText=itemView.findViewById(R.id.tv_total_storeHome_coupon);
            timeText=itemView.findViewById(R.id.tv_time_storeHome_coupon);
        }
    }

    /**
     * 自定义viewHolder：标题栏
     */
    class StoreHomeCouponHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;

        public StoreHomeCouponHeaderViewHolder(View itemView) {
            super(itemView);
            headerText=itemView.findViewById(R.id.tvHeader_store_home_coupon_show);
        }
    }

    /**
     * Receives the clicked row's view and its adapter position, header included.
     */
    public interface StoreHomeCouponItemClickListener {
        void onItemClick(View view, int position);
    }
    
}
