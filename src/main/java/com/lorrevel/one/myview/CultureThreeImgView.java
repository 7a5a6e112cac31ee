/*
 * Lays out rounded, Glide-loaded images for a list of items: one image alone, four as two rows of
 * two, and any other count in rows of three. Sizes come from the static contentWidth, which every
 * instance shares. The first measure pass with a definite width sets it to that width minus 10 dp
 * and rebuilds; until then layoutImages shows only an empty placeholder. setList stores the list,
 * computes sizes and layout params once the width is known, and rebuilds the children. A click
 * reports the item's position to the listener.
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

public class CultureThreeImgView extends LinearLayout {
    //内容区域宽度
    public static int contentWidth;
    /**
     * Stays 0 until setList runs with a known contentWidth; onMeasure uses that 0 to find an
     * instance still showing the placeholder.
     */
    private int imageSize = 0;
    private LinearLayout.LayoutParams imageParams;
    private LinearLayout.LayoutParams marginParams;
    private LinearLayout.LayoutParams wrapParams;
    private LinearLayout.LayoutParams rowParams;
    // 图片间的间距
    private int spacing = DensityUtils.dp2px(getContext(), 15);
    private int maxImageSize;
    /**
     * Written by layoutImages and read by createImageView to pick which images get a left margin,
     * so layoutImages must set it before building images.
     */
    private int columns = 3;
    private MultiImageView3.ImageItemClickListener onItemClickListener;
    private List<StoreNewShowBean.ItemListBean> items;

    public void setOnItemClickListener(MultiImageView3.ImageItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CultureThreeImgView(Context context) {
        super(context);
    }

    public CultureThreeImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setList(List<StoreNewShowBean.ItemListBean> imageList) throws IllegalArgumentException {
        if (imageList == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        // The caller's list is kept by reference and read again on every rebuild.
        this.items=imageList;
        if (contentWidth > 0) {
            // Three columns with two gaps: contentWidth 990 and spacing 45 px give (990 - 90) / 3
            // = 300. The four-image case keeps this one-third size even though its rows hold two
            // images.
            imageSize = (contentWidth - spacing * 2) / 3;
            maxImageSize = (contentWidth - spacing * 2) / 3;
            // Params exist only after a call with a known width. With width 0, layoutImages
            // returns at the placeholder before building any image, so createImageView never reads
            // them unset.
            initLayoutParams();
        }
        layoutImages();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width measures as 0 here and leaves contentWidth at 0 for a later pass.
        if (contentWidth == 0) {
            int width = measureSize(widthMeasureSpec);
            if (width > 0) {
                // contentWidth is static, so instances measured later find it set and take the
                // branch below.
                contentWidth = width-DensityUtils.dp2px(getContext(), 10);
                if (null != items && items.size() > 0) {
                    setList(this.items);
                }
            }
        } else if (imageSize == 0 && null != items && items.size() > 0) {
            // This instance got its list before contentWidth was known, so it still holds the
            // placeholder.
            setList(this.items);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureSize(int measureSpec) {
        // Only EXACTLY and AT_MOST give a size; UNSPECIFIED returns 0.
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        }
        return result;
    }

    private void initLayoutParams() {
        wrapParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        marginParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        // Left margin only, so the first image in a row sits flush and each later one is offset by
        // spacing.
        marginParams.setMargins(spacing, 0, 0, 0);
        rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void layoutImages() {
        View view = null;
        setOrientation(VERTICAL);
        removeAllViews();
        // Without a width no size can be computed, so a bare View holds the place until onMeasure
        // rebuilds.
        if (contentWidth == 0) {
            view = new View(getContext());
            addView(view);
            return;
        }
        if (null == items) {
            return;
        }
        int length = items.size();
        if (length == 0) {
            return;
        }

        if (length == 1) {//单张图
            view = createImageView(0, false);
            addView(view);
            return;
        }
        int line;
        if (length == 4) {//4张图：2列
            columns = 2;
        }else { //其余：3列
            columns = 3;
        }

        // Ceiling division: 5 items in 3 columns give 5 / 3 + 1 = 2 rows, with 5 % 3 = 2 images in
        // the last row, while 6 items give 2 full rows.
        line = length / columns + (length % columns > 0 ? 1 : 0);
        for (int i = 0; i < line; i++) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(HORIZONTAL);
            layout.setLayoutParams(rowParams);
            // Rows after the first get spacing as top padding, which makes the vertical gap.
            if (i != 0) {
                layout.setPadding(0, spacing, 0, 0);
            }
            int columnCount = length % columns == 0 ? columns : length
                    % columns; // 每行显示的列
            if (i != line - 1) {// 不是最后一行 显示columns列
                columnCount = columns;
            }
            addView(layout);

            int start = i * columns;
            for (int j = 0; j < columnCount; j++) {
                layout.addView(createImageView(start + j, true));
            }
        }
    }

    @SuppressWarnings("deprecation")
    private RoundedImageView createImageView(int pos, boolean allImageSame) {
        final String url = items.get(pos).getImage();
        RoundedImageView imageView = new RoundedImageView(getContext());
        if (allImageSame) {//统一用一个样式
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // pos % columns == 0 marks the first image of a row, which takes the params without a
            // margin.
            imageView.setLayoutParams(pos % columns == 0 ? imageParams
                    : marginParams);
        } else {// 单张图片使用动态宽高
            // Fixed 500 x 500 with ratio 1. Above maxImageSize both sides become maxImageSize (300
            // in the example above), below imageSize both become imageSize, and otherwise the
            // image stays 500 px square.
            int width = 500;
            int height = 500;
            if (500> 0 && 500> 0) {
                float ratio = 500 /(float)500;
                if (width > maxImageSize) {
                    width = maxImageSize;
                    height = (int) (ratio * width);
                } else if (height < imageSize) {
                    height = imageSize;
                    width = height;
                }
            }
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,
                    height);
            imageView.setLayoutParams(param);
        }
        // The id comes from the URL's hash, so items with the same URL share an id.
        imageView.setId(url.hashCode());
        imageView.setCornerRadius(20f);
        imageView.setOnClickListener(new PositionClickListener(pos));
        // DiskCacheStrategy.ALL keeps both the source and the transformed image in Glide's disk
        // cache.
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        return imageView;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private class PositionClickListener implements View.OnClickListener {
        private int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicks before a listener is set are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        }
    }
}
