/*
 * Binds StoreShowBean items into BaseQuickAdapter rows. Each row gets the store name, the type
 * followed by the region, and a recent-30-day sales line, then a set of badges whose visibility
 * follows the bean's boolean flags, and finally the store image through Glide. Every badge branch
 * sets visibility both ways, because a recycled row otherwise keeps whatever the previous item
 * left.
 */
package com.lorrevel.one.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.StoreShowBean;
import com.lorrevel.one.utils.DoubleFormatter;

import java.util.List;

public class SpecialtyStoreAdapter extends BaseQuickAdapter<StoreShowBean,BaseViewHolder> {

    public SpecialtyStoreAdapter(int choice_recommend_store_show, List list) {
        super(choice_recommend_store_show,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreShowBean item) {

        helper.setText(R.id.tv_name_homeStore_show,item.getStoreName());
        helper.setText(R.id.tv_type_homeStore_show,item.getStoreTypeName()+"  "+item.getRegionName());
        // The income value is joined in its default string form, without DoubleFormatter, unlike
        // the coupon amounts below.
        helper.setText(R.id.tv_recentSale_homeStore_show,"近30天销售"+item.getRecentIncome()+"元");
        if(item.isBailFlag()){
            helper.getView(R.id.tv_bail_type_homeStore).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_bail_type_homeStore).setVisibility(View.GONE);
        }
        //零元购信息
        if(item.isZeroGoodsFlag()){
            // The zero-price block sets a fixed label plus the bean's own title. When the flag is
            // off the old title text stays in the view, and only the block is hidden.
            helper.getView(R.id.layout_zero_type_homeStore).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_zero_type_homeStore,"零元购");
            helper.setText(R.id.tv_zeroTitle_type_homeStore,item.getZeroGoodsTitle());
        }else{
            helper.getView(R.id.layout_zero_type_homeStore).setVisibility(View.GONE);
        }

        if(item.isActivationFlag()){
            helper.getView(R.id.tv_activate_type_homeStore).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_activate_type_homeStore).setVisibility(View.GONE);
        }

        if(item.isPromoterGoodsFlag()){
            helper.getView(R.id.tv_promote_type_homeStore).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_promote_type_homeStore).setVisibility(View.GONE);
        }

        // The shared promote container is shown when either the promoter flag or the bail flag is
        // true, and is hidden only when both are false. It is therefore visible whenever at least
        // one of those two badges is visible.
        if(item.isPromoterGoodsFlag()||item.isBailFlag()){
            helper.getView(R.id.layout_promote_type_homeStore).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.layout_promote_type_homeStore).setVisibility(View.GONE);
        }

        if(item.isDiscountFlag()){
            helper.getView(R.id.layout_coupon_type_homeStore).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_coupon_type_homeStore,"满减券");
            // Only the first coupon is shown, as 满{exceed}减{discount}. A null or empty list clears
            // the title text.
            if(item.getCouponList()!=null&&item.getCouponList().size()>0){
                // For example, exceedMoney 100 and discountsMoney 20 give 满, then the formatted
                // 100, then 减, then the formatted 20. The exact digits depend on DoubleFormatter.
                helper.setText(R.id.tv_couponTitle_type_homeStore,"满"+
                        DoubleFormatter.formatDouble(item.getCouponList().get(0).getExceedMoney())+"减"
                        + DoubleFormatter.formatDouble(item.getCouponList().get(0).getDiscountsMoney()));
            }else{
                helper.setText(R.id.tv_couponTitle_type_homeStore,"");
            }
        }else{
            // With the discount flag off, the coupon title keeps its old text, but the whole
            // coupon block is hidden.
            helper.getView(R.id.layout_coupon_type_homeStore).setVisibility(View.GONE);
        }

        ImageView iv2 = helper.getView(R.id.img_homeStore_show);
        // The same placeholder is used while loading and on error, matching the category rows.
        Glide.with(mContext).load(item.getStoreImage()).placeholder(R.mipmap.ic_placeholder_event).error(R.mipmap.ic_placeholder_event).crossFade(300).into(iv2);

    }
}
