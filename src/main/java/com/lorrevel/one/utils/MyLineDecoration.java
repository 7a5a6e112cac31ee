/*
 * Gives every item a thin divider on its bottom and on one side chosen by position parity,
 * building a new divider on each call.
 */
package com.lorrevel.one.utils;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 两条线的更多传家宝line
 */
public class MyLineDecoration extends Y_DividerItemDecoration {

    public MyLineDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider;
        // Even items get right and bottom, odd items get left and bottom, all 0.5 wide. The if/else never returns
        // null.
        if(itemPosition%2 == 0){
            // If positions 0 and 1 sit side by side, 0's right line and 1's left line meet between
            // them for 1.0 in total, twice the bottom width.
            divider = new Y_DividerBuilder()
                    .setRightSideLine(true, 0xfff5f5f6, 0.5F, 0, 0)
                    .setBottomSideLine(true, 0xfff5f5f6, 0.5F, 0, 0)
                    .create();
        }else {
            divider = new Y_DividerBuilder()
                    .setLeftSideLine(true, 0xfff5f5f6, 0.5F, 0, 0)
                    .setBottomSideLine(true, 0xfff5f5f6, 0.5F, 0, 0)
                    .create();
        }
        return divider;
    }
}
