/*
 * Decorates project search results with a top line on every item and unequal left and right lines
 * swapped by position parity, building a new divider on each call.
 */
package com.lorrevel.one.utils;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

// 项目搜索
public class MyProSearchDecoration extends Y_DividerItemDecoration {
    public MyProSearchDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        // Stays null for a negative position, where % gives -1 and neither case matches.
        Y_Divider divider = null;
        // All items get top 6. Even and odd swap 7 and 14 between right and left, so each pair totals 21.
        switch (itemPosition%2){
            // If positions 0 and 1 sit side by side, the outer edges are 14 each and the lines
            // between them are 7 and 7, also 14, so all three gaps match.
            case 0:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, 0xfff5f5f5, 6F, 0, 0)
                        .setRightSideLine(true, 0xfff5f5f5, 7F, 0, 0)
                        .setLeftSideLine(true, 0xfff5f5f5, 14F, 0, 0)
                        .create();
                break;
            case 1:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, 0xfff5f5f5, 6F, 0, 0)
                        .setRightSideLine(true, 0xfff5f5f5, 14F, 0, 0)
                        .setLeftSideLine(true, 0xfff5f5f5, 7F, 0, 0)
                        .create();
                break;
        }
        return divider;
    }
}
