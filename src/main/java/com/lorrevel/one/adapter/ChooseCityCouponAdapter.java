/*
 * Lists ChooseCityCouponBean coupons with name and amount, type name and a receive-to-end date
 * range. When the list is null or empty it falls back to a single empty-state row. The view type
 * and the count depend only on whether the list has items, and update appends to the constructor's
 * list before rebinding. Clicks are reported by list position through OnItemClickListener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.ChooseCityCouponBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class ChooseCityCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ChooseCityCouponBean> mList;

    private final int NORMAL_ITEM = 1;

    private final int NULL_ITEM = 2;

    /**
     * Appends in place, so it needs the non-null, mutable list the adapter was built with.
     */
    public void update(List<ChooseCityCouponBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }


    public ChooseCityCouponAdapter(Context context, List<ChooseCityCouponBean> list) {
        this.context = context;
        this.mList = list;
    }


    @Override
    public int getItemViewType(int position) {
        // Every row has the same type: normal when there is data, otherwise the lone empty row.
        if (mList != null && mList.size() > 0)
            return NORMAL_ITEM;
        else
            return NULL_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(context);
        if (NORMAL_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_choose_city_coupon_show, parent, false);
            holder = new ItemViewHolder(view);
        } else if (NULL_ITEM == viewType) {
            View view = inflater.inflate(R.layout.layout_empty_datas, parent, false);
            holder = new EmptyViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The title joins the coupon name and the discount with a dash; the discount is
        // concatenated as is, without formatting.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).titleText.setText(mList.get(position).getCouponName() + "-" + mList.get(position).getDiscountsMoney() + "元");


            ((ItemViewHolder) holder).typeText.setText(mList.get(position).getCouponTypeName());

            // A new formatter is created per bind. The range runs from receive time to end time,
            // both shown as yyyy.MM.dd.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");

            ((ItemViewHolder) holder).timeText.setText(simpleDateFormat.format(mList.get(position).getReceiveTime()) + "-" + simpleDateFormat.format(mList.get(position).getEndTime()));
        }

        // Attached only if a listener was set before binding. The captured position is reported,
        // including 0 for the empty row.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list still yields one row for the empty view.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 1;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText, timeText, typeText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle_choose_city_coupon_item);
            timeText = (TextView) itemView.findViewById(R.id.tvTime_choose_city_coupon_item);
            typeText = (TextView) itemView.findViewById(R.id.tvType_choose_city_coupon_item);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Set through setOnItemClickListener; rows bound while it was null get no click handler until
     * they are rebound.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //view点击事件
    public interface OnItemViewClickListener{
        void onItemViewClick(int position,View view);
    }
}
