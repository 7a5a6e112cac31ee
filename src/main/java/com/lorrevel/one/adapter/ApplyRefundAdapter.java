/*
 * Lists orders for refund, one row per NewOrderInfo, showing store, title, quantity, total price
 * and product image. A status label is mapped from the refund status code. The status text also
 * acts as the button: when a RefundClickListener is registered through refundClick before rows are
 * bound, tapping it reports that row's position. There is no empty placeholder, so the list must
 * be non-null.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.NewOrderInfo;

import java.util.List;

/**
 * 申请退款列表Adapter
 *
 */
public class ApplyRefundAdapter extends RecyclerView.Adapter<ApplyRefundAdapter.RefundViewHolder> {

    private Context context;
    private List<NewOrderInfo> list;
    private RefundClickListener refundClickListener;

    public ApplyRefundAdapter(Context context, List<NewOrderInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RefundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_applyrefund_show, parent, false);
        return new RefundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RefundViewHolder holder, final int position) {
        if (holder instanceof RefundViewHolder) {
            holder.storeNameText.setText(list.get(position).getStoreName());
            holder.titleText.setText(list.get(position).getTitle());
            holder.numText.setText("数量：" + list.get(position).getNum());
            holder.totalPriceText.setText("总价：" + list.get(position).getTotalFee());
            // Codes 70 to 74 each map to their own label, and any other value shows the default
            // 退款; for example, status 72 shows 已拒绝.
            if (list.get(position).getRefundStatus() == 70) {
                holder.statusText.setText("已申请");
            } else if (list.get(position).getRefundStatus() == 71) {
                holder.statusText.setText("处理中");
            } else if (list.get(position).getRefundStatus() == 72) {
                holder.statusText.setText("已拒绝");
            } else if (list.get(position).getRefundStatus() == 73) {
                holder.statusText.setText("退款成功");
            } else if (list.get(position).getRefundStatus() == 74) {
                holder.statusText.setText("商家未处理");
            } else {
                holder.statusText.setText("退款");
            }

            //商品图片
            com.bumptech.glide.Glide.with(context).load(list.get(position).getPicPath()).placeholder(R.mipmap.ic_app_launcher).into(holder.picImage);
        }

        // The click handler is attached only if a listener was set before this bind. Rows bound
        // earlier get one only when they are rebound.
        if (refundClickListener != null) {
            holder.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound, not the row's current
                    // layout position.
                    refundClickListener.onRefundClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list; each order gets exactly one row.
        return list.size();
    }

    public void refundClick(RefundClickListener listener) {
        this.refundClickListener = listener;
    }

    class RefundViewHolder extends RecyclerView.ViewHolder {
        ImageView picImage;
        TextView statusText;
        TextView storeNameText;
        TextView titleText;
        TextView numText;
        TextView totalPriceText;

        public RefundViewHolder(View itemView) {
            super(itemView);
            picImage = (ImageView) itemView.findViewById(R.id.img_show_item_applyrefund);
            statusText = (TextView) itemView.findViewById(R.id.txt_todo_item_applyrefund);
            storeNameText = (TextView) itemView.findViewById(R.id.txt_storeName_item_applyrefund);
            titleText = (TextView) itemView.findViewById(R.id.txt_title_item_applyrefund);
            numText = (TextView) itemView.findViewById(R.id.txt_num_item_applyrefund);
            totalPriceText = (TextView) itemView.findViewById(R.id.txt_totalPrice_item_applyrefund);
        }
    }

    public interface RefundClickListener {
        void onRefundClick(int pos);
    }
}
