/*
 * Shows a ticket list with a fixed header row, one row per ScenicHomeTicketBean, and a trailing
 * "more" row. Adapter positions are shifted by one from list indices: position 0 is the header,
 * positions 1 to size map to list index position - 1, and position size + 1 is the footer.
 * getItemCount, getItemViewType and onBindViewHolder must all agree on that offset. Two optional
 * listeners report clicks: one for whole rows, with the adapter position, and one for the
 * purchase-notes text, with the list index.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.ScenicHomeTicketBean;
import com.lorrevel.one.utils.DoubleFormatter;

import java.util.List;

public class VenueTicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; update appends into this same list, so it must be non-null
     * and mutable.
     */
    private List<ScenicHomeTicketBean> list;
    /**
     * View-type codes only need to be distinct; getItemViewType returns them and
     * onCreateViewHolder switches on them.
     */
    private final int BOTTOM_ITEM = 2;
    private final int NORMAL_ITEM = 1;
    private final int HEADER_ITEM = 0;


    public VenueTicketAdapter(Context context, List<ScenicHomeTicketBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the current list and redraws everything; existing entries are kept, so passing
     * the first page again would duplicate rows.
     */
    public void update(List<ScenicHomeTicketBean> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return HEADER_ITEM;
        } else if (position == list.size() + 1) {
            return BOTTOM_ITEM;
        } else {
            return NORMAL_ITEM;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnInfoClickListener{
        void onInfoClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;
    private OnInfoClickListener onInfoClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnInfoClickListener(OnInfoClickListener onInfoClickListener) {
        this.onInfoClickListener = onInfoClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        View view;
        if (NORMAL_ITEM == viewType) {
            view = inflater.inflate(R.layout.item_scenic_show_ticket_normal, parent, false);
            holder = new NormalHolder(view);
        } else if (viewType == HEADER_ITEM) {
            view = inflater.inflate(R.layout.item_scenic_show_ticket_header, parent, false);
            holder = new HeaderHolder(view);
        } else if (BOTTOM_ITEM == viewType) {
            view = inflater.inflate(R.layout.item_scenic_show_ticket_more, parent, false);
            holder = new FooterHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof NormalHolder) {
            final NormalHolder h = (NormalHolder) holder;
            // Tickets start at position 1, so the list index is position - 1.
            h.title.setText("" + list.get(position - 1).getTicketName());
            h.oldPrice.setText("￥" + DoubleFormatter.formatDouble(list.get(position - 1).getOriginalPrice()));
            h.price.setText("" + list.get(position - 1).getPrice());
            // Refund label: a false flag shows not refundable; a true flag with condition "1"
            // shows refund anytime; any other condition shows conditional refund. The condition
            // must be non-null when the flag is true.
            if (!list.get(position - 1).getRefundFlag()) {
                h.refund.setText("不可退");
            } else {
                if (list.get(position - 1).getRefundCondition().equals("1")) {
                    h.refund.setText("随时退");
                } else {
                    h.refund.setText("有条件退");
                }
            }
            h.notice.setText("已售" + list.get(position - 1).getSaleNums() + "+ 购买须知 >");
            // Reports the list index (position - 1) captured at bind time, unlike the row click
            // below, which reports the adapter position including the header.
            h.notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onInfoClickListener != null) {
                        onInfoClickListener.onInfoClick(holder.itemView, position - 1);
                    }
                }
            });

        } else if (holder instanceof HeaderHolder) {
            HeaderHolder h = (HeaderHolder) holder;
            h.titleView.setText("预约参观");
            h.descView.setText("小贴士：预约参观 须提供有效身份信息");
        } else if (holder instanceof FooterHolder) {

        }

        // Set on every row type, header and footer included; getLayoutPosition is read at click
        // time so the reported position matches the current layout.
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


    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so the header and footer are hidden too; otherwise
        // two extra rows surround the tickets.
        if (list != null && list.size() > 0) {
            return list.size() + 2;
        } else {
            return 0;
        }
    }


    /**
     * Wraps the footer layout, which has nothing to bind.
     */
    class FooterHolder extends RecyclerView.ViewHolder {


        public FooterHolder(View view) {
            super(view);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView descView;

        public HeaderHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tvTitle_scenic_ticket_header_show);
            descView = (TextView) view.findViewById(R.id.tvDesc_scenic_ticket_header_show);
        }
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView oldPrice;
        TextView price;
        TextView refund; //是否可退
        TextView notice; //购买须知

        public NormalHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tvTitle_item_scenic_show_ticket_normal);
            oldPrice = (TextView) view.findViewById(R.id.tvOldPrice_item_scenic_show_ticket_normal);
            price = (TextView) view.findViewById(R.id.tvPrice_item_scenic_show_ticket_normal);
            refund = (TextView) view.findViewById(R.id.tvRefund_scenic_show_ticket_normal_item);
            notice = (TextView) view.findViewById(R.id.tvNotice_scenic_show_ticket_normal_item);

        }
    }


}
