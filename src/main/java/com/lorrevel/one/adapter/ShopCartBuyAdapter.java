/*
 * Shows the items of an order in a RecyclerView, with an optional header view placed above them at
 * position 0. Once a header is set, every count and position is shifted by one. getItemCount adds
 * a row, getItemViewType marks position 0 as the header, and getRealPosition maps a layout
 * position back to a data index before onBindViewHolder reads the bean.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyShopCarBean;

import java.util.List;

public class ShopCartBuyAdapter extends RecyclerView.Adapter<ShopCartBuyAdapter.BuyItemViewHolder> {
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;  //说明是不带有header的

    private Context context;
    private List<MyShopCarBean> data;
    private View mHeaderView;

    public ShopCartBuyAdapter(Context context,List<MyShopCarBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Reports an insertion at 0 so the list shifts the existing rows down by one instead of
     * rebuilding them all.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemViewType(int position) {
        //如果有header,并且position == 0,就代表是头部,否则就是普通类型
        return (mHeaderView != null && position == 0) ? TYPE_HEADER : TYPE_NORMAL;
    }

    /**
     * With a header, layout position 3 maps to data index 2. Without one, the position is returned
     * unchanged.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public BuyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is wrapped as it is rather than inflated, so the same View instance backs the
        // header row.
        if( mHeaderView != null && viewType == TYPE_HEADER) {
            return new BuyItemViewHolder(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopcartbuy_show, parent, false);
        return new BuyItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BuyItemViewHolder holder, final int position) {
        // The header holder has no bound fields, so it must return here before any bean is read.
        if (getItemViewType(position) == TYPE_HEADER) return;

        final int pos = getRealPosition(holder);
        com.bumptech.glide.Glide.with(context).load(data.get(pos).getImage()).into(holder.imageView);

        holder.titleView.setText(data.get(pos).getTitle());
        holder.priceView.setText("¥"+data.get(pos).getPrice());
        holder.numView.setText("×"+data.get(pos).getNum());

    }

    @Override
    public int getItemCount() {
        // With a header and 4 beans the list shows 5 rows.
        return mHeaderView == null ? data.size() : data.size() + 1;
    }

    class BuyItemViewHolder extends RecyclerView.ViewHolder {
        private TextView priceView;
        private TextView titleView;
        private TextView numView;
        private RoundedImageView imageView;

        public BuyItemViewHolder(View itemView) {
            super(itemView);
            // The header holder leaves its text and image fields null, which is why
            // onBindViewHolder skips position 0.
            if (itemView == mHeaderView) {
                return;
            }

            priceView = (TextView) itemView.findViewById(R.id.pricePro_shopCartBuy_item);
            titleView = (TextView) itemView.findViewById(R.id.titlePro_shopCartBuy_item);
            numView = (TextView) itemView.findViewById(R.id.numPro_shopCartBuy_item);
            imageView = (RoundedImageView) itemView.findViewById(R.id.imgPro_shopCartBuy_item);

        }

    }

}
