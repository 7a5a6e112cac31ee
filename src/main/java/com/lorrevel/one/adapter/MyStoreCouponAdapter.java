/*
 * Lists a store's coupons in a RecyclerView and shows one placeholder row when the list is null or
 * empty. The adapter keeps the caller's list by reference. update, toCheck and deleteItem change
 * that list and then notify the view, so the list must not be replaced without telling the
 * adapter. SHOW_FLAG, which updateModel can change, decides whether each row shows a check icon.
 * COUPON_STATUS is fixed at construction and picks the same status marker for every row. Taps go
 * to two optional listeners: one for row clicks and long clicks, and one for the check icon.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyStoreCouponBean;
import com.lorrevel.one.utils.DoubleFormatter;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 商家优惠券adapter
 */
public class MyStoreCouponAdapter extends RecyclerView.Adapter {
    //布局展示优惠券item
    private final int NORMAL_ITEM = 1;
    //布局显示无内容
    private final int NULL_ITEM = 2;
    private Context context;
    /**
     * Held by reference, not copied. It may be null, which leaves only the placeholder row, but
     * update and toCheck need it non-null.
     */
    private List<MyStoreCouponBean> list;
    //标记显示模式，是否有选择按钮
    private int SHOW_FLAG;
    //优惠券显示类型：1-可用，2-已用，3-过期
    private int COUPON_STATUS;
    /**
     * Optional; while null, row taps report nothing, and long presses are still consumed.
     */
    private CouponItemClickListener onItemClickListener;
    private CouponCheckListener onCheckListener;

    /**
     * 0 puts every row in plain mode and any other value puts it in selection mode. All rows are
     * rebound so the check icons appear or disappear.
     */
    public void updateModel(int SHOW_FLAG) {
        this.SHOW_FLAG = SHOW_FLAG;
        notifyDataSetChanged();
    }

    /**
     * position must be a valid list index. Only this coupon's flag changes before the full rebind,
     * so clearing other selections is left to the caller.
     */
    public void toCheck(int position, boolean isCheck) {
        list.get(position).setCheck(isCheck);
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, which suits paged loading. When the list was empty, the full
     * refresh recomputes type and count, so the placeholder row gives way to coupon rows.
     */
    public void update(List<MyStoreCouponBean> newList) {
        list.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (list != null && list.size() > 0) {
            return NORMAL_ITEM;
        } else {
            return NULL_ITEM;
        }
    }

    public MyStoreCouponAdapter(Context context, List<MyStoreCouponBean> list, int SHOW_FLAG, int COUPON_STATUS) {
        this.context = context;
        this.list = list;
        this.SHOW_FLAG = SHOW_FLAG;
        this.COUPON_STATUS = COUPON_STATUS;
    }

    public void setOnItemClickListener(CouponItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnCheckListener(CouponCheckListener listener) {
        this.onCheckListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        // Any other view type yields a null holder; getItemViewType only ever returns these two.
        if (NORMAL_ITEM == viewType) {
            View view = mInflater.inflate(R.layout.item_coupon_store_show, parent,
                    false);
            holder = new CouponViewHolder(view);
        } else if (NULL_ITEM == viewType) {
            View view = mInflater.inflate(R.layout.empty_pro_order_show, parent,
                    false);
            holder = new EmptyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows skip all of this and only get the row click listeners below.
        if (holder instanceof CouponViewHolder) {
            // Prints the validity range as the start and finish dates in year.month.day form
            // joined by a hyphen. A new formatter is built on each bind.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            ((CouponViewHolder) holder).timeText.setText(format.format(list.get(position).getBeginTime())
                    + "-" + format.format(list.get(position).getFinishTime()));
            ((CouponViewHolder) holder).discountText.setText(DoubleFormatter.formatDouble(list.get(position).getDiscountsMoney()) + "");
            ((CouponViewHolder) holder).highMoneyText.setText("满" + DoubleFormatter.formatDouble(list.get(position).getExceedMoney()) + "使用");
            ((CouponViewHolder) holder).nameText.setText(list.get(position).getName() + "");
            ((CouponViewHolder) holder).storeNameText.setText(list.get(position).getStoreName() + "");
            // Glide shows the launcher icon while the store image loads.
            com.bumptech.glide.Glide.with(context).load(list.get(position).getStoreImage())
                    .placeholder(R.mipmap.ic_app_launcher)
                    .into(((CouponViewHolder) holder).storeImage);
            // Status 1 shows the status text. Statuses 2 and 3 hide it and show the used or
            // expired tag instead. Any other value touches neither view, so a recycled row keeps
            // its previous visibility.
            if (COUPON_STATUS == 1) {
                ((CouponViewHolder) holder).statusText.setVisibility(View.VISIBLE);
                ((CouponViewHolder) holder).tagImage.setVisibility(View.GONE);
            } else if (COUPON_STATUS == 2) {
                ((CouponViewHolder) holder).statusText.setVisibility(View.GONE);
                ((CouponViewHolder) holder).tagImage.setVisibility(View.VISIBLE);
                ((CouponViewHolder) holder).tagImage.setImageResource(R.mipmap.ic_coupon_show_used);
            } else if (COUPON_STATUS == 3) {
                ((CouponViewHolder) holder).statusText.setVisibility(View.GONE);
                ((CouponViewHolder) holder).tagImage.setVisibility(View.VISIBLE);
                ((CouponViewHolder) holder).tagImage.setImageResource(R.mipmap.ic_coupon_show_out);
            }
            // 0 hides the check icon. Any other value shows it, with the checked or unchecked
            // image taken from the coupon's own flag.
            if (SHOW_FLAG == 0) {
                ((CouponViewHolder) holder).checkImage.setVisibility(View.GONE);
            } else {
                ((CouponViewHolder) holder).checkImage.setVisibility(View.VISIBLE);
                if (list.get(position).isCheck()) {
                    ((CouponViewHolder) holder).checkImage.setImageResource(R.mipmap.ic_coupon_show_check);
                } else {
                    ((CouponViewHolder) holder).checkImage.setImageResource(R.mipmap.ic_coupon_show_uncheck);
                }
            }

            ((CouponViewHolder) holder).checkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCheckListener != null) {
                        // Read at tap time rather than captured at bind, so the position stays
                        // correct after deleteItem shifts rows without rebinding them.
                        int pos = holder.getLayoutPosition();
                        onCheckListener.onCheck(((CouponViewHolder) holder).checkImage, pos);
                    }
                }
            });
        }

        // Also set on the placeholder row, so a tap on the empty view reports position 0 to the
        // item listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }

            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);

                }
                // Returns true even with no listener, so the long press is always consumed and a
                // normal click does not follow it.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list still counts one row so the placeholder can show.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 1;
        }
    }

    /**
     * A null or empty list is ignored. Otherwise position must be in range, and only that row is
     * animated out rather than refreshing everything. Removing the last coupon turns its row into
     * the placeholder row, so the count stays 1 and the row changes instead.
     */
    public void deleteItem(int position) {
        if (list != null) {
            if (list.isEmpty()) {
                return;
            }
            list.remove(position);
            if (list.isEmpty()) {
                notifyItemChanged(position);
            } else {
                notifyItemRemoved(position);
            }
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Finds each child view once when the row is inflated, so binding does not search the view
     * tree again.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView discountText, highMoneyText, timeText, nameText, statusText, storeNameText;
        private RoundedImageView storeImage;
        private ImageView checkImage, tagImage;


        public CouponViewHolder(View itemView) {
            super(itemView);
            discountText = (TextView) itemView.findViewById(R.id.tvDiscount_couponStore_show_item);
            highMoneyText = (TextView) itemView.findViewById(R.id.tvHighMoney_couponStore_show_item);
            timeText = (TextView) itemView.findViewById(R.id.tvTime_couponStore_show_item);
            nameText = (TextView) itemView.findViewById(R.id.tvName_couponStore_show_item);
            statusText = (TextView) itemView.findViewById(R.id.tvStatus_couponStore_show_item);
            storeNameText = (TextView) itemView.findViewById(R.id.tvStoreName_couponStore_show_item);
            storeImage = (RoundedImageView) itemView.findViewById(R.id.imgStore_couponStore_show_item);
            checkImage = (ImageView) itemView.findViewById(R.id.imgCheck_couponStore_show_item);
            tagImage = (ImageView) itemView.findViewById(R.id.imgTag_couponStore_show_item);
        }
    }

    /**
     * Positions passed in are layout positions read at the moment of the tap.
     */
    public interface CouponItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Receives the check icon view and its row's position. The adapter does not change the
     * coupon's flag itself; the caller does that through toCheck.
     */
    public interface CouponCheckListener {
        void onCheck(View view, int position);
    }

}
