/*
 * Pages through a list of image URLs in a ViewPager, building each page on demand from a
 * FrameLayout-rooted layout. instantiateItem can centre a small ImageView sized from setImageSize,
 * and it overlays a progress spinner. Glide then loads the URL into the page's photo view and
 * hides the spinner when the load finishes or fails. The page view itself is the key returned to
 * the pager; isViewFromObject and destroyItem depend on that. Long presses on the photo go to the
 * listener from setOnMyLongClickListener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.lorrevel.one.R;
import com.lorrevel.one.product.ImageBrowseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览
 */

public class ImageBrowseAdapter extends PagerAdapter {

    private Context context;
    private List<String> datas = new ArrayList<>();

    /**
     * A null argument keeps the current list. The pager is not notified, so replacing data on an
     * attached pager needs notifyDataSetChanged from the caller.
     */
    public void setDatas(List<String> list) {
        if (list != null){
            this.datas = list;
        }
    }

    private ImageBrowseActivity.ImageSize imageSize;

    public void setImageSize(ImageBrowseActivity.ImageSize imageSize) {
        this.imageSize = imageSize;
    }

    private LayoutInflater inflater;
    /**
     * Holds only the small view of the most recent page built with an image size; each such page
     * replaces it.
     */
    private ImageView smallImageView = null;

    public ImageBrowseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (datas == null) return 0;
        return datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = inflater.inflate(R.layout.item_pager_image, container, false);
        if (view != null) {
            ImageView photoView = (ImageView) view.findViewById(R.id.pv_item_pager_img);

            // The casts below need the layout's root view to be a FrameLayout. The small view
            // takes imageSize's width and height and is cropped to fill. With no size set, pages
            // get no small view.
            if (imageSize != null) {
                smallImageView = new ImageView(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageSize.getWidth(), imageSize.getHeight());
                params.gravity = Gravity.CENTER;
                smallImageView.setLayoutParams(params);
                smallImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ((FrameLayout) view).addView(smallImageView);
            }

            // The spinner is added after the small view, so it draws on top, centred at its
            // natural size.
            final ProgressBar progressBar = new ProgressBar(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(params);
            ((FrameLayout) view).addView(progressBar);

            String url = datas.get(position);

            // Caches both source and resized images on disk. It first shows a thumbnail load at
            // 0.1 of the size, with the launcher icon as placeholder until then.
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.ic_launcher)
                    .into(new GlideDrawableImageViewTarget(photoView) {

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);

                            progressBar.setVisibility(View.GONE);

                        }
                    });

            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // A listener must be set through setOnMyLongClickListener before any long
                    // press. Returning false leaves the long press unconsumed.
                    onLongClickListener.onItemLongClick(position);
                    return false;
                }
            });
            // The page is added at child index 0, and the same view is returned as the page key.
            container.addView(view, 0);
        }
        return view;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This matches because instantiateItem returns the inflated view itself as the key.
        return view.equals(object);
    }

    private OnItemLongClickListener onLongClickListener;
    /**
     * 点击事件的声明接口
     */
    public interface OnImageTapListener {
        void onImageTap(int position);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(int position);
    }
    public void setOnMyLongClickListener(OnItemLongClickListener listener){
        this.onLongClickListener = listener;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Keeps no adapter state: saveState returns null and restoreState ignores its input, so pages
     * are rebuilt from datas after recreation.
     */
    @Override
    public Parcelable saveState() {

        return null;
    }

}
