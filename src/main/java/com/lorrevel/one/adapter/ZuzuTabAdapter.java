/*
 * A RecyclerView adapter that always shows exactly one row with three ImageViews, each filled by
 * Glide from a fixed index of the URL list. The row's click and long click are sent to an optional
 * ZuzuTabItemClickListener. The listener is read when the event happens, so it can be set after
 * binding. The list needs at least three entries.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;

import java.util.List;

/*
 * desc   : 出租tab展示的适配器
 */
public class ZuzuTabAdapter extends RecyclerView.Adapter<ZuzuTabAdapter.TabViewHolder> {

    private Context context;
    private List<String> imgList;

    public ZuzuTabAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_zuzu_tab_show, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TabViewHolder holder, int position) {

        if (holder != null) {
            // The position is ignored; indexes 0 to 2 are fixed, so a list shorter than three
            // throws IndexOutOfBoundsException here.
            Glide.with(context).load(imgList.get(0)).placeholder(R.mipmap.ic_launcher).into(holder.imageOne);
            Glide.with(context).load(imgList.get(1)).placeholder(R.mipmap.ic_launcher).into(holder.imageTwo);
            Glide.with(context).load(imgList.get(2)).placeholder(R.mipmap.ic_launcher).into(holder.imageThree);
        }
        //点击时如果设置了回调，则通知回调
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reads the position when the click happens instead of capturing it at bind
                    // time.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the list size.
        return 1;
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageOne,imageTwo,imageThree;

        public TabViewHolder(View itemView) {
            super(itemView);

            imageOne = (ImageView) itemView.findViewById(R.id.tab_zuzu_img_show1);
            imageTwo = (ImageView) itemView.findViewById(R.id.tab_zuzu_img_show2);
            imageThree = (ImageView) itemView.findViewById(R.id.tab_zuzu_img_show3);
        }
    }

    //define interface 定义接口
    public interface ZuzuTabItemClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }

    /**
     * Read inside the click handlers at event time, not at bind time.
     */
    private ZuzuTabItemClickListener onItemClickListener;

    public void setOnItemClickListener(ZuzuTabItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
