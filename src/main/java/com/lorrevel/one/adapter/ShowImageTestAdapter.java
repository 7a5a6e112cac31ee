/*
 * Shows up to MAX_NUMBER picked image Uris followed by an add tile, which disappears once nine
 * images are held. A position equal to the list size is the add tile: it hides the delete icon and
 * shows a fixed drawable. Tapping a picture or the add tile goes to PickerListener with the layout
 * position. Tapping the delete icon removes that Uri from the list and tells the RecyclerView
 * which rows changed.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrevel.one.R;

import java.util.ArrayList;
import java.util.List;

public class ShowImageTestAdapter extends RecyclerView.Adapter<ShowImageTestAdapter.ImageViewHolder> {

    private PickerListener mOnPickerListener;
    public static final int MAX_NUMBER = 9;

    private List<Uri> mImageUrlList = new ArrayList<>();
    private Context mContext;

    public ShowImageTestAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself, so removals made through the delete icon also change that
     * list.
     */
    public void setImageUrlList(List<Uri> list) {
        this.mImageUrlList = list;
        notifyDataSetChanged();
    }

    public void setOnPickerListener(PickerListener listener) {
        this.mOnPickerListener = listener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_layout, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {

        // An empty list gives one row at position 0, which also equals the size, so both tests
        // pick the add tile there.
        if (mImageUrlList.size() == 0 || mImageUrlList.size() == position) {
            holder.deleteView.setVisibility(View.GONE);
            holder.picView.setImageBitmap(BitmapFactory.decodeResource( mContext.getResources(), R.mipmap.add_pic_evaluate));
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            // Images are decoded at 300 by 300 pixels, and the launcher icon is shown if loading
            // fails.
            com.bumptech.glide.Glide.with(mContext)
                    .load(mImageUrlList.get(position))
                    .error(R.mipmap.ic_app_launcher)
                    .override(300,300)
                    .into(holder.picView);
        }

    }

    @Override
    public int getItemCount() {
        // With 3 images the count is 4, the last row being the add tile. With 9 images the count
        // is 9 and no add tile is shown.
        if (mImageUrlList.size() < MAX_NUMBER) {
            return mImageUrlList.size() + 1;
        }
        return mImageUrlList.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView deleteView;
        ImageView picView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_del);
            picView = (ImageView) itemView.findViewById(R.id.iv_pic);
            deleteView.setOnClickListener(this);
            picView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_del:
                    mImageUrlList.remove(getLayoutPosition());
                    notifyItemRemoved(getLayoutPosition());
                    // Nine images left no add tile; with one fewer it comes back as the last row.
                    if (mImageUrlList.size() == MAX_NUMBER - 1) {
                        notifyItemInserted(mImageUrlList.size());
                    }
                    break;
                case R.id.iv_pic:
                    // The add tile uses the same picture view, so the listener receives the list
                    // size as the position for it and must tell that apart from a real image.
                    mOnPickerListener.onPickerClick(getLayoutPosition());
                    break;
            }
        }

    }

    public interface PickerListener {
        void onPickerClick(int position);
    }
}
