/*
 * Spaces items with lines drawn in transparent colours. Position 0 is handled on its own with
 * zero-width lines, and every later position builds a new three-sided divider chosen by parity.
 */
package com.lorrevel.one.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.lorrevel.one.MyApplication;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 打赏
 */
public class MyTranItemDecoration extends Y_DividerItemDecoration {
    public MyTranItemDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {

        Y_Divider divider = null;

        // Checked before the switch, so position 0, though even, never takes case 0, and its zero
        // widths leave it no gap at all.
        if(itemPosition == 0){
            //重点：一定要设置宽和颜色为透明，要不会有白线显示
            divider = new Y_DividerBuilder()
                    .setLeftSideLine(true, 0x00FFFFFF, 0, 0, 0)
                    .setBottomSideLine(true, 0x00FFFFFF, 0, 0, 0)
                    .create();
        }else {
            // From position 1, odd items get right 4 and left 15, and even items get left 4 and right 15, with bottom
            // 15 on both. The colour is fully transparent, so only the spacing shows. It is looked
            // up through MyApplication.getContext() on every call.
            switch (itemPosition%2) {
                case 1:
                    divider = new Y_DividerBuilder()
                            .setRightSideLine(true, ContextCompat.getColor(MyApplication.getContext(), android.R.color.transparent), 4F, 0, 0)
                            .setLeftSideLine(true, ContextCompat.getColor(MyApplication.getContext(), android.R.color.transparent), 15F, 0, 0)
                            .setBottomSideLine(true, ContextCompat.getColor(MyApplication.getContext(), android.R.color.transparent), 15F, 0, 0)
                            .create();
                    break;

                case 0:
                    divider = new Y_DividerBuilder()
                            .setLeftSideLine(true, ContextCompat.getColor(MyApplication.getContext(), android.R.color.transparent), 4F, 0, 0)
                            .setRightSideLine(true, ContextCompat.getColor(MyApplication.getContext(), android.R.color.transparent), 15F, 0, 0)
                            .setBottomSideLine(true, ContextCompat.getColor(MyApplication.getContext(), android.R.color.transparent), 15F, 0, 0)
                            .create();
                    break;
            }
        }
        // Null is returned only for a negative position, whose remainder -1 matches neither case.
        return divider;
    }
}
