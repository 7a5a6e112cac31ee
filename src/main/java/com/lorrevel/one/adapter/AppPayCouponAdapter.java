/*
 * Shows coupons in a RecyclerView with single selection, and falls back to one empty placeholder
 * row when the list is null or empty. getItemCount and getItemViewType use the same list check, so
 * an empty list yields exactly one NULL_ITEM row, bound to an EmptyViewHolder with nothing to
 * fill. toCheck keeps selectedPos and the bean's isSelect flag in step and redraws every row.
 * onBindViewHolder draws the checked icon only when both agree. A row click only reports the
 * tapped position to the listener; the caller decides whether to call toCheck.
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
import com.lorrevel.one.bean.ScanCouponBean;
import com.lorrevel.one.utils.DoubleFormatter;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * APP支付优惠券列表Adapter
 *
 */
public class AppPayCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private Context context;
    private List<ScanCouponBean> list;
    /**
     * Adapter position of the selected coupon, or -1 when none is selected; only toCheck changes
     * it.
     */
    private int selectedPos = -1;

    /**
     * View type values returned by getItemViewType and compared in onCreateViewHolder.
     */
    private final int MY_ITEM = 1;
    private final int NULL_ITEM = 2;

    /**
     * The list is kept by reference, so later changes to it by the caller show after the next
     * notify.
     */
    public AppPayCouponAdapter(Context context, List<ScanCouponBean> list) {
        this.context = context;
        this.list = list;
    }

    //APP支付优惠券列表Item点击监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Stays null for any view type other than MY_ITEM or NULL_ITEM; getItemViewType only
        // returns those two.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == MY_ITEM) {
            View view = inflater.inflate(R.layout.item_scan_code_coupon, parent, false);
            viewHolder = new CouponViewHolder(view);
        } else if (viewType == NULL_ITEM) {
            View view = inflater.inflate(R.layout.layout_empty_coupon, parent, false);
            viewHolder = new EmptyViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * Toggles selection: if selectedPos is 2, toCheck(2) sets it to -1 and clears bean 2, while
     * toCheck(4) marks bean 4 and sets selectedPos to 4; position must index a non-empty list, or
     * list.get throws.
     */
    public void toCheck(int position) {
        if (selectedPos == position) {
            selectedPos = -1;
            list.get(position).setIsSelect(0);
        } else {
            list.get(position).setIsSelect(1);
            selectedPos = position;
        }
        // A full redraw is used because both the previous and the new selected rows need new
        // icons.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponViewHolder) {
            // Shows the end date as yyyy-MM-dd; a new formatter is built on every bind.
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            ((CouponViewHolder) holder).timeText.setText("有效时间至：" + format.format(list.get(position).getEndTime()));
            ((CouponViewHolder) holder).discountText.setText(DoubleFormatter.formatDouble(list.get(position).getDiscountsMoney()));

            ((CouponViewHolder) holder).exceedText.setText("满" + DoubleFormatter.formatDouble(list.get(position).getExceedMoney()) + "可用");

            ((CouponViewHolder) holder).titleText.setText("" + list.get(position).getCouponName());

            // The text is set to empty in the else branch because a recycled holder would
            // otherwise keep the previous row's area text.
            if (list.get(position).getCouponTypeName() != null && list.get(position).getCouponTypeName().length() > 0) {
                ((CouponViewHolder) holder).areaText.setText("适用于：" + list.get(position).getCouponTypeName());
            } else {
                ((CouponViewHolder) holder).areaText.setText("");
            }

            // The checked icon needs both the bean flag and a matching selectedPos, so at most one
            // row draws as checked.
            if (list.get(position).getIsSelect() == 1 && selectedPos == position) {
                com.bumptech.glide.Glide.with(context)
                        .load(Integer.valueOf(R.mipmap.ic_scan_bot_check))
                        .placeholder(R.mipmap.ic_app_launcher)
                        .into(((CouponViewHolder) holder).checkedImage);
            } else {
                com.bumptech.glide.Glide.with(context)
                        .load(Integer.valueOf(R.mipmap.ic_scan_bot_uncheck))
                        .placeholder(R.mipmap.ic_app_launcher)
                        .into(((CouponViewHolder) holder).checkedImage);
            }

            // The listener is set again on every bind. It reads getLayoutPosition when tapped, not
            // the bound position, so the reported index reflects where the row is drawn at click
            // time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });
        } else if (holder instanceof EmptyViewHolder) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // Every row gets the same type when data exists, and the single placeholder row gets
        // NULL_ITEM.
        if (list != null && list.size() > 0) {
            viewType = MY_ITEM;
        } else {
            viewType = NULL_ITEM;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list so the placeholder row has a slot.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 1;
        }
    }

    /**
     * Looks up the coupon row's views once per inflate so binding only sets values.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        ImageView checkedImage;
        TextView discountText;
        TextView exceedText;
        TextView titleText;
        TextView areaText;
        TextView timeText;

        public CouponViewHolder(View itemView) {
            super(itemView);
            checkedImage = (ImageView) itemView.findViewById(R.id.img_checked_scanCodeCoupon);
            discountText = (TextView) itemView.findViewById(R.id.tvDiscount_coupon_scanCodeCoupon);
            exceedText = (TextView) itemView.findViewById(R.id.tvExceed_coupon_scanCodeCoupon);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle_coupon_scanCodeCoupon);
            areaText = (TextView) itemView.findViewById(R.id.tvArea_coupon_scanCodeCoupon);
            timeText = (TextView) itemView.findViewById(R.id.tv_couponTime_scanCodeCoupon);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 优惠券列表Item的监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
