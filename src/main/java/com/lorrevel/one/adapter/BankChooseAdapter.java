/*
 * Binds each BankChooseBean into a BaseQuickAdapter row: the bank name, the English name, and the
 * logo loaded by Glide, with the launcher icon as a placeholder and the fade animation turned off.
 */
package com.lorrevel.one.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.BankChooseBean;

import java.util.List;

/**
 * 银行卡Adapter
 *
 */

public class BankChooseAdapter extends BaseQuickAdapter<BankChooseBean,BaseViewHolder> {

    /**
     * The layout passed in must contain the three view ids that convert writes to.
     */
    public BankChooseAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankChooseBean item) {
        helper.setText(R.id.txtName1_itemBank_choose,item.getBankName());
        helper.setText(R.id.txtName2_itemBank_choose,item.getBankEn());

        com.bumptech.glide.Glide.with(mContext)
                .load(item.getBankLogo())
                .placeholder(R.mipmap.ic_app_launcher)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.img_itemBank_choose));
    }
}
