/*
 * Shows up to nine local image URIs in a three-column GridLayout. Each setList call rebuilds every
 * cell and ignores entries past the ninth.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows up to nine picked pictures, three to a row.
 */
public class NineImageView extends GridLayout {
    private static final int MAX = 9;

    public NineImageView(Context context) {
        this(context, null);
    }

    public NineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    /**
     * Replaces the pictures shown with the first nine of list.
     */
    public void setList(List<Uri> list) {
        removeAllViews();
        // Each cell is a square a quarter of the screen width, e.g. 270 px on a 1080 px screen.
        // Images are decoded straight from the URI with setImageURI, not through an image loader.
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        for (int i = 0; i < list.size() && i < MAX; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageURI(list.get(i));
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            addView(image, params);
        }
    }
}
