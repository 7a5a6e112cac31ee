/*
 * Banner image loader that passes whatever path object it gets to Glide, shows a placeholder until
 * the image arrives, and caches it on disk.
 */
package com.lorrevel.one.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrevel.one.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //注意：
        //1.图片加载器由自己选择，这里不限制，只是提供几种使用方法
        //2.返回的图片路径为Object类型，由于不能确定你到底使用的那种图片加载器，传输的到的是什么格式，那么这种就使用Object接收和返回，你只需要强转成你传输的类型就行，切记不要胡乱强转
        if (com.bumptech.glide.util.Util.isOnMainThread()) {
            // Runs only on the main thread; on any other thread nothing is loaded and the view
            // keeps what it already shows.
            Glide.with(context).load(path)
                    .placeholder(R.mipmap.ic_placeholder_banner)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // 设置缓存
                    .into(imageView);
        }
    }
}
