/*
 * Lists a user's past culture coupons in a RecyclerView. Each HistoryCultureBean is bound to a row
 * with name and amount, type, a receive-to-end date range, a fixed partner label, the amount and a
 * threshold line. A null or empty list still produces one NULL_ITEM row. That row inflates a
 * shared empty-data layout and binds nothing.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.HistoryCultureBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 *
  文化券历史
 */

public class HistoryCultureCouponAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    private Context context;
    private List<HistoryCultureBean> mList;
    /**
     * These are the row view types. getItemViewType picks one for the whole list, so the two are
     * never mixed.
     */
    private final int NORMAL_ITEM = 1;
    private final int NULL_ITEM = 2;
    public HistoryCultureCouponAdapter(Context context,List<HistoryCultureBean> list){
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        if(mList == null || mList.size() <= 0){
            return NULL_ITEM;
        }else{
            return NORMAL_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;

        // The NULL_ITEM branch inflates layout_empty_datas, and nothing is bound to it later.
        if(NORMAL_ITEM == viewType){
            View view = inflater.inflate(R.layout.item_my_culture_coupon_history_show,parent,false);
            holder = new CouponHolder(view);
        }else if(NULL_ITEM == viewType){
            View view = inflater.inflate(R.layout.layout_empty_datas,parent,false);
            holder = new EmptyHolder(view);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof CouponHolder){

            // The title joins coupon name, discount amount and 元 with no separator, so a name X
            // with amount 10 becomes X10元.
            CouponHolder couponHolder = (CouponHolder)holder;
            //标题
            couponHolder.titleText.setText(""+mList.get(position).getCouponName()+mList.get(position).getDiscountsMoney()+"元");
            //类型
            couponHolder.typeText.setText(mList.get(position).getCouponTypeName());
            // A new formatter is built on each bind. It formats both the receive and end times,
            // and the two are joined by a hyphen. The pattern gives a four-digit year and
            // two-digit month and day, separated by dots. Both getter results go straight to
            // format, which takes a Date or a Number.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
            //领取-过期时间
            couponHolder.timeText.setText(""+dateFormat.format(mList.get(position).getReceiveTime())+"-"+dateFormat.format(mList.get(position).getEndTime()));
            //合作票务公司
            couponHolder.cityText.setText("改版中");
            //面值
            couponHolder.discountText.setText(""+mList.get(position).getDiscountsMoney());
            //使用门槛
            couponHolder.exceedText.setText("满"+mList.get(position).getDiscountsMoney()+"元可用");

        }

    }

    @Override
    public int getItemCount() {
        // Reports one row when there is no data, so the empty layout appears instead of a blank
        // list.
        if(mList != null && mList.size()>0){
            return mList.size();
        }
        return 1;
    }


    class EmptyHolder extends RecyclerView.ViewHolder{

        public EmptyHolder(View view) {
            super(view);
        }
    }
    class CouponHolder extends RecyclerView.ViewHolder{

        private TextView titleText;   //标题
        private TextView typeText;    //类型
        private TextView timeText; //领取-过期时间
        private TextView cityText;     //合作票务公司
        private TextView discountText; //优惠金额
        private TextView exceedText;   //使用门槛

        public CouponHolder(View view){
            super(view);

            titleText = (TextView)view.findViewById(R.id.tvTitle_culture_coupon_history_show_my);
            typeText = (TextView)view.findViewById(R.id.tvType_culture_coupon_history_show_my);
            timeText = (TextView)view.findViewById(R.id.tvTime_culture_coupon_history_show_my);
            cityText = (TextView)view.findViewById(R.id.tvCity_culture_coupon_history_show_my);
            discountText = (TextView)view.findViewById(R.id.tvDiscount_culture_coupon_history_show_my);
            exceedText = (TextView)view.findViewById(R.id.tvExceed_culture_coupon_history_show_my);

        }
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
