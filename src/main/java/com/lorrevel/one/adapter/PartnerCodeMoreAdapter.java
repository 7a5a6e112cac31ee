/*
 * Feeds a RecyclerView with one summary header followed by one row per order bean, so adapter
 * positions run one ahead of list indexes. The header shows the total, today's figure and the
 * count passed to the constructor, which nothing here changes afterwards. Rows read the stored
 * list, which update() appends to. getItemViewType picks the header type only for position 0, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the holder and installs
 * a click handler that forwards the current layout position to an optional listener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.PartnerCodeMoreBean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

public class PartnerCodeMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PartnerCodeMoreBean> list;
    /**
     * View-type codes: 2 marks the header at position 0, and 1 marks every data row after it.
     */
    private final int ZERO_ITEM = 2;
    private final int ONE_ITEM = 1;
    private double allMoney;
    private double todayMoney;
    private int num;

    private PartnerCodeMoreAdapter.OnItemClickListener onItemClickListener;

    /**
     * The list is kept by reference, not copied, so later appends through update() also change the
     * caller's list. A null list gives a header-only adapter.
     */
    public PartnerCodeMoreAdapter(Context context, List<PartnerCodeMoreBean> build, int num, double allMoney, double todayMoney) {
        this.context = context;
        this.list = build;
        this.num = num;
        this.allMoney = allMoney;
        this.todayMoney = todayMoney;
    }

    /**
     * Appends to the stored list, so the constructor must have received a non-null list that
     * accepts addAll. notifyDataSetChanged rebinds every row, header included.
     */
    public void update(List<PartnerCodeMoreBean> build) {
        this.list.addAll(build);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three beans, position 0 is the header and positions 1 to 3 are rows. A
        // negative position falls through to the default type.
        if (position == 0) {
            return ZERO_ITEM;
        }
        if (position > 0) {
            return ONE_ITEM;
        }
        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(PartnerCodeMoreAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int vType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Only ONE_ITEM gets the row layout; every other type code, ZERO_ITEM included, gets the
        // header. Inflating with attachToRoot false leaves attaching the view to the RecyclerView.
        if (ONE_ITEM == vType) {
            view = mInflater.inflate(R.layout.item_show_partner_store_codemore,
                    parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        } else {
            view = mInflater.inflate(R.layout.layout_header_partner_code_more_store,
                    parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
            return headerViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        // A row at adapter position i shows list.get(i - 1); for example, position 1 reads the
        // first bean.
        if (viewHolder instanceof ItemViewHolder) {
            // Every row shows the same bundled icon, with the launcher icon as a placeholder while
            // it loads.
            DrawableRequestBuilder<Integer> ff = Glide.with(context)
                    .load(R.mipmap.icon_1)
                    .placeholder(R.mipmap.ic_launcher);
            // The amounts below pass the number's text through BigDecimal, so 12.5 displays as
            // 12.5. Text that is not a decimal number, such as NaN, makes the BigDecimal
            // constructor throw NumberFormatException and aborts the bind.
            ff.into(((ItemViewHolder) viewHolder).headerImage);
            ((ItemViewHolder) viewHolder).orderNoText.setText("" + list.get(i - 1).getOrderNo());
            ((ItemViewHolder) viewHolder).earnText.setText("" + new BigDecimal("" + list.get(i - 1).getChangeMoney()).toString() + "");
            ((ItemViewHolder) viewHolder).moneyText.setText(new BigDecimal("" + list.get(i - 1).getPayment()).toString() + "");
            // A new formatter is built on each bind. It renders the end time in the device's
            // default time zone, down to seconds.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formatT = format.format(list.get(i - 1).getEndTime());
            ((ItemViewHolder) viewHolder).timeText.setText(formatT);
        } else if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).earnAllText.setText("" + new BigDecimal("" + allMoney).toString());
            ((HeaderViewHolder) viewHolder).orderNumText.setText("" + num);
            ((HeaderViewHolder) viewHolder).earnTodayText.setText("" + new BigDecimal("" + todayMoney).toString());
        }
        // The handler is replaced on every bind and reads getLayoutPosition at click time, so a
        // row that has moved reports its current place. A header click reports 0, and listeners
        // must subtract one to reach the list index.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until setOnItemClickListener has supplied a listener.
                if (onItemClickListener != null) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    onItemClickListener.onItemClick(viewHolder.itemView, layoutPosition);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list still yields one item, so the header always shows.
        if (list == null) {
            return 1;
        }
        return list.size() + 1;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView earnAllText;
        TextView orderNumText;
        TextView earnTodayText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            earnAllText = itemView.findViewById(R.id.tv_earnAll_partnerCodeMoreAt);//总收益
            orderNumText = itemView.findViewById(R.id.tv_orderNum_partnerCodeMoreAt);//订单数
            earnTodayText = itemView.findViewById(R.id.tv_earnToday_partnerCodeMoreAt);//今日

        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView headerImage;
        TextView orderNoText;
        TextView moneyText;
        TextView earnText;
        TextView timeText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.img_header_item_partnerStoreCodeMore);
            orderNoText = itemView.findViewById(R.id.tv_orderNo_item_partnerStoreCodeMore);//订单编号
            moneyText = itemView.findViewById(R.id.tv_money_item_partnerStoreCodeMore);//支付金额
            earnText = itemView.findViewById(R.id.tv_earn_item_partnerStoreCodeMore);//预计收益
            timeText = itemView.findViewById(R.id.tv_time_item_partnerStoreCodeMore);//时间
        }
    }
}
