/*
 * Binds team members through BaseQuickAdapter, which inflates the layout passed in and calls
 * convert once per item. convert loads the photo into a rounded image with Glide and writes the
 * name, role, introduction and like count into their text views, turning the count into text by
 * concatenation.
 */
package com.lorrevel.one.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.StoreTeamsBean;

import java.util.List;

public class StoreTeamsAdapter extends BaseQuickAdapter<StoreTeamsBean, BaseViewHolder> {
    public StoreTeamsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreTeamsBean item) {
        Glide.with(mContext).load(item.getFrontImgUrl()).into((RoundedImageView) helper.getView(R.id.img_show_store_team_item));
        helper.setText(R.id.tv_name_store_team_item,item.getTearcherName());
        helper.setText(R.id.tv_cate_store_team_item,item.getTearcherRole());
        helper.setText(R.id.tv_desc_store_team_item,item.getIntroduction());
        helper.setText(R.id.tv_zan_store_team_item,item.getLikesNum()+"");



    }
}
