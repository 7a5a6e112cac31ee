/*
 * Drives a RecyclerView with a summary header at position 0 and one row per bean after it, each
 * row showing an avatar, name, phone, amount and creation time. The header shows the total,
 * today's figure and the count given to the constructor, and these stay fixed for the adapter's
 * life. Rows read the stored list, which update() extends. View types decide which layout
 * onCreateViewHolder inflates, and onBindViewHolder fills it and wires a click handler that
 * reports the live layout position to an optional listener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.PartnerExpandBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class PartnerExpandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PartnerExpandBean> list;
    /**
     * View-type codes: 2 is the header at position 0, and 1 is any later data row.
     */
    private final int ZERO_ITEM = 2;
    private final int ONE_ITEM = 1;
    private double allMoney;
    private double todayMoney;
    private int num;

    private PartnerExpandAdapter.OnItemClickListener onItemClickListener;

    /**
     * The caller's list is stored as is, so appends through update() change that same list.
     * Passing null leaves only the header visible.
     */
    public PartnerExpandAdapter(Context context, List<PartnerExpandBean> list, int num, double allMoney, double todayMoney) {
        this.context = context;
        this.list = list;
        this.num = num;
        this.allMoney = allMoney;
        this.todayMoney = todayMoney;
    }

    /**
     * Requires a non-null list that accepts addAll. notifyDataSetChanged then rebinds every row,
     * the header included.
     */
    public void update(List<PartnerExpandBean> build) {
        this.list.addAll(build);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with two beans, position 0 is the header and positions 1 and 2 are rows. A
        // negative position falls to the default type.
        if (position == 0) {
            return ZERO_ITEM;
        }
        if (position > 0) {
            return ONE_ITEM;
        }
        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(PartnerExpandAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int vType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Only ONE_ITEM inflates the row layout; any other code, ZERO_ITEM included, inflates the
        // header. attachToRoot is false so that the RecyclerView attaches the view itself.
        if (ONE_ITEM == vType) {
            view = mInflater.inflate(R.layout.item_partner_expand_show,
                    parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        } else {
            view = mInflater.inflate(R.layout.layout_header_partner_expand,
                    parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
            return headerViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {

        // Position i reads list.get(i - 1). Each row loads its own avatar from the bean's image
        // address into a circular view, showing the launcher icon until the load finishes.
        if (viewHolder instanceof ItemViewHolder) {
            Glide.with(context)
                    .load(list.get(i - 1).getHeadImgurl())
                    .placeholder(R.mipmap.ic_launcher)
                    .into(((ItemViewHolder) viewHolder).headImage);

            ((ItemViewHolder) viewHolder).nameText.setText(list.get(i - 1).getAlias());
            ((ItemViewHolder) viewHolder).phoneText.setText(list.get(i - 1).getPhone());
            ((ItemViewHolder) viewHolder).moneyText.setText(""+new BigDecimal(""+list.get(i - 1).getChangeMoney()).toString());

            // The creation time is formatted in the device's default time zone to minute
            // precision, with a fresh formatter on each bind.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String formatT = format.format(list.get(i - 1).getCreatetime());
            ((ItemViewHolder) viewHolder).timeText.setText(formatT);
        } else if (viewHolder instanceof HeaderViewHolder) {
            DecimalFormat formater = new DecimalFormat("");

            ((HeaderViewHolder) viewHolder).earnAllText.setText("" + new BigDecimal("" + allMoney).toString());
            ((HeaderViewHolder) viewHolder).peopleText.setText("" + num);
            ((HeaderViewHolder) viewHolder).earnTodayText.setText("" + new BigDecimal("" + todayMoney).toString());
        }
        // The handler is reinstalled on every bind and reads getLayoutPosition when clicked, so it
        // reports the row's current place. Position 0 is the header, and list index is position
        // minus one.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is ignored while no listener has been set.
                if (onItemClickListener != null) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    onItemClickListener.onItemClick(viewHolder.itemView, layoutPosition);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list still counts one item, so the header is always laid out.
        if (list == null) {
            return 1;
        }
        return list.size() + 1;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView earnAllText;
        TextView peopleText;
        TextView earnTodayText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            earnAllText = itemView.findViewById(R.id.tv_earnAll_partnerExpandAt);//总收益
            peopleText = itemView.findViewById(R.id.tv_people_partnerExpandAt);
            earnTodayText = itemView.findViewById(R.id.tv_earnToday_partnerExpandAt);//今日

        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        CircleImageView headImage;
        TextView nameText;
        TextView moneyText;
        TextView phoneText;
        TextView timeText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.img_header_item_partnerExpand);
            nameText = itemView.findViewById(R.id.tv_name_item_partnerExpand);
            moneyText = itemView.findViewById(R.id.tv_money_item_partnerExpand);
            phoneText = itemView.findViewById(R.id.tv_phone_item_partnerExpand);
            timeText = itemView.findViewById(R.id.tv_time_item_partnerExpand);//时间
        }
    }
}
