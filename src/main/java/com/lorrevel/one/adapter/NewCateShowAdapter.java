/*
 * Shows every category in the list as a cell a fifth of the screen width wide, with its name and
 * image. An entry whose id is 0 gets the built-in all-categories icon instead of a remote image.
 * Taps go to one optional listener, with the row's position read at tap time.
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

/**
 * 新的分类adapter
 */

public class NewCateShowAdapter extends RecyclerView.Adapter<NewCateShowAdapter.ShowCateViewHolder> {
    private Context context;
    private List<HomeKindBean> mList;
    private NewCateShowAdapter.CateShowItemClickListener onItemClickListener;

    /**
     * Keeps the list by reference; a null list gives no rows.
     */
    public NewCateShowAdapter(Context context, List<HomeKindBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setOnItemClickListener(NewCateShowAdapter.CateShowItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public NewCateShowAdapter.ShowCateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Uses the same cell layout as the paged home category adapter.
        View view = mInflater.inflate(R.layout.item_cate_show, parent, false);
        return new NewCateShowAdapter.ShowCateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewCateShowAdapter.ShowCateViewHolder holder, int position) {
        // Always true given the declared holder type, so every row is bound.
        if (holder instanceof NewCateShowAdapter.ShowCateViewHolder) {

            WindowManager wm = (WindowManager) MyApplication.getContext()
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // Uses the full display width: a 720-pixel display gives 144-pixel cells.
            int width = outMetrics.widthPixels;
            ViewGroup.LayoutParams params = holder.layout.getLayoutParams();
            params.width = width / 5;
            holder.layout.setLayoutParams(params);
            holder.name.setText(mList.get(position).getName());


            // An id of 0 gets the local all-categories icon, and no image is loaded for it.
            if (mList.get(position).getId() == 0) {
                holder.image.setImageResource(R.mipmap.ic_home_cate_all);
            } else {
                com.bumptech.glide.Glide.with(context).load(mList.get(position).getImageUrl())
                        .placeholder(R.mipmap.ic_placeholder_event)
                        .into(holder.image);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Read at tap time so the value matches the row's current place in the list.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    public interface CateShowItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the image, name and sizing container found once per inflated cell.
     */
    static class ShowCateViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private LinearLayout layout;

        public ShowCateViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_cate_show_image);
            name = (TextView) itemView.findViewById(R.id.item_cate_show_name);
            layout = (LinearLayout) itemView.findViewById(R.id.item_cate_show_layout);
        }
    }
}
