/*
 * Supplies a RecyclerView item decoration that builds a new divider on every call from the parity
 * of the item's position, using one colour for the left, right and bottom sides.
 */
package com.lorrevel.one.utils;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * Divider chosen by position parity. Even and odd items swap the 3 and 5 widths between right and left,
 * and both use 6 for bottom.
 */
public class CrowdRecommendDecoration extends Y_DividerItemDecoration {

    public CrowdRecommendDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;
        // Java keeps the sign of %, so a negative position gives -1, matches neither case and
        // returns null.
        switch (itemPosition%2) {

            case 0:
                // Position 0 gets left 5 and right 3. If position 1 sits to its right, their
                // facing sides are 3 and 3, which total 6, the same as each bottom line.
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, 0xfff0f0f0, 3f, 0, 0)
                        .setLeftSideLine(true, 0xfff0f0f0, 5f, 0, 0)
                        .setBottomSideLine(true, 0xfff0f0f0, 6f, 0, 0)
                        .create();
                break;

            case 1:
                divider = new Y_DividerBuilder()
                        .setLeftSideLine(true, 0xfff0f0f0, 3f, 0, 0)
                        .setRightSideLine(true, 0xfff0f0f0, 5f, 0, 0)
                        .setBottomSideLine(true, 0xfff0f0f0, 6f, 0, 0)
                        .create();
                break;
        }

        return divider;
    }

}
