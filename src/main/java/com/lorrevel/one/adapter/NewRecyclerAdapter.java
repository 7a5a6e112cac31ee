/*
 * A BaseQuickAdapter for ShopBuyBean items, where the base class inflates the layout given to the
 * constructor and calls convert once per item.
 */
package com.lorrevel.one.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.ShopBuyBean;

import java.util.List;

public class NewRecyclerAdapter extends BaseQuickAdapter<ShopBuyBean, BaseViewHolder> {

    public NewRecyclerAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBuyBean item) {
        // Sets the item's name, then loads its image with dontAnimate, so the picture is shown
        // without a fade-in.
        helper.setText(R.id.proName_itemShopCarBuyShow, item.getShoppingName());
        com.bumptech.glide.Glide.with(mContext)
                .load(item.getImageUrl())
                .dontAnimate()
                .into(((ImageView) helper.getView(R.id.proImg_itemShopCarBuyShow)));


    }
}
