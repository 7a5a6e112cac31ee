/*
 * Binds each message entry to a row through BaseQuickAdapter. The base adapter calls convert once
 * per item with a holder for the layout passed to the constructor. Each row shows the title, body,
 * send time and an unread dot.
 */
package com.lorrevel.one.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyNewsBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyNewsAdapter extends BaseQuickAdapter<MyNewsBean, BaseViewHolder> {

    public MyNewsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyNewsBean item) {
        //标题
        helper.setText(R.id.txt_myNews_title, item.getTitle());
        //内容
        helper.setText(R.id.txt_myNews_desc, item.getBody());
        //发送时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The send time is formatted as year-month-day hour:minute:second, in the default locale
        // and time zone.
        String time = sdf.format(item.getCreateTime());
        helper.setText(R.id.txt_myNews_time, time);
        //是否已读
        if (item.getIsRead() == 1) {
            // Only an isRead value of 1 hides the dot; 0 or any other value leaves it visible.
            helper.getView(R.id.img_dot_myNews_show).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.img_dot_myNews_show).setVisibility(View.VISIBLE);

        }


    }
}
