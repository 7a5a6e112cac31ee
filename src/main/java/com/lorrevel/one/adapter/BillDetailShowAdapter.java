/*
 * Binds account balance changes, one row per BillDetailShowBean. Each row shows the alias or a
 * fallback name, a line that joins a label chosen by change type with the amount and 元, the change
 * time to the second, and an avatar loaded with Glide.
 */
package com.lorrevel.one.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.BillDetailShowBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 账户明细Adapter
 *
 */
public class BillDetailShowAdapter extends BaseQuickAdapter<BillDetailShowBean, BaseViewHolder> {

    public BillDetailShowAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillDetailShowBean item) {
        // Only a null alias falls back to the fixed name; an empty alias shows as empty text.
        helper.setText(R.id.txt_itemBillDetails_name, (item.getAlias() != null ? "" + item.getAlias() : "示例专属用户"));
        // Change types 1 to 8 each pick their own label, and any other type gets 收入. For example,
        // type 3 with amount X reads 租租收入 X元.
        helper.setText(R.id.count_itemBillDetails_money,
                (item.getChangeType() == 1 ? "用户充值 "
                        : (item.getChangeType() == 2 ? "推广赠送 "
                        : (item.getChangeType() == 3 ? "租租收入 "
                        : (item.getChangeType() == 4 ? "余额支付退款 "
                        : (item.getChangeType() == 5 ? "实名奖励金 "
                        : (item.getChangeType() == 6 ? "扫码付款收入 "
                        : (item.getChangeType() == 7 ? "扫码奖金 "
                        : (item.getChangeType() == 8 ? "扫码累积奖金 "
                        : "收入 ")))))))) + item.getUserMoney() + "元");

        // Formats the time as yyyy-MM-dd HH:mm:ss with a new formatter for each row.
        helper.setText(R.id.txt_itemBillDetails_time, "" + new SimpleDateFormat
                ("yyyy-MM-dd HH:mm:ss").format(item.getChangeTime()));

        // The avatar comes from the record's head image URL, with the launcher icon until it loads
        // and no fade animation.
        com.bumptech.glide.Glide.with(mContext)
                .load(item.getHeadImgurl())
                .placeholder(R.mipmap.ic_app_launcher)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.img_item_billDetails_show));
    }
}
