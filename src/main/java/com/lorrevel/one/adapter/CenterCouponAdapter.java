/*
 * Binds each StoreCouponCenterBean to a coupon-centre row through BaseQuickAdapter, which calls
 * convert once per item with its view holder. Store name, address and image come from the bean
 * itself. Discount, threshold, validity dates and claim state all come from the first entry of its
 * discount coupon list, which therefore must be non-empty. Taps on the status button and the
 * more-coupons view are reported as child clicks.
 */
package com.lorrevel.one.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.StoreCouponCenterBean;
import com.lorrevel.one.utils.DoubleFormatter;

import java.text.SimpleDateFormat;
import java.util.List;

public class CenterCouponAdapter extends BaseQuickAdapter<StoreCouponCenterBean, BaseViewHolder> {

    public CenterCouponAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreCouponCenterBean item) {

        helper.setText(R.id.tvStoreName_couponCenter_show_item, item.getStoreName());

        helper.setText(R.id.tvStoreAddress_couponCenter_show_item, item.getStoreAddress());

        Glide.with(mContext).load(item.getStoreImage()).placeholder(R.mipmap.ic_app_launcher).into((RoundedImageView) helper.getView(R.id.imgStore_couponCenter_show_item));


        // Dates render as yyyy.MM.dd and are joined with a dash into a begin-to-finish range.
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy.MM.dd");

        helper.setText(R.id.tvDiscount_couponCenter_show_item, DoubleFormatter.formatDouble(item.getDiscountCouponList().get(0).getDiscountsMoney()));


        // The formatted threshold amount is placed between a fixed prefix and suffix to form the
        // usable-above label.
        helper.setText(R.id.tvName_couponCenter_show_item, "满" + DoubleFormatter.formatDouble(item.getDiscountCouponList().get(0).getExceedMoney())+"元可用");

        helper.setText(R.id.tvTime_couponCenter_show_item, simpleDateFormat.format(item.getDiscountCouponList().get(0).getBeginTime())+"-"+ simpleDateFormat.format(item.getDiscountCouponList().get(0).getFinishTime()));


        // isGet 1 means already claimed and gets the outline style with a use label; any other
        // value shows the filled claim-now style.
        if (item.getDiscountCouponList().get(0).getIsGet() == 1) {
            helper.getView(R.id.tvStatus_couponCenter_show_item).setBackgroundResource(R.drawable.red_r10_line_show_trans);
            ((TextView) helper.getView(R.id.tvStatus_couponCenter_show_item)).setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
            ((TextView) helper.getView(R.id.tvStatus_couponCenter_show_item)).setText("去使用");
        } else {
            helper.getView(R.id.tvStatus_couponCenter_show_item).setBackgroundResource(R.drawable.red_r14_fill_show);
            ((TextView) helper.getView(R.id.tvStatus_couponCenter_show_item)).setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            ((TextView) helper.getView(R.id.tvStatus_couponCenter_show_item)).setText("立即领取");

        }


        // Registers these views so BaseQuickAdapter forwards their taps to its item-child click
        // listener instead of treating them as a row click.
        helper.addOnClickListener(R.id.tvStatus_couponCenter_show_item);
        helper.addOnClickListener(R.id.tvMoreCoupon_couponCenter_show_item);
    }
}
