/*
 * Binds CategoryBean items into BaseQuickAdapter rows built from the layout id passed to the
 * constructor. For each row, convert sizes the image as a square of nearly half the screen width.
 * It then fills the region, title, bracketed store name and price texts, and loads the item's
 * image with Glide.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.CategoryBean;
import com.lorrevel.one.utils.DensityUtils;

import java.util.List;

public class SpecialtyAdapter extends BaseQuickAdapter<CategoryBean,BaseViewHolder>{


    public SpecialtyAdapter(int suggestCar , List list) {
        super(suggestCar,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean item) {
        //---------设置 图片长宽-----------------------------start
        int width;
        // The screen width is read from the application context's WindowManager on every bind and
        // is not cached between rows.
        WindowManager wm = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

        ViewGroup.LayoutParams para;
        para = helper.getView(R.id.img_car_homrvitem).getLayoutParams();
        // Each side is half the screen width minus 3dp in pixels. For example, on a
        // 1080-pixel-wide screen where dp2px(3) gives 9, both height and width become 540 - 9 =
        // 531 pixels.
        para.height = width / 2 - DensityUtils.dp2px(MyApplication.getContext(), 3.0F);
        para.width = width / 2 - DensityUtils.dp2px(MyApplication.getContext(), 3.0F);
        helper.getView(R.id.img_car_homrvitem).setLayoutParams(para);
        //---------设置 图片长宽-----------------------------end


        helper.setText(R.id.txt_area_homrvitem,item.getRegionName());
        helper.setText(R.id.txt_carname_homrvitem,item.getTitle());
        helper.setText(R.id.txt_desc_homrvitem,"["+item.getStoreName()+"]");
        helper.setText(R.id.txt_price_homrvitem,"¥ "+item.getPrice());

        ImageView iv = helper.getView(R.id.img_car_homrvitem);
        // The same placeholder is used while loading and on error, with a 300 ms cross-fade into
        // the loaded image.
        Glide.with(mContext).load(item.getImage()).placeholder(R.mipmap.ic_placeholder_event).error(R.mipmap.ic_placeholder_event).crossFade(300).into(iv);
    }

}
