/*
 * Binds each CultureCouponBean to a coupon image that spans almost the full screen width, with a
 * background chosen by the coupon's face amount. BaseQuickAdapter calls convert for each row. The
 * image size is worked out again on every bind from the application context's screen width.
 */
package com.lorrevel.one.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.CultureCouponBean;
import com.lorrevel.one.utils.DensityUtils;
import com.lorrevel.one.utils.ScreenUtils;

import java.util.List;

/**
 * 文化券适配器
 */

public class CultureCouponAdapter extends BaseQuickAdapter<CultureCouponBean, BaseViewHolder> {

    public CultureCouponAdapter(int layoutResId, List<CultureCouponBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CultureCouponBean item) {
        // The width is the screen width minus 20dp in pixels, and the height is 32% of that width.
        // For example, on a 1080px screen where 20dp converts to 60px, the width is 1020 and the
        // height is (int)326.4 = 326.
        int width = ScreenUtils.getScreenWidth(MyApplication.getContext()) - DensityUtils.dp2px(MyApplication.getContext(), 20);
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.img_culture_coupon_show).getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width * 0.32);
        helper.getView(R.id.img_culture_coupon_show).setLayoutParams(layoutParams);
        // Only the face amounts 5, 10, 20, 30, 50, 70, 100 and 200 get an image. Any other amount
        // gets no background image.
        if (item.getPAmount()==5){
            helper.getView(R.id.img_culture_coupon_show).setBackgroundResource(R.mipmap.ic_culture_coupon_5);
        }else if (item.getPAmount()==10){
            helper.getView(R.id.img_culture_coupon_show).setBackgroundResource(R.mipmap.ic_culture_coupon_10);
        }else if(item.getPAmount()==20){
            helper.getView(R.id.img_culture_coupon_show).setBackgroundResource(R.mipmap.ic_culture_coupon_20);
        }else if(item.getPAmount()==30){
            helper.getView(R.id.img_culture_coupon_show).setBackgroundResource(R.mipmap.ic_culture_coupon_30);
        }else if(item.getPAmount()==50){
            helper.getView(R.id.img_culture_coupon_show).setBackgroundResource(R.mipmap.ic_culture_coupon_50);
        }else if(item.getPAmount()==70){
            helper.getView(R.id.img_culture_coupon_show).setBackgroundResource(R.mipmap.ic_culture_coupon_70);
        }else if(item.getPAmount()==100){
            helper.getView(R.id.img_culture_coupon_show).setBackgroundResource(R.mipmap.ic_culture_coupon_100);
        }else if (item.getPAmount()==200){
            helper.getView(R.id.img_culture_coupon_show).setBackgroundResource(R.mipmap.ic_culture_coupon_200);
        }else {
            // Passing 0 clears an image that a recycled view may still hold from an earlier
            // coupon.
            helper.getView(R.id.img_culture_coupon_show).setBackgroundResource(0);
        }
    }
}
