/*
 * Shows one page of a category grid, up to ten categories taken from a full list, with mIndex
 * selecting the page. Position p on page mIndex maps to list index mIndex*10+p. That index is used
 * for the item id, for the bound data and as the value handed to the click listener. Each cell is
 * a fifth of the screen width wide, so five cells span the display.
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

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.HomeKindBean;

import java.util.List;

public class NewCateHomeAdapter extends RecyclerView.Adapter<NewCateHomeAdapter.HomeCateViewHolder> {
    private Context context;
    private List<HomeKindBean> mList;
    private CateHomeItemClickListener onItemClickListener;
    /**
     * Zero-based page number: page 0 covers list indexes 0 to 9, and page 1 covers 10 to 19.
     */
    private int mIndex;

    public NewCateHomeAdapter(Context context, List<HomeKindBean> mList, int mIndex) {
        this.context = context;
        this.mList = mList;
        this.mIndex = mIndex;
    }

    public void setOnItemClickListener(CateHomeItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public HomeCateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.item_cate_show, parent, false);
        return new HomeCateViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Returns the absolute list index, so ids differ between pages built from the same list.
        return (mIndex * 10 + position);
    }


    @Override
    public void onBindViewHolder(final HomeCateViewHolder holder, int position) {
        if (holder instanceof HomeCateViewHolder) {
            // Example: page 2, position 3 reads list index 23.
            final int index = position + mIndex * 10;
            WindowManager wm = (WindowManager) MyApplication.getContext()
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // Uses the whole display width, not the parent's. A 1080-pixel-wide screen gives
            // 216-pixel cells.
            int width = outMetrics.widthPixels;
            ViewGroup.LayoutParams params = holder.layout.getLayoutParams();
            params.width = width / 5;
            holder.layout.setLayoutParams(params);
            holder.name.setText(mList.get(index).getName());

            // A generic category icon shows while the image loads, and a different placeholder
            // shows if loading fails.
            com.bumptech.glide.Glide.with(context).load(mList.get(index).getImageUrl())
                    .placeholder(R.mipmap.ic_all_cate_show)
                    .error(R.mipmap.ic_placeholder_event)
                    .into(holder.image);

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Passes the absolute list index captured at bind time, not the position
                        // within this page.
                        onItemClickListener.onItemClick(holder.itemView, index);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Full pages give 10 cells and the last page gives the remainder. With 23 categories, page
        // 0 gives 10 because 23 exceeds 10, and page 2 gives 23 - 20 = 3 because 23 does not
        // exceed 30. The list must be non-null.
        if (mList.size() > 10 * (mIndex + 1)) {
            return 10;
        } else {
            return mList.size() - mIndex * 10;
        }
    }

    public interface CateHomeItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Static, so holders hold no reference to the adapter.
     */
    static class HomeCateViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private LinearLayout layout;

        public HomeCateViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_cate_show_image);
            name = (TextView) itemView.findViewById(R.id.item_cate_show_name);
            layout = (LinearLayout) itemView.findViewById(R.id.item_cate_show_layout);
        }
    }
}
