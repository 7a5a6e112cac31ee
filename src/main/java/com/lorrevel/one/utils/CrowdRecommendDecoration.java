package com.lorrevel.one.utils;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * Divider chosen by position parity. Even and odd items swap the 3 and 5 widths between c and a,
 * and both use 6 for d.
 */
public class CrowdRecommendDecoration extends Y_DividerItemDecoration {

    public CrowdRecommendDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;
        // Only 0 and 1 are handled. A negative position gives -1 and returns null.
        switch (itemPosition%2) {

            case 0:
                divider = new Y_DividerBuilder()
                        .c(true, 0xfff0f0f0, 3f, 0, 0)
                        .a(true, 0xfff0f0f0, 5f, 0, 0)
                        .d(true, 0xfff0f0f0, 6f, 0, 0)
                        .create();
                break;

            case 1:
                divider = new Y_DividerBuilder()
                        .a(true, 0xfff0f0f0, 3f, 0, 0)
                        .c(true, 0xfff0f0f0, 5f, 0, 0)
                        .d(true, 0xfff0f0f0, 6f, 0, 0)
                        .create();
                break;
        }

        return divider;
    }

}
