/*
 * Lays out a header showing a money total, one selectable row per WalletCashBean amount and a
 * footer, so adapter positions are shifted by one against list indexes. toCheck keeps a single
 * selection by pairing selectedPos with each bean's isSelect flag, then rebinds everything, and
 * the footer alert depends on that selection. Row clicks go out through OnItemClickListener as
 * adapter positions, leaving the caller to decide when to call toCheck.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.WalletCashBean;

import java.util.List;

public class CashLimitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<WalletCashBean> list;

    /**
     * List index of the selected amount, or -1 when none; it is a list index, not an adapter
     * position.
     */
    private int selectedPos = -1;

    /**
     * Toggles selection of list index position: choosing the selected row again clears it, and any
     * other row becomes selected. The previously selected bean keeps isSelect 1, so
     * onBindViewHolder also checks selectedPos to draw only one row as chosen. Callers holding an
     * adapter position from the click callback subtract one for the header; adapter position 1 is
     * list index 0.
     */
    public void toCheck(int position) {
        if (selectedPos == position) {
            selectedPos = -1;
            list.get(position).setIsSelect(0);
        } else {
            list.get(position).setIsSelect(1);
            selectedPos = position;
        }


        notifyDataSetChanged();
    }


    private final int HEADER_ITEM = 1;
    private final int CONTENT_ITEM = 2;
    private final int FOOTER_ITEM = 3;

    private double money;

    public CashLimitAdapter(Context context, List<WalletCashBean> list, double money) {
        this.context = context;
        this.list = list;
        this.money = money;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and size+1 is the footer; with three amounts, positions 1 to 3
        // are content and 4 is the footer.
        if (position == 0)
            return HEADER_ITEM;
        else if (position == list.size() + 1)
            return FOOTER_ITEM;
        else
            return CONTENT_ITEM;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (CONTENT_ITEM == viewType) {
            View content = inflater.inflate(R.layout.item_cash_limit_show, parent, false);
            holder = new ContentViewHolder(content);
        } else if (HEADER_ITEM == viewType) {
            View header = inflater.inflate(R.layout.header_cash_limit_show, parent, false);
            holder = new HeaderViewHolder(header);
        } else if (FOOTER_ITEM == viewType) {
            View footer = inflater.inflate(R.layout.footer_cash_limit_show, parent, false);
            holder = new FooterViewHolder(footer);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            // Content rows read list index position-1 because of the header. A row is drawn as
            // chosen only when its flag is 1 and it is also selectedPos.
            if (list.get(position - 1).getIsSelect() == 1 && selectedPos == position - 1) {
                ((ContentViewHolder) holder).checkLayout.setBackgroundResource(R.mipmap.ic_account_choosed);
            } else {
                ((ContentViewHolder) holder).checkLayout.setBackgroundResource(R.mipmap.ic_account_unchoosed);
            }
            ((ContentViewHolder) holder).checkText.setText((int) list.get(position - 1).getAmount() + "元");
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).moneyText.setText("￥" + money);
        } else if (holder instanceof FooterViewHolder) {
            // The alert shows only when the first amount is exactly 1 and that first row is
            // selected; any other state hides it. Because toCheck rebinds every row, the footer
            // updates with each selection.
            if (!list.isEmpty() && list.get(0).getAmount() == 1&&selectedPos ==0)
                ((FooterViewHolder) holder).alertLayout.setVisibility(View.VISIBLE);
            else
                ((FooterViewHolder) holder).alertLayout.setVisibility(View.GONE);

        }


        // Attached to header, content and footer alike. The position is read at click time, so it
        // stays current after rebinding, and it includes the header offset.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通过点击监听回调传递当前点击的条目位置
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        if (list == null) {
            return 0;
        } else {
            // Two extra rows for header and footer, so an empty list still shows both.
            return (list.size() + 2);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView moneyText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            moneyText = (TextView) itemView.findViewById(R.id.txt_money_cashLimit_header);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout alertLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            alertLayout = (LinearLayout) itemView.findViewById(R.id.layoutAlert_footer_cash_limit);
        }
    }


    class ContentViewHolder extends RecyclerView.ViewHolder {

        LinearLayout checkLayout;

        TextView checkText;

        public ContentViewHolder(View itemView) {
            super(itemView);
            checkLayout = (LinearLayout) itemView.findViewById(R.id.layout_check_cashLimit_show);
            checkText = (TextView) itemView.findViewById(R.id.tv_check_cashLimit_show);

        }
    }
}
