/*
 * Lists store coupons, or a single empty-state row when there are none. getItemCount and
 * getItemViewType both depend on whether the list has items: with coupons every position is a
 * coupon row, and without them one placeholder row is shown. Coupon rows show a threshold and
 * discount title, the discount amount and an expiry date. Click and long-click on any row, the
 * placeholder included, are forwarded to the listener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.StoreCouponShowBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class UseCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<StoreCouponShowBean> mList;
    private Context context;
    private final int NORMAL_ITEM = 1;
    private final int NULL_ITEM = 2;
    private CouponClickListener onItemClickListener;

    public UseCouponAdapter(Context context, List<StoreCouponShowBean> list) {
        this.context = context;
        this.mList = list;
    }

    /**
     * Appends instead of replacing, so the list given to the constructor must be non-null and
     * mutable. A full rebind follows because the rows may switch from the placeholder to coupon
     * rows.
     */
    public void update(List<StoreCouponShowBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The type depends only on whether the list has items, not on the position. For example, with
     * 3 coupons positions 0 to 2 are NORMAL_ITEM, and with none the single position 0 is
     * NULL_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList != null && mList.size() > 0) {
            return NORMAL_ITEM;
        } else {
            return NULL_ITEM;
        }
    }

    public void setOnItemClickListener(CouponClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(context);
        if (NORMAL_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_coupon_show_pro, parent, false);
            viewHolder = new CouponViewHolder(view);
        } else if (NULL_ITEM == viewType) {
            View view = inflater.inflate(R.layout.layout_empty_coupon_show, parent, false);
            viewHolder = new EmptyCouponViewHolder(view);
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CouponViewHolder) {
            long millis;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            CouponViewHolder viewHolder = (CouponViewHolder) holder;
            // The title joins the threshold amount and the discount amount with two fixed
            // characters, so values 100 and 20 give 满100减20.
            viewHolder.titleView.setText("" + "满" + mList.get(position).getExceedMoney() + "减" + mList.get(position).getDiscountsMoney());
            viewHolder.discountView.setText("" + mList.get(position).getDiscountsMoney());
            // finishTime is taken as epoch milliseconds and shown as a date only, after the fixed
            // prefix.
            millis = mList.get(position).getFinishTime();
            viewHolder.timeView.setText("有效期至" + sdf.format(millis));
            viewHolder.actionView.setText("立即使用");

        } else if (holder instanceof EmptyCouponViewHolder) {

        }
        // Listeners are attached for both row types, so a tap on the placeholder reports position
        // 0. getLayoutPosition is read at click time, so the index matches the current layout and
        // not the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                }
                // Returning true consumes the long press, so a click does not also fire.
                return true;
            }
        });
    }

    /**
     * Never returns 0: an empty or null list still yields one row for the empty-state layout.
     */
    @Override
    public int getItemCount() {
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 1;
        }
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, discountView, timeView, actionView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle_item_coupon_proShow);
            discountView = itemView.findViewById(R.id.tvDisMoney_item_coupon_proShow);
            actionView = itemView.findViewById(R.id.tvGet_item_coupon_proShow);
            timeView = itemView.findViewById(R.id.tvTime_item_coupon_proShow);
        }
    }

    class EmptyCouponViewHolder extends RecyclerView.ViewHolder {
        public EmptyCouponViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface CouponClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
