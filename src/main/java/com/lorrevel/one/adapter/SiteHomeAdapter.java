/*
 * Shows a list of crowd-home beans below a fixed header image, which takes one extra row at
 * position 0. getItemViewType picks the header type for position 0 and the item type for every
 * later position, and onCreateViewHolder inflates the matching holder. Binding sizes the header
 * image to the screen width and attaches a click listener to each row that reports its layout
 * position. List entries are therefore reported one higher than their index.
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

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.CrowdHomeBean;
import com.lorrevel.one.myview.NumberProgressBar;

import java.util.List;

public class SiteHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CrowdHomeBean> list;
    private ItemClickListener onItemClickListener;
    /**
     * Type id for list rows; ZERO_ITEM below marks the header. The values only need to differ.
     */
    private final int ONE_ITEM = 1;
    private final int ZERO_ITEM = 2;

    public SiteHomeAdapter(Context context, List<CrowdHomeBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the list given to the constructor instead of replacing it, so later pages
     * accumulate. That list must allow adding.
     */
    public void update(List<CrowdHomeBean> data) {
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            //头部
            return ZERO_ITEM;
        }
        if (position > 0) {
            //其他item
            return ONE_ITEM;
        }
        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any type other than ONE_ITEM gets the header layout and holder.
        if (ONE_ITEM == viewType) {
            View root = inflater.inflate(R.layout.item_site_home_list, parent, false);
            return new SiteHomeAdapter.ItemViewHolder(root);
        }
        View root = inflater.inflate(R.layout.item_crowd_home_list_header, parent, false);
        return new SiteHomeAdapter.HeaderViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only the header holder gets work here; list rows receive nothing but the click listener
        // below.
        if (!(holder instanceof SiteHomeAdapter.ItemViewHolder)) {
            WindowManager wm = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            // The width comes from the default display in pixels, not from the RecyclerView's own
            // width.
            int ScreenW = metrics.widthPixels;

            //头部图片宽度为屏幕宽度，高度为宽度的一半
            SiteHomeAdapter.HeaderViewHolder viewHolder = (SiteHomeAdapter.HeaderViewHolder) holder;
            ViewGroup.LayoutParams params1 = viewHolder.imageView.getLayoutParams();
            params1.width = ScreenW;
            // On a 1080-pixel-wide screen the header image becomes 1080 by 540.
            params1.height = (int) (ScreenW * 0.5);
            viewHolder.imageView.setLayoutParams(params1);
            // A bundled drawable is loaded through Glide by its resource id, boxed as an Integer.
            com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.mipmap.ic_crowd_home_header))
                    .placeholder(R.mipmap.ic_placeholder_event).into(viewHolder.imageView);

        }

        // The header row gets the listener as well and reports position 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    //通知回调,传出当前点击item的view和其position
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list still yields the header row alone.
        return list == null ? 1 : 1+list.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView subtitleView;
        TextView titleView;
        TextView priceView;
        TextView statusView;
        NumberProgressBar progressBar;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Only the header holder looks up its image view.
            imageView = (ImageView) itemView.findViewById(R.id.img_header_crowdHomeAt);
        }

    }
}
