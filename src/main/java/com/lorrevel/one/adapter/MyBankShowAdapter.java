/*
 * Binds each MyBankShowBean to a row of the layout given at construction, through
 * BaseQuickAdapter's convert callback. The row shows the bank name, card number and bank logo.
 * That layout must contain the three view ids used in convert.
 */
package com.lorrevel.one.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyBankShowBean;

import java.util.List;

public class MyBankShowAdapter extends BaseQuickAdapter<MyBankShowBean, BaseViewHolder> {

    /**
     * The data list is untyped, so its elements must be MyBankShowBean or convert will fail with a
     * ClassCastException.
     */
    public MyBankShowAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBankShowBean item) {
        helper.setText(R.id.txt_bankName_myBankItem, item.getBank().getBankName());
        helper.setText(R.id.txt_cardNo_myBankItem, item.getCardNo());

        // getBank() must be non-null here, as its name and logo are read without a check.
        // dontAnimate makes Glide swap in the logo without a transition, and the placeholder shows
        // until the logo has loaded.
        Glide.with(mContext).load(item.getBank().getBankLogo()).placeholder(R.mipmap.ic_app_launcher).dontAnimate().into((ImageView) helper.getView(R.id.img_bankLogo_myBankItem));
    }
}
