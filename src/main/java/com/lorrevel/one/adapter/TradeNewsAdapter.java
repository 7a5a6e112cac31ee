/*
 * Binds news items into rows through BaseQuickAdapter, which calls convert once per item with a
 * reused holder. Each row gets the title, the body, the creation time formatted as yyyy-MM-dd
 * HH:mm:ss, a Glide-loaded image with a placeholder, and an unread dot.
 */
package com.lorrevel.one.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyNewsBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class TradeNewsAdapter extends BaseQuickAdapter<MyNewsBean, BaseViewHolder> {

    public TradeNewsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyNewsBean item) {

        helper.setText(R.id.tType_item_tradeNewsShow, item.getTitle());
        helper.setText(R.id.tDesc_item_tradeNewsShow, item.getBody());
        // createTime is treated as epoch milliseconds, because DateFormat.format accepts a Number
        // as a millisecond value and renders it in the device time zone.
        long millis = item.getCreateTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        helper.setText(R.id.tTime_item_tradeNewsShow, sdf.format(millis));
        com.bumptech.glide.Glide.with(mContext)
                .load(item.getImage())
                .placeholder(R.mipmap.ic_placeholder_event)
                .dontAnimate()
                .into((RoundedImageView) helper.getView(R.id.img_item_tradeNewsShow));

        // Only isRead equal to 1 hides the dot, and any other value shows it. Both branches are
        // needed because the holder may be reused from a row in the other state.
        if (item.getIsRead() == 1) {
            helper.getView(R.id.img_dot_tradeNews_show).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.img_dot_tradeNews_show).setVisibility(View.VISIBLE);
        }
    }

}
