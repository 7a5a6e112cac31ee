package com.yanyusong.y_divideritemdecoration;

/**
 * Stand-in for Y_DividerItemDecoration's divider (not served here): the lines on the left, top,
 * right and bottom of one item. Each is {has, color, width dp, start padding dp, end padding dp}.
 */
public class Y_Divider {

    final float[][] lines;
    final int[] colors;

    Y_Divider(float[][] lines, int[] colors) {
        this.lines = lines;
        this.colors = colors;
    }
}
