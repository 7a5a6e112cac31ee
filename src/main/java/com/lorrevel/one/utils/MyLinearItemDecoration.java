package com.lorrevel.one.utils;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 动态详情页评论回复分割
 * 线性的布局管理器分割线
 */
public class MyLinearItemDecoration extends Y_DividerItemDecoration {

    public MyLinearItemDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider;
        // Every item gets only top, 8 wide, and a new divider is built each call.
        divider = new Y_DividerBuilder()
                .setTopSideLine(true, 0xfff0f0f0, 8F, 0, 0)
                .create();
        return divider;
    }
}
