/*
 * Lists coupon-center coupons followed by one footer row, or a single empty-state row when there
 * are no coupons. With 3 coupons, positions 0 to 2 are coupons and position 3 is the footer; a
 * null or empty list yields one NULL_ITEM row. Coupon rows switch between a claimed and an
 * unclaimed look based on isGet. Taps on the status text go to an ItemClickListener, and
 * updateItem marks a coupon claimed and rebinds that row.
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
import com.lorrevel.one.bean.CouponCenterAppBean;
import com.lorrevel.one.utils.DoubleFormatter;

import java.util.ArrayList;
import java.util.List;

public class CouponAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CouponCenterAppBean> list;
    /**
     * View-type codes used by getItemViewType and onCreateViewHolder.
     */
    private final int MY_ITEM = 1;
    private final int NULL_ITEM = 2;
    private final int BOTTOM_ITEM = 3;

    public CouponAppAdapter(Context context, List<CouponCenterAppBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the constructor's list, or to a new list if that was null, then redraws every row.
     */
    public void update(List<CouponCenterAppBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * index is both the list index and the adapter position, because there is no header. The
     * payload is passed along, but only the two-argument bind is overridden, so RecyclerView's
     * default fully rebinds the row with the claimed look.
     */
    public void updateItem(int index) {
        list.get(index).setIsGet(1);
        notifyItemChanged(index, "fy");
    }

    @Override
    public int getItemViewType(int position) {
        int type = MY_ITEM;
        // When there are no coupons, the single row getItemCount allows is the empty view.
        // Otherwise only position == size, one past the last coupon, is the footer.
        if (list == null || list.size() <= 0) {
            type = NULL_ITEM;
        } else {
            if (position == list.size()) {
                return BOTTOM_ITEM;
            }
        }
        return type;
    }

    //回调接口
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    //声明
    private ItemClickListener onItemClickListener;

    //添加回调接口
    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // null is returned only for an unknown type, and getItemViewType only produces 1, 2 or 3.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == MY_ITEM) {
            View view = inflater.inflate(R.layout.item_coupon_app_header, parent, false);
            return new CouponViewHolder(view);
        } else if (viewType == NULL_ITEM) {
            View view = inflater.inflate(R.layout.empty_pro_order_show, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == BOTTOM_ITEM) {
            View view = inflater.inflate(R.layout.item_coupon_app_bottom, parent, false);
            return new BottomViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponViewHolder) {
            // Both branches set the same four views, because recycled holders keep the previous
            // coupon's state. Claimed coupons show "去使用" with the icon, hide the store count and
            // allow 2 message lines. Unclaimed coupons show "领取" and the store count, with 1 line.
            if (list.get(position).getIsGet() == 1) {
                ((CouponViewHolder) holder).statusText.setText("去使用");
                ((CouponViewHolder) holder).statusIcon.setVisibility(View.VISIBLE);
                ((CouponViewHolder) holder).storeNumText.setVisibility(View.GONE);
                ((CouponViewHolder) holder).msgText.setMaxLines(2);
            } else {
                ((CouponViewHolder) holder).statusText.setText("领取");
                ((CouponViewHolder) holder).statusIcon.setVisibility(View.GONE);
                ((CouponViewHolder) holder).msgText.setMaxLines(1);
                ((CouponViewHolder) holder).storeNumText.setVisibility(View.VISIBLE);
                ((CouponViewHolder) holder).storeNumText.setText(list.get(position).getApplyStoreNum() + "家店铺可用");
            }
            ((CouponViewHolder) holder).discountText.setText(DoubleFormatter.formatDouble(list.get(position).getDiscountsMoney()));
            ((CouponViewHolder) holder).moneyText.setText("满 " + DoubleFormatter.formatDouble(list.get(position).getExceedMoney()) + "使用");
            ((CouponViewHolder) holder).statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onItemClickListener) {
                        // Read at tap time. With no header row, it equals the list index.
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(((CouponViewHolder) holder).statusText, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Footer row added: 3 coupons give 4 rows. Null or empty gives the single empty-state row.
        if (list != null && list.size() > 0) {
            return 1 + list.size();
        } else {
            return 1;
        }
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        ImageView statusIcon;
        TextView discountText;
        TextView moneyText;
        TextView statusText;
        TextView storeNumText;
        TextView msgText;

        public CouponViewHolder(View view) {
            super(view);
            statusIcon = (ImageView) view.findViewById(R.id.imgStatus_couponAppCenter_show_item);
            discountText = (TextView) view.findViewById(R.id.tvDiscount_couponAppCenter_show_item);
            moneyText = (TextView) view.findViewById(R.id.tvMoney_couponAppCenter_show_item);
            statusText = (TextView) view.findViewById(R.id.tvStatus_couponAppCenter_show_item);
            storeNumText = (TextView) view.findViewById(R.id.tvStoreNum_couponAppCenter_show_item);
            msgText = (TextView) view.findViewById(R.id.tvMsg_couponAppCenter_show_item);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View view) {
            super(view);
        }
    }
}
