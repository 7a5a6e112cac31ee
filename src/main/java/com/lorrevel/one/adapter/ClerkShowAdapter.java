/*
 * Binds ClerkShowBean items into a BaseQuickAdapter list, showing each clerk's alias next to a
 * round head image.
 */
package com.lorrevel.one.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.ClerkShowBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ClerkShowAdapter extends BaseQuickAdapter<ClerkShowBean, BaseViewHolder> {

    public ClerkShowAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClerkShowBean item) {

        helper.setText(R.id.txt_name_clerkNotice, item.getAlias());
        com.bumptech.glide.Glide.with(mContext)
                .load(item.getHeadImgurl())
                .placeholder(R.mipmap.ic_app_launcher)
                .dontAnimate()
                .into((CircleImageView) helper.getView(R.id.img_header_clerkNotice));
    }
}
