/*
 * Binds CrowdHomeBean entries into cards through BaseQuickAdapter, which calls convert once per
 * visible item. Each card has a square image sized to half the screen width minus 8dp, the title,
 * a funding progress percentage, the remaining time and the supporter count. The image is loaded
 * into a RoundedImageView with a placeholder.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.CrowdHomeBean;
import com.lorrevel.one.myview.NumberProgressBar;
import com.lorrevel.one.utils.DateUtils;
import com.lorrevel.one.utils.DensityUtils;

import java.util.List;

public class CrowdRecommendAdapter extends BaseQuickAdapter<CrowdHomeBean, BaseViewHolder> {
    
    public CrowdRecommendAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, CrowdHomeBean item) {
        //动态获取屏幕宽度，并动态设置Item宽高
        DisplayMetrics dm = new DisplayMetrics();
        // The screen width is read on every bind through the application context.
        WindowManager windowManager = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.img_crowdRecommend_item_show).getLayoutParams();
        // For example, at 1080px width and a density where 8dp is 24px, the image is 540 - 24 =
        // 516px on each side.
        layoutParams.width = (screenWidth / 2) - DensityUtils.dp2px(MyApplication.getContext(), 8);
        layoutParams.height = (screenWidth / 2) - DensityUtils.dp2px(MyApplication.getContext(), 8);
        helper.getView(R.id.img_crowdRecommend_item_show).setLayoutParams(layoutParams);
        
        helper.setText(R.id.tv_crowdRecommend_item_title, item.getTitle());
        // The total arrives as a string, and null or the literal "null" gives 0. Otherwise it is a
        // rounded percentage of the target: 250 of 1000 gives 25. A non-numeric string makes
        // Double.valueOf throw.
        int progress = item.getTotlePrice() != null && !item.getTotlePrice().equals("null") ? (int) (Math.round(Double.valueOf(item.getTotlePrice()) / item.getTargetAmount() * 100)) : 0;
        ((NumberProgressBar)helper.getView(R.id.progress_crowdRecommend_item_show)).setProgress(progress);
        helper.setText(R.id.tv_crowdRecommend_item_time, "剩余 " + DateUtils.formatRemainingDays(item.getEndTime()));
        // A null count shows "0人支持".
        helper.setText(R.id.tv_crowdRecommend_item_people, item.getPayNum() != null ? item.getPayNum() + "人支持" : "0人支持");
        Glide.with(mContext).load(item.getMainImage())
                .placeholder(R.mipmap.ic_placeholder_event)
                .into((RoundedImageView)helper.getView(R.id.img_crowdRecommend_item_show));
    }
    
}
