/*
 * Decorates a list with no leading header: every item gets a bottom line and a side line whose
 * side depends only on position parity, and a new divider is built on each call.
 */
package com.lorrevel.one.utils;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 无头部的更多传家宝
 */
public class MyNotHeaderItemDecoration extends Y_DividerItemDecoration {

    public MyNotHeaderItemDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {

        Y_Divider divider = null;

        // Same widths as MyItemDecoration but with no skipped first item, so position 0 is even
        // and gets right. A negative position returns null.
        switch (itemPosition%2){
            case 0:
                // If positions 0 and 1 sit side by side, their facing 3 and 3 lines add up to 6
                // between them, as wide as the bottom line below each.
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, 0xfff0f0f0, 3f, 0, 0)
                        .setBottomSideLine(true, 0xfff0f0f0, 6f, 0, 0)
                        .create();
                break;

            case 1:
                divider = new Y_DividerBuilder()
                        .setLeftSideLine(true, 0xfff0f0f0, 3f, 0, 0)
                        .setBottomSideLine(true, 0xfff0f0f0, 6f, 0, 0)
                        .create();
                break;
        }

        return divider;
    }

}
