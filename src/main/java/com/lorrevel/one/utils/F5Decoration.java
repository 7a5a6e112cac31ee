package com.lorrevel.one.utils;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 首页顶部推荐
 */
public class F5Decoration extends Y_DividerItemDecoration {

    public F5Decoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        // Every position gets the same divider, bottom only, width 10, and a new object is built each
        // call.
        Y_Divider divider = new Y_DividerBuilder()
                .setBottomSideLine(true, 0xfff5f5f5, 10, 0, 0)
                .create();

        return divider;
    }

}
