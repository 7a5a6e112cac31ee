/*
 * Lists the user's coupons, or a single placeholder row when the list is null or empty.
 * getItemViewType and getItemCount apply the same empty test, so the count of 1 always pairs with
 * the empty layout. onBindViewHolder fills only coupon rows: it picks the dates, stamp, amount,
 * title text and background from each bean's status, type and store fields. Click and long-click
 * listeners go on every row, including the placeholder, and report the layout position. deleteItem
 * removes from the same list the constructor received, so the caller's list shrinks too.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyStoreCouponBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyCouponAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MyStoreCouponBean> list;
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int NORMAL_ITEM = 1;//普通消息
    private final int NULL_ITEM = 2;//空消息

    public MyCouponAdapter(Context context, List<MyStoreCouponBean> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list has items, never on position, so every row in
        // one state shares the same layout.
        if(list!=null&&list.size()>0){//正常消息状态
            return NORMAL_ITEM;
        }else{//没有消息
            return NULL_ITEM;
        }
    }

    private MyCouponItemClickListener onItemClickListener;

    public void setOnItemClickListener(MyCouponItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = null;
        if(NORMAL_ITEM==viewType){
            View noticeView = inflater.inflate(R.layout.item_coupon_show, parent, false);
            viewHolder = new CouponViewHolder(noticeView);
        }
        else if(NULL_ITEM==viewType){
            // The placeholder layout has no bound views, so onBindViewHolder only attaches
            // listeners to it.
            View noticeView = inflater.inflate(R.layout.empty_pro_order_show, parent, false);
            viewHolder = new EmptyCouponViewHolder(noticeView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof CouponViewHolder){
            // Long.valueOf yields a Long, which SimpleDateFormat treats as milliseconds since the
            // epoch in the device time zone. For example, 0 formats as 1970-01-01 00:00:00 in UTC.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ((CouponViewHolder)holder).startTimeText.setText(sdf.format(Long.valueOf(list.get(position).getBeginTime())));
            ((CouponViewHolder)holder).endTimeText.setText(sdf.format(Long.valueOf(list.get(position).getFinishTime())));
            // Only status 3 shows the stamp; every other status hides it, so a recycled row does
            // not keep it.
            if(list.get(position).getStatus()==3){
                ((CouponViewHolder) holder).stampImage.setVisibility(View.VISIBLE);
            }
            else {
                ((CouponViewHolder) holder).stampImage.setVisibility(View.GONE);
            }
            // Only type 1 coupons show an amount; other types clear it, so recycled rows do not
            // keep it.
            if(list.get(position).getType()==1){
                ((CouponViewHolder) holder).moneyText.setText(""+list.get(position).getDiscountsMoney());
            }
            else {
                ((CouponViewHolder) holder).moneyText.setText("");
            }
            ((CouponViewHolder) holder).nameText.setText(list.get(position).getName());
            // Status 2 always uses the third background; only the type label depends on the store
            // fields.
            if(list.get(position).getStatus()==2){
                ((CouponViewHolder) holder).backgroundLayout.setBackgroundResource(R.mipmap.ic_my_coupon_back3);
                // A coupon with neither a store address nor opening hours is labelled as a
                // scan-code coupon; if either is present, the store name prefixes the label.
                if(list.get(position).getStoreAddress()==null&&list.get(position).getStoreOpenTime()==null){
                    ((CouponViewHolder) holder).typeText.setText("扫码现金抵扣券");
                }
                else {
                    ((CouponViewHolder) holder).typeText.setText(list.get(position).getStoreName()+"现金折扣券");
                }
            }
            else {
                // Every status other than 2 chooses both the background (first or second) and the
                // label from the same store-field test.
                if(list.get(position).getStoreAddress()==null&&list.get(position).getStoreOpenTime()==null){
                    ((CouponViewHolder) holder).backgroundLayout.setBackgroundResource(R.mipmap.ic_my_coupon_back1);
                    ((CouponViewHolder) holder).typeText.setText("扫码现金抵扣券");
                }
                else {
                    ((CouponViewHolder) holder).backgroundLayout.setBackgroundResource(R.mipmap.ic_my_coupon_back2);
                    ((CouponViewHolder) holder).typeText.setText(list.get(position).getStoreName()+"现金折扣券");
                }
            }
        }

        // The listeners are replaced on each bind, and the position is read at tap time, so
        // positions stay correct after deleteItem shifts rows. A tap on the placeholder reports
        // position 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView,pos);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView,pos);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return (list!=null&&list.size()>0)?list.size():1;
    }

    //删除item的方法
    public void deleteItem(int position) {
        // Does nothing for a null or empty list; a position outside the list makes remove throw
        // IndexOutOfBoundsException. Removing the last coupon turns its row into the empty-state
        // row, so the count stays 1 and the row changes instead.
        if (list != null && !list.isEmpty()) {
            // A position outside 0..size-1 throws here before any notify call.
            list.remove(position);
            if (list.isEmpty()) {
                notifyItemChanged(position);
            } else {
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Caches the coupon row's views once per holder, so binding does no view lookups.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder{

        ImageView stampImage;
        TextView nameText;
        TextView typeText;
        TextView moneyText;
        TextView startTimeText;
        TextView endTimeText;
        LinearLayout backgroundLayout;

        public CouponViewHolder(View itemView) {
            super(itemView);
            stampImage=itemView.findViewById(R.id.img_item_couponOut_show);
            nameText=itemView.findViewById(R.id.tv_couponName_item_couponOut_show);
            typeText=itemView.findViewById(R.id.tv_couponType_item_couponOut_show);
            moneyText=itemView.findViewById(R.id.tv_couponMoney_item_couponOut_show);
            startTimeText=itemView.findViewById(R.id.tv_couponSTime_item_couponOut_show);
            endTimeText=itemView.findViewById(R.id.tv_couponETime_item_couponOut_show);
            backgroundLayout=itemView.findViewById(R.id.layoutBack_item_couponOut_show);
        }
    }

    class EmptyCouponViewHolder extends RecyclerView.ViewHolder{

        public EmptyCouponViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives both tap and long-press events, each with the row's layout position at the moment
     * of the gesture.
     */
    public interface MyCouponItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
