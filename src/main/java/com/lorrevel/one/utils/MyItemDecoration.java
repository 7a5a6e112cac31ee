/*
 * Decorates a list whose position 0 gets an invisible divider, while each later item gets a new
 * divider in one colour, on the side chosen by parity, on every call.
 */
package com.lorrevel.one.utils;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 更多传家宝
 */
public class MyItemDecoration extends Y_DividerItemDecoration {

    public MyItemDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {

        Y_Divider divider = null;

        // Position 0 is checked before the parity switch, so although it is even it never reaches
        // case 0.
        if(itemPosition == 0){
            //我将第一条隐藏
            //重点：一定要设置宽和颜色为透明，要不会有白线显示
            divider = new Y_DividerBuilder()
                    .setLeftSideLine(true, 0x00FFFFFF, 0, 0, 0)
                    .setBottomSideLine(true, 0x00FFFFFF, 0, 0, 0)
                    .create();
        }else {
            // Parity starts at position 1 here: odd items get right 3 and even items get left 3, each
            // with bottom 6. A negative position returns null.
            switch (itemPosition%2) {

                // Position 1 draws on its right and position 2 on its left. If they sit side by
                // side, their facing 3 and 3 lines add up to 6, matching the bottom line.
                case 1:
                    divider = new Y_DividerBuilder()
                            .setRightSideLine(true, 0xfff0f0f0, 3f, 0, 0)
                            .setBottomSideLine(true, 0xfff0f0f0, 6f, 0, 0)
                            .create();
                    break;
                case 0:
                    divider = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0xfff0f0f0, 3f, 0, 0)
                            .setBottomSideLine(true, 0xfff0f0f0, 6f, 0, 0)
                            .create();
                    break;
            }
        }

        return divider;
    }

}
