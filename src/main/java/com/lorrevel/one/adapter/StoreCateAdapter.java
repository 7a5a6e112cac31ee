/*
 * Feeds a RecyclerView with store cards built from a list of StoreShowBean, or with a single
 * placeholder row when that list is null or empty. getItemCount and getItemViewType test the same
 * empty condition, so either every position is a store card or the only position is the
 * placeholder. onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills a
 * card from the bean at the same index, showing or hiding each badge and coupon section by the
 * bean's flags. Taps and long presses on cards go to an optional listener. updateData swaps the
 * list reference, while addPage appends to the list already held; both redraw every row.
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
import com.lorrevel.one.bean.StoreShowBean;
import com.lorrevel.one.utils.DoubleFormatter;

import java.util.List;

public class StoreCateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<StoreShowBean> list;
    private ItemClickListener onItemClickListener;
    /**
     * View type for a store card, used at every position whenever the list has at least one entry.
     */
    private final int ONE_ITEM = 1;
    /**
     * View type for the lone placeholder row shown instead of cards when the list is null or
     * empty.
     */
    private final int NULL_ITEM = 2;


    /**
     * Receives taps and long presses on store cards only; the placeholder row never gets listeners
     * attached.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that same list
     * appear on the next redraw.
     */
    public StoreCateAdapter(Context context, List<StoreShowBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference outright, so passing null or an empty list here switches the
     * adapter to its single placeholder row.
     */
    public void updateData(List<StoreShowBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list is currently held, which must be non-null and support addAll; the
     * new beans follow the existing ones, so positions of earlier cards do not change.
     */
    public void addPage(List<StoreShowBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The type depends only on whether the list has entries, never on the position, so all rows in
     * one state share a single type.
     */
    @Override
    public int getItemViewType(int position) {
        if (list == null || list.size() <= 0) {
            return NULL_ITEM;
        } else {
            return ONE_ITEM;
        }
    }

    /**
     * Any view type other than the two constants gives a null holder, but getItemViewType only
     * ever returns those two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        RecyclerView.ViewHolder holder = null;
        if (ONE_ITEM == viewType) {
            view = inflater.inflate(R.layout.item_store_show_home, parent, false);
            holder = new ItemViewHolder(view);
        } else if (NULL_ITEM == viewType) {
            view = inflater.inflate(R.layout.item_header_store_cate_show, parent, false);
            holder = new HeaderViewHolder(view);
        }
        return holder;
    }

    /**
     * Only store cards are bound. Every section is set in both its shown and hidden state because
     * holders are recycled and may still carry a previous store's visibility and text.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.nameView.setText(list.get(position).getStoreName());
            // Store type name and region name are joined with no separator between them.
            itemViewHolder.typeView.setText(list.get(position).getStoreTypeName() + list.get(position).getRegionName());
            // The recent income value is placed between the literal prefix and the literal 元
            // suffix as it comes from the bean, with no formatting.
            itemViewHolder.recentSaleView.setText("近30天销售" + list.get(position).getRecentIncome() + "元");
            if (list.get(position).isBailFlag()) {
                itemViewHolder.bailView.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.bailView.setVisibility(View.GONE);
            }
            if (list.get(position).isZeroGoodsFlag()) {
                itemViewHolder.zeroLayout.setVisibility(View.VISIBLE);
                itemViewHolder.zeroView.setText("零元购");
                itemViewHolder.zeroTitleView.setText(list.get(position).getZeroGoodsTitle());
            } else {
                itemViewHolder.zeroLayout.setVisibility(View.GONE);
            }
            if (list.get(position).isActivationFlag()) {
                itemViewHolder.activateView.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.activateView.setVisibility(View.GONE);
            }
            if (list.get(position).isPromoterGoodsFlag()) {
                itemViewHolder.promoteView.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.promoteView.setVisibility(View.GONE);
            }
            // The promote layout holds both the promote and bail badges and is shown when either
            // flag is set; for example bail true and promoter false shows the layout with only the
            // bail badge visible.
            if (list.get(position).isPromoterGoodsFlag() || list.get(position).isBailFlag()) {
                itemViewHolder.promoteLayout.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.promoteLayout.setVisibility(View.GONE);
            }
            if (list.get(position).isDiscountFlag()) {
                itemViewHolder.couponLayout.setVisibility(View.VISIBLE);
                itemViewHolder.couponLabelView.setText("满减券");
                // Only the first coupon is shown, as 满, the formatted exceed money, 减, then the
                // formatted discount money. With the flag set but no coupons, the title is cleared.
                if (list.get(position).getCouponList() != null && list.get(position).getCouponList().size() > 0) {
                    itemViewHolder.couponTitleView.setText("满" + DoubleFormatter.formatDouble(list.get(position).getCouponList().get(0).getExceedMoney()) + "减" + DoubleFormatter.formatDouble(list.get(position).getCouponList().get(0).getDiscountsMoney()));
                } else {
                    itemViewHolder.couponTitleView.setText("");
                }
            } else {
                itemViewHolder.couponLayout.setVisibility(View.GONE);
            }
            // Glide shows the placeholder resource while loading and also on a failed load, then
            // cross-fades the store image in over 300 ms.
            com.bumptech.glide.Glide.with(context).load(list.get(position).getStoreImage()).error(R.mipmap.ic_placeholder_event).placeholder(R.mipmap.ic_placeholder_event).crossFade(300).into(itemViewHolder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The position is read when the tap happens, so it reflects the current
                        // layout even if rows moved after this holder was bound.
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
                    // Returning true consumes the long press, so no ordinary click is also
                    // delivered for the same gesture.
                    return true;
                }
            });
        } else if (holder instanceof HeaderViewHolder) {

        }
    }

    /**
     * One row when the list is null or empty, which is the placeholder; otherwise exactly one row
     * per bean, with no header.
     */
    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 1;
        }
    }

    /**
     * All card views are looked up once here, so binding only sets their values and visibility.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView typeView;
        private TextView recentSaleView;
        private TextView bailView;

        private LinearLayout zeroLayout;
        private TextView zeroView;
        private TextView zeroTitleView;

        private TextView activateView;
        private TextView promoteView;
        private LinearLayout promoteLayout;

        private TextView couponLabelView;
        private TextView couponTitleView;
        private LinearLayout couponLayout;

        private ImageView imageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name_homeStore_show);
            typeView = (TextView) itemView.findViewById(R.id.tv_type_homeStore_show);
            recentSaleView = (TextView) itemView.findViewById(R.id.tv_recentSale_homeStore_show);
            bailView = (TextView) itemView.findViewById(R.id.tv_bail_type_homeStore);

            zeroLayout = (LinearLayout) itemView.findViewById(R.id.layout_zero_type_homeStore);
            zeroView = (TextView) itemView.findViewById(R.id.tv_zero_type_homeStore);
            zeroTitleView = (TextView) itemView.findViewById(R.id.tv_zeroTitle_type_homeStore);

            activateView = (TextView) itemView.findViewById(R.id.tv_activate_type_homeStore);
            promoteView = (TextView) itemView.findViewById(R.id.tv_promote_type_homeStore);
            couponLabelView = (TextView) itemView.findViewById(R.id.tv_coupon_type_homeStore);
            couponTitleView = (TextView) itemView.findViewById(R.id.tv_couponTitle_type_homeStore);

            promoteLayout = (LinearLayout) itemView.findViewById(R.id.layout_promote_type_homeStore);
            couponLayout = (LinearLayout) itemView.findViewById(R.id.layout_coupon_type_homeStore);

            imageView = (ImageView) itemView.findViewById(R.id.img_homeStore_show);
        }
    }

    /**
     * Placeholder holder; its layout has no fields to bind.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
