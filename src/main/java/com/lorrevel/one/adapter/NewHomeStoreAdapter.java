/*
 * Binds home-page store cards for a BaseQuickAdapter: name, type and region, three flag badges and
 * a strip of product images. Each badge and the strip are set visible or gone on every bind,
 * because recycled views keep their previous state. Tapping a product image opens the product page
 * and passes that product's id under the "id" key.
 */
package com.lorrevel.one.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.StoreNewShowBean;
import com.lorrevel.one.myview.MultiImageView3;
import com.lorrevel.one.myview.ThreeImgView;
import com.lorrevel.one.product.ProductShowMoreActivity_;

import java.util.List;

/**
 * 新店铺adapter
 */
public class NewHomeStoreAdapter extends BaseQuickAdapter<StoreNewShowBean, BaseViewHolder> {


    public NewHomeStoreAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StoreNewShowBean bean) {
        helper.setText(R.id.tv_name_homeStore_show_new,bean.getStoreName());
        // Joins the type name and the region name with two spaces.
        helper.setText(R.id.tv_type_homeStore_show_new,bean.getStoreTypeName()+"  "+bean.getRegionName());

        // Each of the three flags drives its own badge independently of the others.
        if(bean.isActivationFlag()){
            helper.getView(R.id.img_activate_type_homeStore_new).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.img_activate_type_homeStore_new).setVisibility(View.GONE);
        }
        if(bean.isBenefitPeopleFlag()){
            helper.getView(R.id.img_culture_homeStore_new).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.img_culture_homeStore_new).setVisibility(View.GONE);
        }
        if(bean.isCityBenefitPeopleFlag()){
            helper.getView(R.id.img_cultureCity_homeStore_new).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.img_cultureCity_homeStore_new).setVisibility(View.GONE);
        }

        // The strip appears only when the store has at least one product; a null or empty list
        // hides it.
        if(bean.getItemList()!=null&&bean.getItemList().size()>0){
            (helper.getView(R.id.imgThree_homeStore_show_new)).setVisibility(View.VISIBLE);
            ((ThreeImgView)helper.getView(R.id.imgThree_homeStore_show_new)).setList(bean.getItemList());
            ((ThreeImgView)helper.getView(R.id.imgThree_homeStore_show_new)).setOnItemClickListener(new MultiImageView3.ImageItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The listener holds the bean it was bound with, so position indexes the
                    // product list of the store shown when the row was bound.
                    Intent intent = new Intent(mContext, ProductShowMoreActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",bean.getItemList().get(position).getId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }
            });
        }else {
            (helper.getView(R.id.imgThree_homeStore_show_new)).setVisibility(View.GONE);
        }



    }
}
