/*
 * Shows ticket orders for performances, or a single empty-state row when there are none.
 * getItemCount and getItemViewType test the same condition, a list that is present and non-empty,
 * so either every row is an order or the only row is the placeholder. Each order row maps its
 * numeric status to a label and an action button. Two listeners report clicks separately: one for
 * the whole row and one for that button. update appends and deleteItem removes by index; both edit
 * the caller's list in place and redraw every row.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.PerformanceOrderBean;
import com.lorrevel.one.utils.DoubleFormatter;

import java.text.SimpleDateFormat;
import java.util.List;

public class PerformanceOrderShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PerformanceOrderBean> list;

    /**
     * NORMAL_ITEM is used for every row while there is at least one order, NULL_ITEM for the lone
     * empty-state row.
     */
    private final int NORMAL_ITEM = 1;
    private final int NULL_ITEM = 2;

    public PerformanceOrderShowAdapter(Context context, List<PerformanceOrderBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Adds to the end of the existing list. Going from zero orders to some also swaps the single
     * empty row for order rows, which the full notifyDataSetChanged handles.
     */
    public void update(List<PerformanceOrderBean> datas){
        list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on position, so all rows share
        // one type at any moment.
        if (list !=null && list.size() >0){
            return NORMAL_ITEM;
        }else {
            return NULL_ITEM;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Lets the host handle the status button apart from a tap on the whole row. It receives the
     * button view and the row position.
     */
    public interface OnBtnStatusListener {
        void onBtnStatus(View view, int position);
    }

    private OnItemClickListener onItemClickListener;
    private OnBtnStatusListener onBtnStatusListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnBtnStatusListener(OnBtnStatusListener onBtnStatusListener) {
        this.onBtnStatusListener = onBtnStatusListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (NORMAL_ITEM == viewType){
            View view = inflater.inflate(R.layout.item_performance_order_show, parent,false);
            return new ItemViewHolder(view);
        }else {
            // Any type other than NORMAL_ITEM gets the empty layout, which onBindViewHolder leaves
            // as inflated.
            View view = inflater.inflate(R.layout.layout_empty, parent,false);
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Empty-state holders skip this block, so they get no binding and no click handlers.
        if (holder instanceof ItemViewHolder){
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.orderNoView.setText("订单编号：" + list.get(position).getOrderNo());

            Glide.with(context)
                    .load(list.get(position).getPosterImage())
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(viewHolder.image);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            viewHolder.titleView.setText("" + list.get(position).getTitle());
            viewHolder.addressView.setText("" + list.get(position).getPerformAddress());
            // The unit price goes through DoubleFormatter and is shown with the ticket count. For
            // example, a price that formats to 80 with 2 tickets reads "80元 × 2张". Discount and
            // payment are printed as the bean returns them, after a ￥ prefix.
            String price = DoubleFormatter.formatDouble(list.get(position).getTicketPrice());
            viewHolder.priceView.setText(price + "元 × " + list.get(position).getTicketNum() + "张");
            viewHolder.discountView.setText("￥ " + list.get(position).getDiscountMoney());
            viewHolder.totalPriceView.setText("￥ " + list.get(position).getPayment());

            // Handled status codes: 1 is awaiting payment with a pay button; 2 is awaiting use
            // with a view-ticket button; 5 is completed and 6 is closed, each with a delete
            // button. Only 1 uses the yellow background.
            if (list.get(position).getStatus() == 1){
                viewHolder.orderStatusView.setText("待付款");
                viewHolder.btnStatusView.setVisibility(View.VISIBLE);
                viewHolder.btnStatusView.setText("立即支付");
                viewHolder.btnStatusView.setBackgroundResource(R.drawable.btn_yellow_r23_fill);
            }else if (list.get(position).getStatus() == 2){
                viewHolder.orderStatusView.setText("待使用");
                viewHolder.btnStatusView.setVisibility(View.VISIBLE);
                viewHolder.btnStatusView.setText("查看电子票");
                viewHolder.btnStatusView.setBackgroundResource(R.drawable.rect_corner13_black3);
            }else if (list.get(position).getStatus() == 5){
                viewHolder.orderStatusView.setText("已完成");
                viewHolder.btnStatusView.setVisibility(View.VISIBLE);
                viewHolder.btnStatusView.setText("删除");
                viewHolder.btnStatusView.setBackgroundResource(R.drawable.rect_corner13_black3);
            }else if (list.get(position).getStatus() == 6){
                viewHolder.orderStatusView.setText("已关闭");
                viewHolder.btnStatusView.setVisibility(View.VISIBLE);
                viewHolder.btnStatusView.setText("删除");
                viewHolder.btnStatusView.setBackgroundResource(R.drawable.rect_corner13_black3);
            }else {
                // Holders are recycled, so for any other status this branch must clear the label
                // and hide the button with GONE. Otherwise a previous order's status and button
                // would stay visible.
                viewHolder.orderStatusView.setText("");
                viewHolder.btnStatusView.setVisibility(View.GONE);
            }

            // Passes the position from this bind. update and deleteItem both call
            // notifyDataSetChanged, which rebinds every row and refreshes the captured value.
            viewHolder.btnStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtnStatusListener != null) {
                        onBtnStatusListener.onBtnStatus(((ItemViewHolder)holder).btnStatusView, position);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // At least one row is always counted, so a null or empty list still shows the empty-state
        // layout.
        if (list !=null && list.size() >0){
            return list.size();
        }
        return 1;
    }

    /**
     * Removes the order at position from the caller's list and redraws all rows. A null or empty
     * list is left alone, and removing the last order brings the count back to 1 with the empty
     * row.
     */
    public void deleteItem(int position){
        if (list != null) {
            if (list.isEmpty()) {
                return;
            }
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Placeholder holder with no views of its own; the empty layout is displayed exactly as
     * inflated.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder{
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of one order row, found once when the row is inflated.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView image;
        TextView titleView,dateView,addressView,priceView,discountView,totalPriceView,orderStatusView,orderNoView,btnStatusView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView.findViewById(R.id.imgScenic_item_performance_order_show);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle_item_performance_order_show);
            dateView = (TextView) itemView.findViewById(R.id.tvDate_item_performance_order_show);
            addressView = (TextView) itemView.findViewById(R.id.tvAddress_item_performance_order_show);
            priceView = (TextView) itemView.findViewById(R.id.tvPrice_item_performance_order_show);
            orderNoView = (TextView) itemView.findViewById(R.id.tvOrderNo_item_performance_order_show);
            orderStatusView = (TextView) itemView.findViewById(R.id.tvOrderStatus_item_performance_order_show);

            btnStatusView = (TextView) itemView.findViewById(R.id.tvBtnStatus_item_performance_order_show);
            discountView = (TextView) itemView.findViewById(R.id.tvDiscount_item_performance_order_show);
            totalPriceView = (TextView) itemView.findViewById(R.id.tvTotalPrice_item_performance_order_show);
        }
    }
}
