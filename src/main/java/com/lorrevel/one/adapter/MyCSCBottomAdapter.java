/*
 * Shows MyCultureCouponBean coupons, or one empty placeholder row when the list is null or empty.
 * A coupon's type chooses its background, colour scheme and type label: type 2 uses one scheme,
 * and type 1 uses another plus a fallback city label. Title, expiry date, discount and
 * minimum-spend amounts are then set for every coupon row. Row taps go to CouponItemListener with
 * the bound position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyCultureCouponBean;
import com.lorrevel.one.utils.DoubleFormatter;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyCSCBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MyCultureCouponBean> mList;
    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder.
     */
    private final int NORMAL_ITEM = 1;
    private final int NULL_ITEM = 2;

    public MyCSCBottomAdapter(Context context, List<MyCultureCouponBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        // Either every row is a coupon or the only row is the placeholder, decided from the list
        // alone.
        if (mList == null || mList.size() <= 0) {
            return NULL_ITEM;
        }
        return NORMAL_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View result;
        if (NORMAL_ITEM == viewType) {
            result = inflater.inflate(R.layout.item_my_culture_coupon_show, parent, false);
            RecyclerView.ViewHolder myViewHolder = new CouponViewHolder(result);
            return myViewHolder;
        }else if (NULL_ITEM == viewType) {
            result = inflater.inflate(R.layout.layout_empty_datas, parent, false);
            RecyclerView.ViewHolder nullHolder = new EmptyViewHolder(result);
            return nullHolder;
        }
       // Only reached for a view type other than the two codes above, which getItemViewType never
       // returns.
       return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CouponViewHolder) {

            // Types other than 1 and 2 match neither branch, so a recycled row keeps the colours,
            // background, type label and city text of whatever coupon it last showed.
            if(mList.get(position).getType() == 2){
                ((CouponViewHolder)holder).bgLayout.setBackgroundResource(R.mipmap.ic_buy_pay_my_culture_coupon);

                ((CouponViewHolder)holder).exceedView.setTextColor(ContextCompat.getColor(context, R.color.color_be1404));
                ((CouponViewHolder)holder).discountView.setTextColor(ContextCompat.getColor(context, R.color.color_be1404));
                ((CouponViewHolder)holder).titleView.setTextColor(ContextCompat.getColor(context, R.color.color_492f0b));
                ((CouponViewHolder)holder).cityView.setTextColor(ContextCompat.getColor(context, R.color.color_492f0b));
                ((CouponViewHolder)holder).cityView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f5dbaf));
                ((CouponViewHolder)holder).typeView.setTextColor(ContextCompat.getColor(context, R.color.color_492f0b));
                ((CouponViewHolder)holder).moneyView.setTextColor(ContextCompat.getColor(context, R.color.color_492f0b));

                ((CouponViewHolder)holder).typeView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f5dbaf));
                ((CouponViewHolder)holder).typeView.setText("线上购物优惠券");
                ((CouponViewHolder)holder).timeView.setTextColor(ContextCompat.getColor(context, R.color.color_492f0b));
                ((CouponViewHolder)holder).cityView.setText(mList.get(position).getCityName());
            }else if(mList.get(position).getType() == 1){
                ((CouponViewHolder)holder).bgLayout.setBackgroundResource(R.mipmap.ic_scan_pay_my_culture_coupon);

                ((CouponViewHolder)holder).exceedView.setTextColor(ContextCompat.getColor(context, R.color.color_00bf));
                ((CouponViewHolder)holder).moneyView.setTextColor(ContextCompat.getColor(context, R.color.color_00bf));
                ((CouponViewHolder)holder).discountView.setTextColor(ContextCompat.getColor(context, R.color.color_00bf));
                ((CouponViewHolder)holder).titleView.setTextColor(ContextCompat.getColor(context, R.color.color_00597a));
                ((CouponViewHolder)holder).cityView.setTextColor(ContextCompat.getColor(context, R.color.color_00597a));
                ((CouponViewHolder)holder).cityView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_acdffd));
                ((CouponViewHolder)holder).typeView.setTextColor(ContextCompat.getColor(context, R.color.color_00597a));

                ((CouponViewHolder)holder).typeView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_acdffd));
                ((CouponViewHolder)holder).typeView.setText("扫码付款抵扣券");
                ((CouponViewHolder)holder).timeView.setTextColor(ContextCompat.getColor(context, R.color.color_00597a));

                // For type 1, a city name that is null, empty or the literal string "null" is
                // replaced by a fixed general-coupon label. Type 2 always shows getCityName as it
                // is.
                if(mList.get(position).getCityName() == null
                        || mList.get(position).getCityName().equals("")
                        || mList.get(position).getCityName().equals("null")){
                    ((CouponViewHolder)holder).cityView.setText("通用券");
                }else{
                    ((CouponViewHolder)holder).cityView.setText(mList.get(position).getCityName());
                }
            }

            ((CouponViewHolder)holder).titleView.setText(mList.get(position).getCouponName()+"");
            // The expiry date prints as year-month-day behind a fixed prefix, and the minimum
            // spend is wrapped in fixed text before and after the number. A new formatter is built
            // on every bind.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            ((CouponViewHolder)holder).timeView.setText("有效时间至："+dateFormat.format(mList.get(position).getEndTime()));
            ((CouponViewHolder)holder).discountView.setText(DoubleFormatter.formatDouble(mList.get(position).getDiscountsMoney())+"");
            ((CouponViewHolder)holder).exceedView.setText("满"+DoubleFormatter.formatDouble(mList.get(position).getExceedMoney())+"可用");
        }

        // The listener is checked at bind time, so it must be set before rows bind. A row bound
        // while it was null gets no new click handler and keeps any handler from an earlier bind.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, so the placeholder row reports
                    // 0.
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        // One row is kept for the empty placeholder.
        return 1;
    }
    private CouponItemListener mOnItemClickListener;
    public void setOnItemClickListener(CouponItemListener listener) {
        this.mOnItemClickListener = listener;
    }
    public interface CouponItemListener {
        void onItemClick(int position);
    }

    //holder进行初始化
    class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView cityView;
        private TextView typeView;
        private TextView timeView;
        private TextView discountView;
        private TextView exceedView;
        private LinearLayout bgLayout;
        private TextView moneyView;
        public CouponViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle_culture_coupon_show_my);
            cityView = itemView.findViewById(R.id.tvCity_culture_coupon_show_my);
            typeView = itemView.findViewById(R.id.tvType_culture_coupon_show_my);
            timeView = itemView.findViewById(R.id.tvTime_culture_coupon_show_my);
            discountView = itemView.findViewById(R.id.tvDiscount_culture_coupon_show_my);
            exceedView = itemView.findViewById(R.id.tvExceed_culture_coupon_show_my);
            bgLayout = itemView.findViewById(R.id.layoutBg_culture_coupon_show_my);
            moneyView = itemView.findViewById(R.id.tvMoney_culture_coupon_show_my);

        }
    }


    //空的holder进行初始化
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The placeholder row binds no data and holds no child views.
         */
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
