/*
 * Builds a grid of thumbnails from a list of comment picture beans, three to a row. setList clears
 * the old children and adds a new horizontal row inside this vertical layout every three pictures.
 * It loads each URL with Glide and gives each thumbnail a click handler that reports the picture's
 * list index to whichever listener is set at the time of the tap.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lorrevel.one.bean.ZuzuCommentBean;

import java.util.List;

/**
 * Shows a comment's pictures as thumbnails, three to a row; a tap reports the picture's index.
 */
public class MultiImageView extends LinearLayout {

    private static final int PER_ROW = 3;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<ZuzuCommentBean.PictureListBean> list) {
        removeAllViews();
        if (list == null) return;
        // Each thumbnail is a square a quarter of the screen width, e.g. 270 px on a 1080 px wide
        // screen, so three fit in a row.
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // Indices 0, 3, 6 and so on open a new row, so row is already set before the first
            // image is added to it.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LayoutParams(size, size));
            Glide.with(getContext()).load(list.get(i).getPictureUrl()).into(image);
            // Copied to a final local so each anonymous click handler keeps its own index rather
            // than the loop's last value.
            final int position = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
