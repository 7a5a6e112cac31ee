/*
 * Lists stores in a RecyclerView under a header that shows the total, today's figure and a count
 * passed to the constructor. Each row shows the store's image, name, mobile number and sold-goods
 * count, plus a slanted badge and an activation block. The badge colour and the block's contents
 * are driven by the bean's status codes. Position 0 is the header and later positions map to list
 * index position minus one; update() extends the shared list and redraws everything. A click
 * handler forwards the live layout position to an optional listener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.haozhang.lib.SlantedTextView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.PartnerStoreActivateBean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

public class PartnerStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PartnerStoreActivateBean> list;
    /**
     * View-type codes: 2 for the header at position 0, and 1 for every data row.
     */
    private final int ZERO_ITEM = 2;
    private final int ONE_ITEM = 1;
    private double allMoney;
    private double todayMoney;
    private int num;

    private PartnerStoreAdapter.OnItemClickListener onItemClickListener;

    /**
     * The list is held by reference, so update() appends into the caller's own list. A null list
     * leaves a header-only adapter.
     */
    public PartnerStoreAdapter(Context context, List<PartnerStoreActivateBean> list, int num, double allMoney, double todayMoney) {
        this.context = context;
        this.list = list;
        this.num = num;
        this.allMoney = allMoney;
        this.todayMoney = todayMoney;
    }

    /**
     * Needs a non-null list that supports addAll. notifyDataSetChanged rebinds every position,
     * header included.
     */
    public void update(List<PartnerStoreActivateBean> build) {
        this.list.addAll(build);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with four stores, position 0 is the header and positions 1 to 4 are rows. A
        // negative position falls to the default type.
        if (position == 0) {
            return ZERO_ITEM;
        }
        if (position > 0) {
            return ONE_ITEM;
        }
        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(PartnerStoreAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int vType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Only ONE_ITEM gets the row layout; every other code, ZERO_ITEM included, gets the
        // header. Views are inflated with attachToRoot false so that the RecyclerView attaches
        // them.
        if (ONE_ITEM == vType) {
            view = mInflater.inflate(R.layout.item_partner_store_show,
                    parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        } else {
            view = mInflater.inflate(R.layout.layout_header_partner_store,
                    parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
            return headerViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {

        // Row i reads list.get(i - 1). Each store image is loaded from the bean with the launcher
        // icon as a placeholder.
        if (viewHolder instanceof ItemViewHolder) {
            Glide.with(context)
                    .load(list.get(i - 1).getStoreImage())
                    .placeholder(R.mipmap.ic_launcher)
                    .into(((ItemViewHolder) viewHolder).headerImage);
            ((ItemViewHolder) viewHolder).nameText.setText(list.get(i - 1).getName());
            ((ItemViewHolder) viewHolder).phoneText.setText(list.get(i - 1).getMobile());
            ((ItemViewHolder) viewHolder).saleCountText.setText(list.get(i - 1).getSaledPromoterGoodsNumber() + "");

            // Only bailStatus 2 gives the badge the yellow background; any other value gives it
            // the grey one. Both branches set the colour because holders are recycled, and a
            // reused row would otherwise keep the previous store's colour.
            if (list.get(i - 1).getBailStatus() == 2) {
                ((ItemViewHolder) viewHolder).bailView.setText("");
                ((ItemViewHolder) viewHolder).bailView.setSlantedBackgroundColor(ContextCompat.getColor(context, R.color.My_Yellow));
            } else {
                ((ItemViewHolder) viewHolder).bailView.setText("");
                ((ItemViewHolder) viewHolder).bailView.setSlantedBackgroundColor(ContextCompat.getColor(context, R.color.colorBlack9));
            }

            SimpleDateFormat format = new SimpleDateFormat("");
            // Activation status 2 takes the activated path: yellow status text, with the time and
            // payment-method blocks shown. Any other status turns the text grey and hides both
            // blocks with GONE. Each branch sets colour, text and visibility, so a recycled holder
            // carries nothing over from an earlier row.
            if (list.get(i - 1).getActivationStatus() == 2) {
                ((ItemViewHolder) viewHolder).activateStatusText.setTextColor(ContextCompat.getColor(context, R.color.My_Yellow));
                ((ItemViewHolder) viewHolder).activateStatusText.setText("");
                ((ItemViewHolder) viewHolder).activateTimeLayout.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).openTypeLayout.setVisibility(View.VISIBLE);
                // Payment-method text is chosen by activation type 1, 2 or 3, each with its own
                // branch.
                if (list.get(i - 1).getActivationType() == 1) {
                    ((ItemViewHolder) viewHolder).payTypeText.setText("");
                } else if (list.get(i - 1).getActivationType() == 2) {
                    ((ItemViewHolder) viewHolder).payTypeText.setText("");
                } else if (list.get(i - 1).getActivationType() == 3) {
                    ((ItemViewHolder) viewHolder).payTypeText.setText("");
                }

                // An end time of 0 is shown masked as four asterisks instead of being formatted.
                // Any other value goes through the formatter built above, which accepts a number
                // as milliseconds.
                if (list.get(i - 1).getActivationEndTime() != 0) {
                    ((ItemViewHolder) viewHolder).activateTimeText.setText(format.format(list.get(i - 1).getActivationEndTime()));
                } else {
                    ((ItemViewHolder) viewHolder).activateTimeText.setText("****");
                }
            } else {
                ((ItemViewHolder) viewHolder).activateStatusText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack9));
                ((ItemViewHolder) viewHolder).activateStatusText.setText("");
                ((ItemViewHolder) viewHolder).payTypeText.setText("");
                ((ItemViewHolder) viewHolder).activateTimeLayout.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).openTypeLayout.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).earnAllText.setText("" + new BigDecimal("" + allMoney).toString());
            ((HeaderViewHolder) viewHolder).countText.setText("" + num);
            ((HeaderViewHolder) viewHolder).earnTodayText.setText("" + new BigDecimal("" + todayMoney).toString());
        }
        // The handler is replaced on every bind and reads getLayoutPosition at click time, so it
        // reports where the row is now. Header clicks report 0, and the list index is position
        // minus one.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped until setOnItemClickListener supplies a listener.
                if (onItemClickListener != null) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    onItemClickListener.onItemClick(viewHolder.itemView, layoutPosition);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Even with a null list there is one item, so the header always appears.
        if (list == null) {
            return 1;
        }
        return list.size() + 1;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView earnAllText;
        TextView earnTodayText;
        TextView countText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            earnAllText = itemView.findViewById(R.id.tv_earnAll_partnerStoreAt);//总收益
            earnTodayText = itemView.findViewById(R.id.tv_earnToday_partnerStoreAt);//今日
            countText = itemView.findViewById(R.id.tv_mount_partnerStoreAt);//门店数
        }
    }

    /**
     * The private fields stay readable from onBindViewHolder because this holder is nested inside
     * the adapter.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView headerImage;
        private SlantedTextView bailView;
        private TextView nameText, phoneText;
        private TextView saleCountText;
        private TextView activateStatusText;//激活状态
        private TextView payTypeText;//缴纳方式
        private TextView activateTimeText;//激活时间
        private LinearLayout activateTimeLayout;//激活时间布局
        private LinearLayout openTypeLayout;//缴纳方式布局

        public ItemViewHolder(View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.img_header_item_partnerStore);
            bailView = itemView.findViewById(R.id.tv_bail_item_partnerStore);//保证金
            nameText = itemView.findViewById(R.id.tv_name_item_partnerStore);
            phoneText = itemView.findViewById(R.id.tv_phone_item_partnerStore);
            saleCountText = itemView.findViewById(R.id.tv_saleExpandPro_item_partnerStore);
            activateStatusText = itemView.findViewById(R.id.tvStatus_activate_item_partnerStore);//激活状态
            payTypeText = itemView.findViewById(R.id.tvStatus_payType_item_partnerStore);//缴纳方式
            activateTimeText = itemView.findViewById(R.id.tvTime_activate_item_partnerStore);//激活时间
            activateTimeLayout = itemView.findViewById(R.id.layoutTime_activate_item_partnerStore);//激活时间
            openTypeLayout = itemView.findViewById(R.id.layoutOpenType_activate_item_partnerStore);//开通类型
        }
    }
}
