/*
 * Lists the items of an order in a RecyclerView, one row per bean with its image, title, price
 * prefixed by ¥ and quantity prefixed by ×. Images load through Glide, with the launcher icon
 * shown as a placeholder. There is no empty-state row: an empty list gives no rows.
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
import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyOrderBean;

import java.util.ArrayList;
import java.util.List;

public class AllorderShowAdapter2 extends RecyclerView.Adapter<AllorderShowAdapter2.OrderViewHolder> {

    /**
     * The initial empty list is always replaced by the constructor's argument, which must be
     * non-null because getItemCount reads its size.
     */
    private List<MyOrderBean> list = new ArrayList<>();
    private Context context;

    public AllorderShowAdapter2(Context context, List<MyOrderBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_order_single_show, parent, false);
        OrderViewHolder holder = new OrderViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {

        holder.titleText.setText(list.get(position).getTitle());
        holder.priceText.setText("¥" + list.get(position).getPrice());
        holder.numText.setText("×" + list.get(position).getNum());
        Glide.with(context).load(list.get(position).getPicPath()).placeholder(R.mipmap.ic_app_launcher).into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, so it holds no reference to the adapter; it only caches the four views found in the
     * row layout.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleText, numText, priceText;

        public OrderViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_singleOrder_itemShow);
            titleText = (TextView) view.findViewById(R.id.txt_title_singleOrder_itemShow);
            priceText = (TextView) view.findViewById(R.id.txt_price_singleOrder_itemShow);
            numText = (TextView) view.findViewById(R.id.txt_num_singleOrder_itemShow);

        }

    }
}
