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
        // Even and odd swap 5 and 12 between c and a, and both use 10 for d. A negative position
        // returns null.
        switch (itemPosition % 2) {
            case 0:
                divider = new Y_DividerBuilder()
                        .c(true, 0xfff5f5f6, 5, 0, 0)
                        .a(true, 0xfff5f5f6, 12, 0, 0)
                        .d(true, 0xfff5f5f6, 10, 0, 0)
                        .create();
                break;

            case 1:
                divider = new Y_DividerBuilder()
                        .a(true, 0xfff5f5f6, 5, 0, 0)
                        .c(true, 0xfff5f5f6, 12, 0, 0)
                        .d(true, 0xfff5f5f6, 10, 0, 0)
                        .create();
                break;
        }
        return divider;
    }
}
