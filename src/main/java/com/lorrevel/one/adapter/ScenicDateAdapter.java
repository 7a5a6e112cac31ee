/*
 * Shows one selectable tile per ScenicPriceBean with its sale date, weekday and that day's price,
 * or a closed label when the price is negative. Selection lives in selectedPosition:
 * setSelectedPosition stores it and redraws all rows, and onBindViewHolder highlights only the
 * matching row with a different background and a tag image. Taps are forwarded with the bound
 * position to the listener. A tap does not change the selection by itself; only
 * setSelectedPosition does.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.ScenicPriceBean;
import com.lorrevel.one.utils.WeekUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 单独展示date
 */
public class ScenicDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ScenicPriceBean> list;

    private Context context;

    private OnItemClickListener onItemClickListener;

    /**
     * 选中项切换背景, -1 表示未选中
     */
    private int selectedPosition=-1;

    public ScenicDateAdapter(Context context, List<ScenicPriceBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Must be set before rows are bound, because onBindViewHolder attaches a click handler only
     * when a listener is present.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener =onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        View view = inflater.inflate(R.layout.item_scenic_ticket_date_single, parent, false);
        holder = new DateItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof DateItemHolder) {

            // New formatters are made on each bind; the full yyyy-MM-dd form feeds WeekUtils,
            // while the shorter MM-dd form is the one shown on the tile.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd");

            String date = sdf.format(list.get(position).getSaleDate());
            String week = WeekUtils.getWeekdayName(date);
            // A negative price marks a closed day and shows 停业 instead of an amount; zero and
            // above show ￥ followed by the price.
            if(list.get(position).getTodayPrice()<0){
                ((DateItemHolder) holder).priceText.setText(""+"停业");
            }else{
                ((DateItemHolder) holder).priceText.setText(""+"￥"+list.get(position).getTodayPrice());
            }

            ((DateItemHolder) holder).dateText.setText(""+sdf1.format(list.get(position).getSaleDate())+" "+week);


           // Both branches set background and tag, so a recycled tile never keeps an earlier
           // highlight; while selectedPosition is -1 no row matches.
           if(selectedPosition==position){
               ((DateItemHolder) holder).containerLayout.setBackgroundResource(R.drawable.f5f5d0_r5_corner_fill_show);
               ((DateItemHolder) holder).tagImage.setVisibility(View.VISIBLE);
           }else{
               ((DateItemHolder) holder).containerLayout.setBackgroundResource(R.drawable.white_r5_line_fill_show);
               ((DateItemHolder) holder).tagImage.setVisibility(View.GONE);
           }
            if (onItemClickListener != null) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the position captured when the row was bound.
                        onItemClickListener.onItemClick(v, position);
                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles.
        if(list==null){
            return 0;
        }
        return list.size();
    }

    static class DateItemHolder extends RecyclerView.ViewHolder {
        //  日期和星期
        private TextView dateText;
        //  价格
        private TextView priceText;

        private RelativeLayout containerLayout;
        private ImageView tagImage;

        public DateItemHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tvDate_scenic_ticket_date_single_show);
            priceText = (TextView) itemView.findViewById(R.id.tvPrice_scenic_ticket_date_single_show);
            containerLayout =(RelativeLayout) itemView.findViewById(R.id.layout_scenic_ticket_date_single_show);
            tagImage =(ImageView) itemView.findViewById(R.id.imgTag_scenic_ticket_date_single_show);

        }
    }


    /**
     * Redraws every row, so the old selection loses its highlight and the new one gains it;
     * passing -1 clears the highlight.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition =selectedPosition;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
