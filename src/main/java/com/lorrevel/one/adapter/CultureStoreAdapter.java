/*
 * Fills one card per StoreNewShowBean: the name, the sold count, and the type and region. It then
 * turns badges, the zero and promoter rows, up to two coupon lines and a strip of item images on
 * or off according to the bean. Each optional block is set to VISIBLE or GONE on every bind, so a
 * recycled row does not keep the state of an earlier store. Tapping an image in the strip opens
 * ProductShowMoreActivity_ with the tapped item's id under the key "id".
 */
package com.lorrevel.one.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.StoreNewShowBean;
import com.lorrevel.one.myview.CultureThreeImgView;
import com.lorrevel.one.myview.MultiImageView3;
import com.lorrevel.one.product.ProductShowMoreActivity_;

import java.util.List;

/**
 * 文化城市店铺
 */

public class CultureStoreAdapter extends BaseQuickAdapter<StoreNewShowBean, BaseViewHolder> {

    public CultureStoreAdapter(int layoutResId, List<StoreNewShowBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StoreNewShowBean item) {
        helper.setText(R.id.tv_name_cultureStore_show_new,item.getStoreName());
        helper.setText(R.id.tv_recentSale_cultureStore_show_new,item.getTotalOrderNums()+"件已售商品");
        // The store type name and the region name are joined by two spaces on one line.
        helper.setText(R.id.tv_type_cultureStore_show_new,item.getStoreTypeName()+"  "+item.getRegionName());
        if (item.isActivationFlag()){
            helper.getView(R.id.img_activate_type_cultureStore_new).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.img_activate_type_cultureStore_new).setVisibility(View.GONE);
        }
        if (item.isBenefitPeopleFlag()){
            helper.getView(R.id.img_culture_cultureStore_new).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.img_culture_cultureStore_new).setVisibility(View.GONE);
        }
        if (item.isCityBenefitPeopleFlag()){
            helper.getView(R.id.img_cultureCity_cultureStore_new).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.img_cultureCity_cultureStore_new).setVisibility(View.GONE);
        }
        if (item.isZeroGoodsFlag()){
            helper.getView(R.id.layout_zero_type_cultureStore_new).setVisibility(View.VISIBLE);
            // If the flag is set but the title is null, the text view keeps its previous text,
            // which on a recycled row may come from another store.
            if (item.getZeroGoodsTitle()!=null){
                helper.setText(R.id.tv_zero_type_cultureStore_new,""+item.getZeroGoodsTitle());
            }
        }else{
            helper.getView(R.id.layout_zero_type_cultureStore_new).setVisibility(View.GONE);
        }
        if (item.isPromoterGoodsFlag()){
            helper.getView(R.id.layout_promote_type_cultureStore_new).setVisibility(View.VISIBLE);
            if (item.getPromoterGoodsTitle()!=null){
                helper.setText(R.id.tv_promote_type_cultureStore_new,""+item.getPromoterGoodsTitle());
            }
        }else{
            helper.getView(R.id.layout_promote_type_cultureStore_new).setVisibility(View.GONE);
        }
        if (item.getCouponList()!=null&&item.getCouponList().size()>0){
            helper.getView(R.id.layout_coupon_type_cultureStore_new).setVisibility(View.VISIBLE);
            // With two or more coupons, only the first two are shown. Each line puts the exceed
            // amount and then the discount amount into the fixed pattern, so 100 and 10 give
            // 满100减10.
            if (item.getCouponList().size()>=2){
                helper.getView(R.id.tv_coupon1_culture_store_show).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_coupon1_culture_store_show,"满"+item.getCouponList().get(0).getExceedMoney()+"减"+item.getCouponList().get(0).getDiscountsMoney());
                helper.getView(R.id.tv_coupon2_culture_store_show).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_coupon2_culture_store_show,"满"+item.getCouponList().get(1).getExceedMoney()+"减"+item.getCouponList().get(1).getDiscountsMoney());
            }else if(item.getCouponList().size()==1){
                helper.getView(R.id.tv_coupon1_culture_store_show).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_coupon1_culture_store_show,"满"+item.getCouponList().get(0).getExceedMoney()+"减"+item.getCouponList().get(0).getDiscountsMoney());
                helper.getView(R.id.tv_coupon2_culture_store_show).setVisibility(View.GONE);
            }
        }else{
            helper.getView(R.id.layout_coupon_type_cultureStore_new).setVisibility(View.GONE);
        }
        // The image strip appears only when the bean has items. A null or empty list hides it.
        if (item.getItemList()!=null&&item.getItemList().size()>0){
            ((CultureThreeImgView)helper.getView(R.id.imgThree_cultureStore_show_new)).setVisibility(View.VISIBLE);
            ((CultureThreeImgView)helper.getView(R.id.imgThree_cultureStore_show_new)).setList(item.getItemList());
            ((CultureThreeImgView)helper.getView(R.id.imgThree_cultureStore_show_new)).setOnItemClickListener(new MultiImageView3.ImageItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // item is final and captured here, so the id comes from the bean that was
                    // bound when this listener was set. position indexes that bean's getItemList.
                    // mContext is the context held by BaseQuickAdapter.
                    Intent intent=new Intent(mContext, ProductShowMoreActivity_.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("id",item.getItemList().get(position).getId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }else{
            ((CultureThreeImgView)helper.getView(R.id.imgThree_cultureStore_show_new)).setVisibility(View.GONE);
        }
    }
}
