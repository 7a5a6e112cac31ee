/*
 * Fills this layout with one square thumbnail for each rental picture bean, all in a single line,
 * and clears any earlier thumbnails on each setList call. A null list leaves the view empty.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lorrevel.one.bean.ZuzuShowBean;

import java.util.List;

/**
 * A rental offer's pictures as one row of square thumbnails.
 */
public class MultiImageView2 extends LinearLayout {

    public MultiImageView2(Context context) {
        super(context);
    }

    public MultiImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<ZuzuShowBean.PictureListBean> list) {
        removeAllViews();
        if (list == null) {
            return;
        }
        // Each square is a quarter of the screen width, with a right margin of a twelfth of that,
        // e.g. 270 px images 22 px apart on a 1080 px screen; no rows are made, so every picture
        // shares one line.
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        for (ZuzuShowBean.PictureListBean picture : list) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, 0, size / 12, 0);
            addView(image, params);
            Glide.with(getContext()).load(picture.getPictureUrl()).into(image);
        }
    }
}
