/*
 * Lists coupons in a RecyclerView, restyling each card by its kind and showing a claim button
 * whose state follows the remaining count. An empty or null list collapses to one placeholder row.
 * The host replaces data with setNewData, appends pages with update, and after a claim can call
 * declineNum to lower the remaining count and redraw. Two optional callbacks, a whole-row click
 * and a button click, are attached only inside onBindViewHolder, so rows bound before a callback
 * is set get no listener until they are bound again.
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
import com.lorrevel.one.bean.MyCouponBean;
import com.lorrevel.one.utils.DoubleFormatter;

import java.util.List;

/*
 * 优惠券列表 adapter
 * */
public class CSCBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view type is decided for the whole list, never per row: either every row is a coupon or
     * the single row is the empty view.
     */
    private final int NORMAL_ITEM = 1;//内容
    private final int NULL_ITEM = 2;//无内容
    private Context context;
    private List<MyCouponBean> mList;
    private OnItemClickListener mOnItemClickListener;
    private OnGetCouponListener mOnGetCouponListener;

    public CSCBottomAdapter(Context context, List<MyCouponBean> list) {
        this.context = context;
        this.mList = list;
    }

    /**
     * Keeps the given list reference instead of copying it; null is accepted and shows the single
     * empty row.
     */
    public void setNewData(List<MyCouponBean> data) {
        mList = data;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, so the list from the constructor or setNewData must be
     * non-null and modifiable; an empty page only triggers a redraw.
     */
    public void update(List<MyCouponBean> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /*
     * 领取后改变数量
     * */
    public void declineNum(int position) {
        // Only the item at position changes, but the whole list is redrawn. A remaining count of 3
        // becomes 2 and the button stays active; going from 1 to 0 switches the button to its
        // sold-out look on rebind.
        if (mList.get(position).getSurplusNums() >= 0) {
            mList.get(position).setSurplusNums(mList.get(position).getSurplusNums() - 1);
        } else {
            mList.get(position).setSurplusNums(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any content makes every row a coupon; otherwise the lone row is the empty view.
        if (mList == null || mList.size() <= 0) {
            return NULL_ITEM;
        } else {
            return NORMAL_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflates the coupon card or the shared empty-data layout, matching the type from
        // getItemViewType.
        if (NORMAL_ITEM == viewType) {
            View view = mInflater.inflate(R.layout.item_culture_coupon_show_bottom, parent, false);
            CouponViewHolder holder = new CouponViewHolder(view);
            return holder;
        } else if (NULL_ITEM == viewType) {
            View view = mInflater.inflate(R.layout.layout_empty_datas, parent, false);
            EmptyViewHolder holder = new EmptyViewHolder(view);
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        //非暂无数据显示
        if (h instanceof CouponViewHolder) {
            // Kind 2 and kind 1 each apply their own background image, colour set and tag text,
            // while title, amount, threshold, validity and region text are filled the same way for
            // both.
            if (mList.get(position).getKind() == 2) {//线上购物优惠券
                ((CouponViewHolder) h).backgroundLayout.setBackgroundResource(R.mipmap.ic_coupon_culture_bg_new);
                ((CouponViewHolder) h).faceValueText.setTextColor(ContextCompat.getColor(context, R.color.color_be1404));
                ((CouponViewHolder) h).discountText.setTextColor(ContextCompat.getColor(context, R.color.color_be1404));
                ((CouponViewHolder) h).titleText.setTextColor(ContextCompat.getColor(context, R.color.color_492f0b));
                ((CouponViewHolder) h).cityText.setTextColor(ContextCompat.getColor(context, R.color.color_492f0b));
                ((CouponViewHolder) h).cityText.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f5dbaf));
                ((CouponViewHolder) h).kindText.setTextColor(ContextCompat.getColor(context, R.color.color_492f0b));
                ((CouponViewHolder) h).kindText.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f5dbaf));
                ((CouponViewHolder) h).kindText.setText("线上购物优惠券");
                ((CouponViewHolder) h).timeText.setTextColor(ContextCompat.getColor(context, R.color.color_492f0b));
            } else if (mList.get(position).getKind() == 1) {//扫码付款抵扣券
                ((CouponViewHolder) h).backgroundLayout.setBackgroundResource(R.mipmap.ic_coupon_app_bg_new);
                ((CouponViewHolder) h).faceValueText.setTextColor(ContextCompat.getColor(context, R.color.color_00bf));
                ((CouponViewHolder) h).discountText.setTextColor(ContextCompat.getColor(context, R.color.color_00bf));
                ((CouponViewHolder) h).titleText.setTextColor(ContextCompat.getColor(context, R.color.color_00597a));
                ((CouponViewHolder) h).cityText.setTextColor(ContextCompat.getColor(context, R.color.color_00597a));
                ((CouponViewHolder) h).cityText.setBackgroundColor(ContextCompat.getColor(context, R.color.color_acdffd));
                ((CouponViewHolder) h).kindText.setTextColor(ContextCompat.getColor(context, R.color.color_00597a));
                ((CouponViewHolder) h).kindText.setBackgroundColor(ContextCompat.getColor(context, R.color.color_acdffd));
                ((CouponViewHolder) h).kindText.setText("扫码付款抵扣券");
                ((CouponViewHolder) h).timeText.setTextColor(ContextCompat.getColor(context, R.color.color_00597a));
            }
            ((CouponViewHolder) h).titleText.setText("" + mList.get(position).getName());
            //面值
            ((CouponViewHolder) h).discountText.setText(""+ DoubleFormatter.formatDouble(mList.get(position).getDiscountsMoney()));
            //满___元可用
            ((CouponViewHolder) h).exceedText.setText("满" + DoubleFormatter.formatDouble(mList.get(position).getExceedMoney()) + "可用");
            //有效期时间
            ((CouponViewHolder) h).timeText.setText("领取后" + mList.get(position).getEffectiveTime() + "小时内有效");
            ((CouponViewHolder) h).cityText.setText("" + mList.get(position).getDirectionalRegionName());
            // The sold-out check comes first, so an exhausted coupon shows "已抢完" on the sold-out
            // background whatever its kind. Only coupons with stock left get the kind-specific
            // "立即领券" button; for example, surplus 0 of kind 1 shows sold-out, and surplus 5 of
            // kind 1 shows the kind-1 claim button.
            if (mList.get(position).getSurplusNums() <= 0) {
                ((CouponViewHolder) h).getButton.setBackgroundResource(R.drawable.color_bf_r10_fill_show);
                ((CouponViewHolder) h).getButton.setText("已抢完");
            } else if (mList.get(position).getKind() == 1) {
                ((CouponViewHolder) h).getButton.setBackgroundResource(R.drawable.color_00bfff_r10_fill_show);
                ((CouponViewHolder) h).getButton.setText("立即领券");
            } else if (mList.get(position).getKind() == 2) {
                ((CouponViewHolder) h).getButton.setBackgroundResource(R.drawable.color_f6e3bf_r10_fill_show);
                ((CouponViewHolder) h).getButton.setText("立即领券");
            }
            // The position is captured at bind time, so it stays right only while changes are
            // followed by a full refresh, as every mutator here does with notifyDataSetChanged.
            if (mOnGetCouponListener != null)
                ((CouponViewHolder) h).getButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the button view as well as the position, so the caller can act on
                        // the exact row and button that were tapped.
                        mOnGetCouponListener.onGetCoupon(position, ((CouponViewHolder) h).getButton);
                    }
                });

        } else if (h instanceof EmptyViewHolder) {
            //暂无数据
        }
        // Row clicks are wired for the empty row too; in that case the reported position is 0 even
        // though the list has no item.
        if (mOnItemClickListener != null) {
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one row so the empty view appears; otherwise the
        // count equals the list size, with no header row.
        if (mList == null || (mList != null && mList.size() <= 0)) {
            return 1;
        } else {
            return mList.size();
        }
    }

    //暂无数据
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    //优惠券
    class CouponViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only receives colour changes; discountText carries the displayed amount.
         */
        private TextView faceValueText;//面值
        private TextView discountText;//面值
        private TextView cityText;//城市
        private TextView titleText;//主标题
        private TextView kindText;//标签
        private TextView timeText;//副标题
        private TextView exceedText;//副标题
        private TextView getButton;//领取按钮
        private LinearLayout backgroundLayout;//背景

        public CouponViewHolder(View itemView) {
            super(itemView);
            faceValueText = (TextView) itemView.findViewById(R.id.tvQian_culture_coupon_show_bottom);
            cityText = (TextView) itemView.findViewById(R.id.tvCity_culture_coupon_show_bottom);
            kindText = (TextView) itemView.findViewById(R.id.tvKind_culture_coupon_show_bottom);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle_culture_coupon_show_bottom);
            timeText = (TextView) itemView.findViewById(R.id.tvTime_culture_coupon_show_bottom);
            getButton = (TextView) itemView.findViewById(R.id.tvGet_culture_coupon_show_bottom);
            discountText = (TextView) itemView.findViewById(R.id.tvDiscount_culture_coupon_show_bottom);
            exceedText = (TextView) itemView.findViewById(R.id.tvExceed_culture_coupon_show_bottom);
            backgroundLayout = (LinearLayout) itemView.findViewById(R.id.layoutBg_culture_coupon_show_bottom);
        }
    }

    /**
     * Stored only; it takes effect when rows are next bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Stored only; the claim buttons get their listener on their next bind.
     */
    public void setOnGetCouponListener(OnGetCouponListener listener) {
        this.mOnGetCouponListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the adapter position and the claim button view that was tapped.
     */
    public interface OnGetCouponListener {
        void onGetCoupon(int position, View child);
    }
}
