/*
 * Shows a partner's earnings as a list whose first row is a summary header built from the
 * constructor's total, payment count and today's earnings, followed by one row per
 * PartnerCodeBean. Row kind depends only on position: position 0 is the header, and each later
 * position shows list element position minus one. Every row sends taps to one listener with its
 * layout position, which for entries is one more than the list index.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.PartnerCodeBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.List;

public class PartnerCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PartnerCodeBean> list;
    private double allMoney;
    private int num;
    private double todayMoney;
    private CodeItemClickListener onItemClickListener;
    /**
     * ONE_ITEM marks entry rows and ZERO_ITEM the header. onCreateViewHolder treats any code other
     * than ONE_ITEM as the header.
     */
    private final int ONE_ITEM = 0x00000001;
    private final int ZERO_ITEM = 0x00000002;

    public interface CodeItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * The header figures are fixed here. update only appends entries and never changes them.
     */
    public PartnerCodeAdapter(Context context, List<PartnerCodeBean> list, int num, double allMoney, double todayMoney) {
        this.context = context;
        this.list = list;
        this.num = num;
        this.allMoney = allMoney;
        this.todayMoney = todayMoney;
    }

    public void update(List<PartnerCodeBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, so entries are shifted by one. For example, position 3 shows
        // list element 2.
        if (position == 0) {
            return ZERO_ITEM;
        } else if (position > 0) {
            return ONE_ITEM;
        }
        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(CodeItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (ONE_ITEM == viewType) {
            View view = layoutInflater.inflate(R.layout.item_partner_code_show, parent, false);
            return new CodeItemHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.layout_header_partner_code, parent, false);
            return new CodeHeaderHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CodeItemHolder) {
            // Loads the store image by URL, with the launcher icon shown until it arrives.
            DrawableRequestBuilder
                    <String> stringgg = Glide.with(context)
                    .load(list.get(position - 1).getStoreImage())
                    .placeholder(R.mipmap.ic_launcher);
            // The amounts below go through a String into BigDecimal, so the double prints in
            // Java's short decimal form. For example, 0.1 prints as 0.1, not as the long binary
            // expansion that new BigDecimal(0.1) would give.
            stringgg.into(((CodeItemHolder) holder).headerImage);

            ((CodeItemHolder) holder).nameView.setText(list.get(position - 1).getName());
            ((CodeItemHolder) holder).phoneView.setText(list.get(position - 1).getMobile());
            ((CodeItemHolder) holder).moneyView.setText(new BigDecimal(list.get(position - 1).getChangeMoney() + "").toString());
        } else if (holder instanceof CodeHeaderHolder) {
            ((CodeHeaderHolder) holder).earnAllView.setText(new BigDecimal(allMoney + "").toString());
            ((CodeHeaderHolder) holder).earnYesterdayView.setText("今日总付款（笔）：" + num);
            ((CodeHeaderHolder) holder).earnTodayView.setText("今日总收益（元）：" + new BigDecimal(todayMoney + "").toString());
        }

        // A tap on the header also reaches the listener with position 0. Entry taps report the
        // list index plus one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list still gives one row, the header alone.
        if (list == null) {
            return 1;
        }
        return 1 + list.size();
    }


    class CodeItemHolder extends RecyclerView.ViewHolder {
        CircleImageView headerImage;
        TextView nameView;
        TextView phoneView;
        TextView moneyView;

        public CodeItemHolder(View itemView) {
            super(itemView);
            headerImage = (CircleImageView) itemView.findViewById(R.id.img_header_item_partnerCode);
            moneyView = (TextView) itemView.findViewById(R.id.tv_money_item_partnerCode);
            nameView = (TextView) itemView.findViewById(R.id.tv_name_item_partnerCode);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phone_item_partnerCode);
        }
    }

    class CodeHeaderHolder extends RecyclerView.ViewHolder {
        TextView earnAllView;
        TextView earnYesterdayView;
        TextView earnTodayView;

        public CodeHeaderHolder(View itemView) {
            super(itemView);
            earnAllView = (TextView) itemView.findViewById(R.id.tv_earnAll_partnerCodeAt);
            earnTodayView = (TextView) itemView.findViewById(R.id.tv_earnToday_partnerCoderAt);
            earnYesterdayView = (TextView) itemView.findViewById(R.id.tv_earnYesterday_partnerCoderAt);
        }
    }
}
