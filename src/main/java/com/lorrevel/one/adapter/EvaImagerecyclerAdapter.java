/*
 * Shows picked image Uris in a grid with one extra trailing cell that holds an add-picture icon.
 * The item count is always one more than the list size. The holder reports taps on any cell, the
 * trailing one included, to an optional ItemClickListener with the layout position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.callback.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价适配器
 *
 */
public class EvaImagerecyclerAdapter extends RecyclerView.Adapter<EvaImagerecyclerAdapter.ImageViewHolder> {
    private Context context;
    /**
     * The constructor argument replaces this initial empty list, and it must not be null because
     * getItemCount reads its size.
     */
    private List<Uri> imageList = new ArrayList<>();
    private ItemClickListener gridViewCallBackItemClick;

    public EvaImagerecyclerAdapter(Context context, List<Uri> list) {
        this.context = context;
        this.imageList = list;
    }

    public void setItemClickListener(ItemClickListener gridViewCallBackItemClick) {
        this.gridViewCallBackItemClick = gridViewCallBackItemClick;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.ll_photo_item,parent,false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The index equal to the list size is the extra cell. With three images, positions 0 to 2
        // show Uris and position 3 shows the add icon.
        if (position == imageList.size()) {
            Glide.with(context).load(R.mipmap.add_pic_evaluate).into(holder.imageView);
        } else {
            // The launcher icon shows as a placeholder while Glide loads the Uri.
            Glide.with(context).load(imageList.get(position)).placeholder(R.mipmap.ic_launcher).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return imageList.size() + 1;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.ic_image_pick);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (gridViewCallBackItemClick != null) {
                // A position equal to the list size means the add cell was tapped, so the listener
                // can compare it with the list size to tell the add cell from an image.
                gridViewCallBackItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
