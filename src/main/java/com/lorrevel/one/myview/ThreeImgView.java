/*
 * Lays out a list of store item images as rounded, clickable thumbnails: one image alone, four in
 * a 2x2 grid, and any other count in rows of up to three. setList stores the list and, once a
 * width is known, computes a square cell size and builds one horizontal row layout per row.
 * onMeasure supplies that width and re-runs setList for instances that were filled before the
 * width was known. The width is kept in the static screenWidth, so the first width any instance
 * measures is reused by all later instances. Each image is loaded by Glide and reports its list
 * position to the click listener.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.bean.StoreNewShowBean;
import com.lorrevel.one.utils.DensityUtils;

import java.util.List;

public class ThreeImgView extends LinearLayout {

    private LinearLayout.LayoutParams wrapParams;

    // The first column layout parameters of the template
    private LinearLayout.LayoutParams imageParams;

    // Layout parameters for the other columns, with a left margin
    private LinearLayout.LayoutParams secondColumnParams;

    private LinearLayout.LayoutParams rowParams;

    // Store the currently loaded pictures
    private List<StoreNewShowBean.ItemListBean> items;

    // The measured width of the view
    public static int screenWidth=0;

    // Each picture width
    private int imageSize = 0;

    // The interval between pictures
    private int spacing = DensityUtils.dp2px(getContext(), 15.0F);

    // The maximum width of a single image
    private int maxImageWidth;

    /**
     * Set by layoutImages before the images are created, because createImageView reads it to pick
     * each image's margin.
     */
    private int columns = 3;

    private MultiImageView3.ImageItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public ThreeImgView(Context context) {
        super(context);
    }

    public ThreeImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(MultiImageView3.ImageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Rejects null, while an empty list just clears the view. Until screenWidth is known only a
     * placeholder is laid out, and onMeasure calls this method again later.
     */
    public void setList(List<StoreNewShowBean.ItemListBean> imageList) throws IllegalArgumentException {
        if (imageList == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        this.items = imageList;
        if (ThreeImgView.screenWidth > 0) {

            // Three cells plus two gaps fill the width: a 1080 px width with 45 px spacing gives
            // (1080 - 90) / 3 = 330 px per cell.
            imageSize = (ThreeImgView.screenWidth - spacing * 2) / 3;
            maxImageWidth = (ThreeImgView.screenWidth - spacing * 2) / 3;
            initLayoutParams();
        }
        layoutImages();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of 0, which comes from UNSPECIFIED mode, leaves screenWidth unset so a later
        // pass can retry. The rebuild happens before super.onMeasure so that the new children get
        // measured.
        if (ThreeImgView.screenWidth == 0) {
            int width = measureSpecSize(widthMeasureSpec);
            if (width > 0) {
                ThreeImgView.screenWidth = width;
                if (items != null && items.size() > 0) {
                    setList(items);
                }
            }
        } else if (imageSize == 0 && items != null && items.size() > 0) {
            // This instance got its list before screenWidth was known, so it still holds the
            // placeholder.
            setList(items);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns the spec size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED, whose size sets no
     * limit.
     */
    private int measureSpecSize(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = size;
        }
        return result;
    }

    private void initLayoutParams() {
        wrapParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams = new LayoutParams(imageSize, imageSize);
        secondColumnParams = new LayoutParams(imageSize, imageSize);
        secondColumnParams.setMargins(spacing, 0, 0, 0);
        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void layoutImages() {

        setOrientation(VERTICAL);
        removeAllViews();

        // No cell size exists yet, so an empty View stands in until onMeasure provides the width.
        if(ThreeImgView.screenWidth==0){
            addView(new View(getContext()));
            return;
        }

        if (items == null) {
            return;
        }

        if (items.size() == 0) {
            return;
        }

        if (items.size() == 1) {
            ImageView imageView = createImageView(0, false);
            addView(imageView);
            return;
        }

        int imagesSize = items.size();
        // Four images use two columns, forming a 2x2 grid instead of a row of three plus one.
        columns = imagesSize == 4 ? 2 : 3;
        // Calculate how many rows in total
        int row = (imagesSize / columns) + (imagesSize % columns > 0 ? 1 : 0);
        // The row count is the ceiling of images / columns: 5 images in 3 columns give 2 rows,
        // holding 3 and then 5 % 3 = 2 images.
        for (int rowCursor = 0; rowCursor < row; rowCursor++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setLayoutParams(rowParams);
            if (rowCursor != 0) {
                rowLayout.setPadding(0, spacing, 0, 0);
            }
            // Calculate how many in this row
            int columnCursor = (imagesSize % columns == 0 ? columns : imagesSize % columns);
            // Every row except the last one is full
            if (rowCursor != (row - 1)) {
                columnCursor = columns;
            }
            addView(rowLayout);
            // Positions run row by row, so with 3 columns the second row starts at index 3.
            int rowOffset = rowCursor * columns;
            for (int columnCursor1 = 0; columnCursor1 < columnCursor; columnCursor1++) {
                int position = columnCursor1 + rowOffset;
                ImageView imageView = createImageView(position, true);
                rowLayout.addView(imageView);
            }
        }
    }

    private RoundedImageView createImageView(int position, boolean isMultiImage) {
        final String picUrl = items.get(position).getImage();
        RoundedImageView imageView = new RoundedImageView(getContext());
        if (isMultiImage) {
            // If more than one, center crop
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Images that start a row get no margin and the rest get a left margin of spacing, so
            // a full row of three uses 3 cells plus 2 gaps, which fits the width the cell size was
            // derived from.
            boolean isFirstColumn = ((position % columns) == 0);
            imageView.setLayoutParams(isFirstColumn ? imageParams : secondColumnParams);
        } else {
            // A single image uses a default square size, fitted to the cell width
            int defaultWidth = 500;
            int defaultHeight = 500;

            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            float ratio = (float) (defaultHeight*1.0/defaultWidth*1.0);

            // maxImageWidth equals imageSize and the ratio is 1, so the 500 px default is clamped
            // to one square cell either way: with a 330 px cell it becomes 330 x 330.
            if (defaultWidth > maxImageWidth) {
                defaultWidth = maxImageWidth;
                defaultHeight = (int) (ratio * defaultWidth);
            } else if (defaultWidth < imageSize) {
                defaultWidth = imageSize;
                defaultHeight = (int) (ratio * defaultWidth);
            }
            imageView.setLayoutParams(new LayoutParams(defaultWidth, defaultHeight));
        }
        imageView.setId(picUrl.hashCode());
        imageView.setCornerRadius(20.0F);
        imageView.setOnClickListener(new ItemClickHandler(position));

        Glide.with(getContext()).load(picUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

        return imageView;
    }

    private class ItemClickHandler implements View.OnClickListener {

        private int position;

        public ItemClickHandler(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing until a listener is set.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        }

    }

}
