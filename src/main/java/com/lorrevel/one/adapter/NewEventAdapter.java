/*
 * Binds home-page events for a BaseQuickAdapter list: poster, title, address, price, start time,
 * view count and remaining places. The library calls convert for each bound row with that row's
 * item and holder.
 */
package com.lorrevel.one.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.EventHomeBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class  NewEventAdapter  extends BaseQuickAdapter<EventHomeBean, BaseViewHolder> {

    public NewEventAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventHomeBean item) {
        com.bumptech.glide.Glide.with(mContext).load(item.getPosterImage())
                .into((ImageView) helper.getView(R.id.img_poster_event_home_show));
        helper.setText(R.id.tvTitle_event_home_show, item.getTitle());
        helper.setText(R.id.tvAddress_event_home_show, item.getHoldingAddress());
        // Prices under 0.01 show as free (免费); any other price gets a yuan sign, so 35.0 gives
        // ￥35.0.
        helper.setText(R.id.tvPrice_event_home_show, item.getTicketPrice() < 0.01 ? "免费" : "￥" + item.getTicketPrice());
        helper.setText(R.id.tvTime_event_home_show, new SimpleDateFormat("yyyy.MM.dd HH:mm").format(item.getHoldingStarttime()));
        helper.setText(R.id.tvHot_event_home_show, item.getBrowseNum() + "");
        helper.setText(R.id.tvPeople_event_home_show,
                (item.getTotalTicketNum() <= 0 ? "不限报名人数" : ("剩余" + (item.getTotalTicketNum() - item.getApplyNum()) + "个名额")));

    }
}
