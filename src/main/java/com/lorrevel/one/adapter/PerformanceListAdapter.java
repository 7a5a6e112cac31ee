/*
 * Shows a list of performances beneath one fixed banner row: position 0 is bound as a full-width
 * header image, and every later position maps to list entry position minus one. getItemCount adds
 * one for the banner and getItemViewType picks the header type only for position 0, so these two
 * and onCreateViewHolder must all agree on that offset. update appends to the list the caller
 * passed in and redraws every row. Clicks on any row, the banner included, go to the one
 * registered listener with the adapter position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.PerformanceShowBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class PerformanceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PerformanceShowBean> list;

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder inflates the header layout
     * for any value other than ONE_ITEM.
     */
    private final int ONE_ITEM = 1;
    private final int ZERO_ITEM = 2;

    public PerformanceListAdapter(Context context, List<PerformanceShowBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends rather than replaces, so pages of results build up in the caller's list;
     * notifyDataSetChanged rebinds every row, the banner included.
     */
    public void update(List<PerformanceShowBean> datas){
        list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // position 0 is the header, list items start at position 1
        if (position == 0){
            return ZERO_ITEM;
        }else if (position > 0){
            return ONE_ITEM;
        }
        // Reached only for a negative position; the default type is 0, and onCreateViewHolder
        // would inflate the header layout for it.
        return super.getItemViewType(position);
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
        if (ONE_ITEM == viewType){
            View view = inflater.inflate(R.layout.item_performance_home_list,parent,false);
            return new ItemViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.item_crowd_home_list_header,parent,false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder){
            // A new formatter on each bind renders the start and end times as year-month-day,
            // joined by the 至 separator.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // The banner shifts every item by one, so adapter position 1 reads list index 0.
            viewHolder.titleView.setText("" + list.get(position -1).getTitle());
            Glide.with(context)
                    .load(list.get(position -1).getPosterImage())
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(viewHolder.image);
            viewHolder.addressView.setText("地址：" + list.get(position -1).getCityName());
            viewHolder.timeView.setText("时间：" + dateFormat.format(list.get(position -1).getHoldingStartTime()) + "至" + dateFormat.format(list.get(position -1).getHoldingEndTime()));

            viewHolder.storeView.setText("主办：" + list.get(position-1).getStoreName());


        }else {
            // The banner is sized from the screen width on every bind: it fills the width and its
            // height is 35 percent of it, truncated by the int cast. A 1080-pixel-wide screen
            // gives a 1080 x 378 banner.
            WindowManager manager = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            //声明DisplayMetrics对象
            DisplayMetrics outMetrics = new DisplayMetrics();
            //取得窗口属性
            manager.getDefaultDisplay().getMetrics(outMetrics);
            //窗口的宽度
            int screenWidth = outMetrics.widthPixels;
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            ViewGroup.LayoutParams params = viewHolder.headerImage.getLayoutParams();
            params.width = screenWidth;
            params.height = (int) (screenWidth * 0.35);

            viewHolder.headerImage.setLayoutParams(params);

            // Loads a bundled drawable and uses the same resource as the placeholder, so no other
            // image shows while Glide decodes it.
            Glide.with(context)
                    .load(R.mipmap.huiminji5)
                    .placeholder(R.mipmap.huiminji5)
                    .into(viewHolder.headerImage);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it reflects the row's current slot. For item rows the listener must subtract
                    // one to reach the list index.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no list the banner still shows, so the count never drops below 1.
        if (list == null) {
            return 1;
        }
        return list.size() + 1;
    }

    /**
     * Holds the views of one performance row. They are looked up once at inflation, so rebinding
     * only sets their content.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        TextView titleView,timeView,storeView,addressView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView.findViewById(R.id.imgShow_item_performance_home_list);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle_item_performance_home_list);
            timeView = (TextView) itemView.findViewById(R.id.tvTime_item_performance_home_list);
            storeView = (TextView) itemView.findViewById(R.id.tvStore_item_performance_home_list);
            addressView = (TextView) itemView.findViewById(R.id.tvAddress_item_performance_home_list);
        }
    }

    /**
     * Holds the banner image, whose layout width and height onBindViewHolder overwrites on each
     * bind.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder{
        ImageView headerImage;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerImage = (ImageView) itemView.findViewById(R.id.img_header_crowdHomeAt);
        }
    }
}
