/*
 * Shows products as items, each with a square image sized from the screen width, a title, an
 * installment day count, a sold count and a per-day price. Every position uses one view type and
 * maps directly to the same list index. Clicks on any row go to the optional item listener with
 * the layout position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.ZeroListBean;
import com.lorrevel.one.utils.DensityUtils;
import com.lorrevel.one.utils.ScreenUtils;

import java.math.BigDecimal;
import java.util.List;

public class ZeroHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final int TXT_ITEM=1;
    private List<ZeroListBean> list;
    private String pic;

    public ZeroHomeAdapter(Context context, List<ZeroListBean> list,String pic) {
        this.context = context;
        this.list = list;
        this.pic = pic;
    }


    @Override
    public int getItemViewType(int position) {
        return TXT_ITEM;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        View view;
        if (TXT_ITEM == viewType) {
            view = inflater.inflate(R.layout.item_zero_home_list, parent, false);
            holder = new ItemHolder(view);

        }


        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof ItemHolder){
            ItemHolder h = (ItemHolder)holder;
            ViewGroup.LayoutParams lp = h.image.getLayoutParams();
            // three square images per row
            lp.width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(MyApplication.getContext(),30))/3;
            lp.height = lp.width;
            h.image.setLayoutParams(lp);
            h.title.setText(list.get(position).getGoodsTitle());
            // Shows the installment count as a day count, for example "×30天".
            h.date.setText("×"+list.get(position).getInstallmentCount()+"天");
            h.saleNum.setText("已售"+list.get(position).getSaledNum()+"件");

            // The per-day price is the goods price divided by the installment count, kept to two
            // decimals and rounded down: 100 over 3 gives 33.33. An installment count of zero
            // makes divide throw ArithmeticException. doubleValue drops trailing zeros, so 100
            // over 8 (12.50) prints as 12.5.
            BigDecimal b1 = new BigDecimal(list.get(position).getGoodsPrice());
            BigDecimal b2 = new BigDecimal(list.get(position).getInstallmentCount());
            h.price.setText("￥"+b1.divide(b2,2, BigDecimal.ROUND_DOWN).doubleValue());
            com.bumptech.glide.Glide.with(context).load(list.get(position).getImage()).placeholder(R.mipmap.ic_placeholder_event).into(h.image);
        }

        // The layout position is read at click time so the reported index matches the row
        // currently shown; with no header it equals the list index.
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
        // A null or empty list shows nothing.
        if(list!=null&&list.size()>0){
            return list.size();
        }else{
            return 0;
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView date;
        TextView price;
        TextView saleNum;
        RoundedImageView image;

        public ItemHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.item_zeroHomeList_title);
            date = (TextView) view.findViewById(R.id.item_zeroHomeList_tDate);
            price = (TextView) view.findViewById(R.id.item_zeroHomeList_tPrice);
            saleNum = (TextView) view.findViewById(R.id.item_zeroHomeList_tSaleNum);
            image = (RoundedImageView) view.findViewById(R.id.item_zeroHomeList_img);
        }
    }
}
