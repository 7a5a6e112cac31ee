package com.yanyusong.y_divideritemdecoration;

/**
 * Stand-in for Y_DividerItemDecoration's builder (not served here): sets the line on each side of
 * an item, with its colour, width and paddings in dp.
 */
public class Y_DividerBuilder {

    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    private final float[][] lines = new float[4][];
    private final int[] colors = new int[4];

    public Y_DividerBuilder setLeftSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(LEFT, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setTopSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(TOP, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(RIGHT, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(BOTTOM, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    private Y_DividerBuilder side(int side, boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        lines[side] = isHave ? new float[]{widthDp, startPaddingDp, endPaddingDp} : null;
        colors[side] = color;
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(lines, colors);
    }
}
