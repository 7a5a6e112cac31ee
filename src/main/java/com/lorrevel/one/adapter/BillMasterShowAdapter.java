/*
 * Binds each BillMasterBean row of a BaseQuickAdapter list: a title built from the alias, total
 * money, deal count and two tappable labels, plus a head image loaded with Glide. The two labels
 * are registered as child clicks, so the owning screen handles them through the library's
 * child-click listener and not here.
 */
package com.lorrevel.one.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.BillMasterBean;

import java.util.List;

public class BillMasterShowAdapter extends BaseQuickAdapter<BillMasterBean, BaseViewHolder> {
    public BillMasterShowAdapter(int layoutResId, List<BillMasterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillMasterBean item) {
        // A null alias falls back to a fixed title, so the text never reads "null" followed by the
        // suffix.
        helper.setText(R.id.txt_alias_billOtherDetails_show, item.getAlias() != null ? item.getAlias() + "的收款详情" : "云帆专属用户的收款详情")
                .setText(R.id.txt_money_billOtherDetails_show, "" + item.getTotalMoney())
                .setText(R.id.txt_times_billOtherDetails_show, item.getTotalDeal() + "笔")
                .setText(R.id.txt_set_billOtherDetails_show, "设置").addOnClickListener(R.id.txt_set_billOtherDetails_show)
                .setText(R.id.txt_today_billOtherDetails_show, "今日明细").addOnClickListener(R.id.txt_today_billOtherDetails_show);

        com.bumptech.glide.Glide.with(mContext).load(item.getHeadImgurl()).placeholder(R.mipmap.ic_app_launcher)
                .into((ImageView) helper.getView(R.id.img_billOtherDetails_show));
    }
}
