/*
 * Lists coupons below a fixed header row: position 0 is the header and position p shows the coupon
 * at list index p - 1. Each coupon row reads 满, the formatted exceed money, 减, then the formatted
 * discount money. When the list is null or empty the adapter shows no rows at all, header
 * included. update appends to the held list, and taps on any row go to an optional listener with
 * the layout position.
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
import com.lorrevel.one.utils.DoubleFormatter;

import java.util.List;

public class StoreCouponShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<StoreCouponShowBean> list;
    private ItemClickListener onItemClickListener;
    private final int ONE_ITEM = 1;
    /**
     * View type for the header, returned only for position 0.
     */
    private final int HEADER_ITEM = 2;

    public interface ItemClickListener {
        void onItemClick(View view, int position);

    }

    public StoreCouponShowAdapter(Context context, List<StoreCouponShowBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the held list, which must be non-null; the header stays at position 0 and new
     * coupons follow the existing rows.
     */
    public void update(List<StoreCouponShowBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        View view;
        if (ONE_ITEM == viewType) {
            view = inflater.inflate(R.layout.item_store_coupon_show_show, parent, false);
            holder = new CouponViewHolder(view);
        } else if (HEADER_ITEM == viewType) {
            view = inflater.inflate(R.layout.item_store_coupon_show_header, parent, false);
            holder = new HeaderViewHolder(view);
        }
        return holder;
    }

    /**
     * The header has nothing to bind. Coupon rows read index position - 1, so position 1 shows the
     * first coupon.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponViewHolder) {
            ((CouponViewHolder) holder).titleView.setText("满" + DoubleFormatter.formatDouble(list.get(position - 1).getExceedMoney()) + "减" + DoubleFormatter.formatDouble(list.get(position - 1).getDiscountsMoney()));
        } else if (holder instanceof HeaderViewHolder) {

        }
        // The header row is clickable too and reports position 0, one more than the list index of
        // any coupon row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });

    }

    /**
     * The header is added only when at least one coupon exists; for example two coupons give three
     * rows and none give zero.
     */
    @Override
    public int getItemCount() {
        if (list == null || list.size() <= 0) {
            return 0;
        } else {
            return list.size() + 1;
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_ITEM;
        } else {
            return ONE_ITEM;
        }
    }

    /**
     * Holds the single title view of a coupon row.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_title_storeCoupon_show);
        }
    }

    /**
     * Header holder; its layout has no bound fields.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
