/*
 * Builds the same three-per-row thumbnail grid as for comment beans, but from plain URL strings.
 * setList rebuilds the view each time, grouping pictures into horizontal rows inside this vertical
 * layout. It loads each picture with Glide and makes a tap report the picture's index to the
 * listener current at the time of the tap.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A comment's picture URLs as square thumbnails, three to a row; a tap reports the picture's
 * index.
 */
public class MultiImageView3 extends LinearLayout {
    private static final int PER_ROW = 3;
    private ImageItemClickListener onItemClickListener;

    public interface ImageItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView3(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(ImageItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<String> urls) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        // Each square is a quarter of the screen width, e.g. 270 px on a 1080 px screen, with a
        // twelfth of that (22 px) as right and bottom spacing between thumbnails.
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            // Indices 0, 3, 6 and so on open a new row, so row is set before any image is added to
            // it.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, 0, size / 12, size / 12);
            row.addView(image, params);
            Glide.with(getContext()).load(urls.get(i)).into(image);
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
