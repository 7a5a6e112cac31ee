/*
 * Decorates the album grid with a bottom line on every item and left and right lines of unequal
 * width swapped by position parity, rebuilt on each call.
 */
package com.lorrevel.one.utils;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

// 景区相册分割线
public class MyScenicAlbumLine extends Y_DividerItemDecoration {
    public MyScenicAlbumLine(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;
        // Even and odd swap 5 and 12 between right and left, and both use 10 for bottom. A negative position
        // returns null.
        switch (itemPosition % 2) {
            case 0:
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, 0xfff5f5f6, 5, 0, 0)
                        .setLeftSideLine(true, 0xfff5f5f6, 12, 0, 0)
                        .setBottomSideLine(true, 0xfff5f5f6, 10, 0, 0)
                        .create();
                break;

            case 1:
                divider = new Y_DividerBuilder()
                        .setLeftSideLine(true, 0xfff5f5f6, 5, 0, 0)
                        .setRightSideLine(true, 0xfff5f5f6, 12, 0, 0)
                        .setBottomSideLine(true, 0xfff5f5f6, 10, 0, 0)
                        .create();
                break;
        }
        return divider;
    }
}
