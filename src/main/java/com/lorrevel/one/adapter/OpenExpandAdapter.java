/*
 * Binds each OpenExpandBean into a grid cell. The image is sized to a square that is half the
 * screen width minus a margin, and the cell shows the title, sales count and price. A distance
 * label is picked by range, and the image is loaded with Glide. BaseQuickAdapter calls convert for
 * each visible item, and the display size is read again on every call.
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
import com.lorrevel.one.bean.OpenExpandBean;
import com.lorrevel.one.utils.DensityUtils;

import java.text.DecimalFormat;
import java.util.List;

public class OpenExpandAdapter extends BaseQuickAdapter<OpenExpandBean,BaseViewHolder> {

    public OpenExpandAdapter(int layoutResId, List<OpenExpandBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenExpandBean item) {
        WindowManager wm = (WindowManager)MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width=dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.img_car_open_expand_pro).getLayoutParams();
        // Side length for both width and height. For example, on a 1080 px screen where dpToPx
        // gives 57 for 19, the side is 540 - 57 = 483 px.
        layoutParams.width=width/2 - DensityUtils.dpToPx(MyApplication.getContext(),19.0F);
        layoutParams.height=width/2 - DensityUtils.dpToPx(MyApplication.getContext(),19.0F);
        helper.getView(R.id.img_car_open_expand_pro).setLayoutParams(layoutParams);
        helper.setText(R.id.txt_carname_open_expand_pro,item.getTitle());
        helper.setText(R.id.txt_desc_open_expand_pro,"销量："+item.getSaledNum());
        helper.setText(R.id.txt_price_open_expand_pro,"¥ "+item.getPrice());
        // Between 0 and 1000 the distance is shown in whole metres; for example, 356.7 formats as
        // 357.
        if(item.getDistance()<1000&&item.getDistance()>0){
            DecimalFormat df = new DecimalFormat("#");
            helper.setText(R.id.txt_distance_open_expand_pro,"距您" + df.format(item.getDistance()) + "米");
        }
        else if(item.getDistance()>=1000){
            // At 1000 or more the distance is shown in kilometres with one decimal; for example,
            // 1234 becomes 1.234 and is shown as 1.2.
            DecimalFormat df = new DecimalFormat("#.0");
            helper.setText(R.id.txt_distance_open_expand_pro,"距您约" + df.format(item.getDistance() / 1000.0) + "千米");
        }
        else {
            // Zero and negative distances fall here.
            helper.setText(R.id.txt_distance_open_expand_pro,"定位数据错误");
        }
        // The launcher icon shows until the image loads, and dontAnimate skips the fade when it
        // swaps in.
        Glide.with(mContext).load(item.getImage()).placeholder(R.mipmap.ic_app_launcher).dontAnimate().into((ImageView) helper.getView(R.id.img_car_open_expand_pro));
    }
}
