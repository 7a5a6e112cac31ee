/*
 * Shows event categories as cells, each a quarter of the screen wide, with the category name and
 * an image that Glide loads over a placeholder. The list passed in is used as the data directly,
 * and the adapter has no method to change it. A caller that edits the list must send the change
 * notifications itself. Taps and long presses go to an optional listener with the row's position
 * at click time.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.EventTypeBean;

import java.util.List;

public class EventCateShowAdapter extends RecyclerView.Adapter<EventCateShowAdapter.CateShowViewHolder> {
    private List<EventTypeBean> mList;
    private Context context;
    private EventCateShowItemClickListener onItemClickListener;
    /**
     * The list is kept by reference, so its size and contents at bind time decide what is shown.
     */
    public EventCateShowAdapter(Context context, List<EventTypeBean> list){
        this.context = context;
        this.mList = list;
    }
    /**
     * Read when a click happens, so the listener can be set or replaced after rows are bound. Null
     * turns clicks off.
     */
    public void setOnItemClickListener(EventCateShowItemClickListener listener){
        this.onItemClickListener = listener;
    }
    /**
     * Holds the image, name and outer layout of one cell. The layout is resized on each bind.
     */
    static class CateShowViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private TextView nameView;
        private LinearLayout layoutView;
        public CateShowViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_cate_show_image);
            nameView = view.findViewById(R.id.item_cate_show_name);
            layoutView = view.findViewById(R.id.item_cate_show_layout);
        }
    }

    @Override
    public CateShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cate_show,parent,false);
        return new CateShowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CateShowViewHolder holder, int position) {
        if (holder instanceof CateShowViewHolder){
            // The screen width comes from the application context's window manager and is fetched
            // again on every bind.
            WindowManager wm1 = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm1.getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            ViewGroup.LayoutParams layoutParams = holder.layoutView.getLayoutParams();
            // Integer division gives a quarter of the screen. A 1080 px screen makes 270 px cells,
            // and a 1081 px screen also gives 270 with the extra pixel dropped.
            layoutParams.width = width / 4;
            holder.layoutView.setLayoutParams(layoutParams);
            holder.nameView.setText(mList.get(position).getName());
            // Glide ties the request to the given context's lifecycle and shows the launcher icon
            // until the image arrives. When a holder is reused, the new request replaces any
            // earlier one for the same ImageView.
            Glide.with(context).load(mList.get(position).getImageUrl()).placeholder(R.mipmap.ic_app_launcher).into(holder.imageView);
        }
        // The position is read with `getLayoutPosition` at click time, so it reflects the row's
        // current place rather than the one it had when bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null){
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                }
                // Returning true marks the long press as handled, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    public interface EventCateShowItemClickListener{
        public void onItemClick(View view, int pos);
        public void onItemLongClick(View view,int pos);
    }
}
