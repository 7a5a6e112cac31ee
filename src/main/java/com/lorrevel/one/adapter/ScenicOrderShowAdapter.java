/*
 * Feeds a RecyclerView with scenic ticket orders. Each bean becomes an order card, or, when the
 * list is null or empty, a single empty-state placeholder row. getItemCount and getItemViewType
 * agree on that rule: an empty list still reports one item, which maps to the empty layout, and
 * onBindViewHolder skips binding it. Each card shows status text and shows or hides two action
 * buttons by the bean's status code. Taps on the card and on either button go to listeners the
 * host registers through the three setters, and update and deleteItem change the shared list, then
 * redraw every row.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.ScenicOrderShowBean;
import com.lorrevel.one.myview.NumberProgressBar;
import com.lorrevel.one.utils.DoubleFormatter;

import java.text.SimpleDateFormat;
import java.util.List;

public class ScenicOrderShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's own list is kept by reference, so additions from update and removals from
     * deleteItem land in the caller's list too.
     */
    private List<ScenicOrderShowBean> list;
    private Context context;

    /**
     * View-type codes; NULL_ITEM selects the empty-state layout and its holder.
     */
    private final int NORMAL_ITEM = 1;
    private final int NULL_ITEM = 2;

    public ScenicOrderShowAdapter(Context context, List<ScenicOrderShowBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends rather than replaces, so a paging caller passes only the new page, and every visible
     * row is then rebound. The stored list must be non-null and modifiable for addAll to succeed.
     */
    public void update(List<ScenicOrderShowBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (list == null || list.size() <= 0) {
            return NULL_ITEM;
        } else {
            return NORMAL_ITEM;
        }
    }

    //---------------------点击事件
    private ItemClickListener onItemClickListener;

    /**
     * Receives the tapped card's view and the holder's layout position at the moment of the tap.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int itemPosition);
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //---------------按钮点击事件
    private BtnStatusListener onBtnStatusListener;

    /**
     * Callback for the first action button; the bind logic below makes that button visible only
     * for status 1 orders (pay now).
     */
    public interface BtnStatusListener {
        void onBtnClick(View view, int itemPosition);
    }

    public void setOnBtnStatusListener(BtnStatusListener onBtnStatusListener) {
        this.onBtnStatusListener = onBtnStatusListener;
    }

    private Btn2StatusListener onBtn2StatusListener;

    /**
     * Callback for the second action button, which is visible for status 2 (view e-ticket) and for
     * statuses 5 and 6 (delete).
     */
    public interface Btn2StatusListener {
        void onBtn2Click(View view, int itemPosition);
    }

    public void setOnBtn2StatusListener(Btn2StatusListener onBtn2StatusListener) {
        this.onBtn2StatusListener = onBtn2StatusListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        //判断类型
        if (NORMAL_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_scenic_order_show, parent, false);
            return new OrderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            return new ImageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The instanceof check skips the empty-state holder, which has no bean behind it.
        if (holder instanceof OrderViewHolder) {
            final OrderViewHolder orderViewHolder = (OrderViewHolder) holder;

            orderViewHolder.orderNoView.setText("订单编号：" + list.get(position).getOrderNo());
            Glide.with(context).load(list.get(position).getStoreImage()).placeholder(R.mipmap.ic_placeholder_event).into(orderViewHolder.scenicImage);
            // A new formatter is built on each bind and shows only the enter date; the weekday
            // text comes separately from the bean.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            orderViewHolder.titleView.setText("" + list.get(position).getTicketName());
            orderViewHolder.dateView.setText(sdf.format(list.get(position).getEnterDate()) + " " + list.get(position).getEnterWeekday());
            orderViewHolder.addressView.setText("" + list.get(position).getStoreAddress());
            // Unit price times ticket count; for example, a count of 2 ends the text with "× 2张"
            // after the price as DoubleFormatter renders it.
            orderViewHolder.priceView.setText(DoubleFormatter.formatDouble(list.get(position).getTicketPrice()) + "元 × " + list.get(position).getTicketNum() + "张");
            orderViewHolder.discountView.setText("￥ " + list.get(position).getDiscountMoney());
            orderViewHolder.totalPriceView.setText("￥ " + list.get(position).getPayment());

            // Every status branch sets the visibility of both buttons because holders are
            // recycled, and a card must not keep the buttons of the order it showed before.
            if (list.get(position).getStatus() == 1) {
                orderViewHolder.orderStatusView.setText("待付款");
                orderViewHolder.btnStatusView.setVisibility(View.VISIBLE);
                orderViewHolder.btnStatus2View.setVisibility(View.GONE);
                orderViewHolder.btnStatusView.setText("立即支付");
            } else if (list.get(position).getStatus() == 2) {
                orderViewHolder.orderStatusView.setText("待使用");
                orderViewHolder.btnStatusView.setVisibility(View.GONE);
                orderViewHolder.btnStatus2View.setVisibility(View.VISIBLE);
                orderViewHolder.btnStatus2View.setText("查看电子票");
            } else if (list.get(position).getStatus() == 5) {
                orderViewHolder.orderStatusView.setText("已完成");
                orderViewHolder.btnStatus2View.setVisibility(View.VISIBLE);
                orderViewHolder.btnStatus2View.setText("删除");
                //判断评论
                if (list.get(position).getCommentTime() != null) {
                    orderViewHolder.btnStatusView.setVisibility(View.GONE);
                } else {
                    orderViewHolder.btnStatusView.setVisibility(View.GONE);
                    orderViewHolder.btnStatusView.setText("评价");
                }
            } else if (list.get(position).getStatus() == 6) {
                orderViewHolder.orderStatusView.setText("已关闭");
                orderViewHolder.btnStatus2View.setVisibility(View.VISIBLE);
                orderViewHolder.btnStatus2View.setText("删除");
                //判断评论
                if (list.get(position).getCommentTime() != null) {
                    orderViewHolder.btnStatusView.setVisibility(View.GONE);
                } else {
                    orderViewHolder.btnStatusView.setVisibility(View.GONE);
                    orderViewHolder.btnStatusView.setText("评价");
                }
            } else {
                orderViewHolder.orderStatusView.setText("");
                orderViewHolder.btnStatusView.setVisibility(View.GONE);
                orderViewHolder.btnStatus2View.setVisibility(View.GONE);
            }

            //按钮点击
            orderViewHolder.btnStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtnStatusListener != null) {
                        onBtnStatusListener.onBtnClick(((OrderViewHolder) holder).btnStatusView, position);
                    }
                }
            });
            //按钮点击
            orderViewHolder.btnStatus2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtn2StatusListener != null) {
                        onBtn2StatusListener.onBtn2Click(((OrderViewHolder) holder).btnStatus2View, position);
                    }
                }
            });

            // Listeners are set again on every bind so that a recycled holder answers for the card
            // it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // Reads the holder's position at tap time rather than the bound position.
                        int layoutPosition = holder.getLayoutPosition();//获取当前holder的位置
                        onItemClickListener.onItemClick(holder.itemView, layoutPosition);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one row so that the empty-state placeholder appears.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 1;
        }
    }

    /**
     * Does nothing on a null or empty list; otherwise removes the item at position, which must be
     * in range, and redraws all rows. Removing the last order turns the list into the single
     * empty-state row.
     */
    public void deleteItem(int position) {
        if (list == null) return;
        if (list.isEmpty()) return;
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Holds the order card's views, looked up once per inflated card.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView scenicImage;
        TextView titleView, dateView, addressView, priceView, orderNoView, orderStatusView, btnStatusView, btnStatus2View,discountView,totalPriceView; NumberProgressBar progressBar;

        public OrderViewHolder(View view) {
            super(view);

            scenicImage = view.findViewById(R.id.imgScenic_item_scenic_order_show);
            titleView = view.findViewById(R.id.tvTitle_item_scenic_order_show);
            dateView = view.findViewById(R.id.tvDate_item_scenic_order_show);
            addressView = view.findViewById(R.id.tvAddress_item_scenic_order_show);
            priceView = view.findViewById(R.id.tvPrice_item_scenic_order_show);
            orderNoView = view.findViewById(R.id.tvOrderNo_item_scenic_order_show);
            orderStatusView = view.findViewById(R.id.tvOrderStatus_item_scenic_order_show);
            btnStatusView = view.findViewById(R.id.tvBtnStatus_item_scenic_order_show);
            btnStatus2View = view.findViewById(R.id.tvBtnStatus2_item_scenic_order_show);
            discountView = view.findViewById(R.id.tvDiscount_item_scenic_order_show);
            totalPriceView = view.findViewById(R.id.tvTotalPrice_item_scenic_order_show);
        }
    }

    /**
     * Holder for the empty-state layout; nothing is bound to it.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(View view) {
            super(view);
        }
    }


}
