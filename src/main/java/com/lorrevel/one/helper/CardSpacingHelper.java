/*
 * Sets each card's width and spacing from inside the adapter. setItemWidth makes an item narrower
 * than its parent by twice the sum of sidePadding and itemSpacing, in dp. applySpacing pads both
 * sides by sidePadding and adds an outer margin only to the first and last items, so the end cards
 * can sit centred. Both read the dp values at call time, so the setters affect only items sized or
 * bound afterwards.
 */
package com.lorrevel.one.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.utils.DensityUtils2;

/**
 * 配置间隔
 *
 * adapter 内执行方法，设置item的宽度
 *
 */
public class CardSpacingHelper {

    private int sidePadding = 4+ 11; //15
    private int itemSpacing = 4+ 11; //15

    public void setItemWidth(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int parentWidth = parent.getWidth();
        // For example, the defaults give (15 + 15) × 2 = 60 dp. If that converts to 180 px, a 1080
        // px parent gives cards 900 px wide.
        lp.width = parentWidth - DensityUtils2.dpToPx(itemView.getContext(), (sidePadding + itemSpacing) * 2);
        itemView.setLayoutParams(lp);
    }

    public void applySpacing(View itemView, int position, int itemCount) {
        int sideSpacingPx = DensityUtils2.dpToPx(itemView.getContext(), sidePadding);

        itemView.setPadding(sideSpacingPx, 0, sideSpacingPx, 0);

        int leftMargin = 0;
        int topMargin = 0;
        int rightMargin = 0;
        int bottomMargin = 0;

        int itemSpacingPx = DensityUtils2.dpToPx(itemView.getContext(), itemSpacing);

        // With a single item, position 0 is also itemCount − 1, so it gets both the left and the
        // right margin.
        if (position == 0) {
            leftMargin = sideSpacingPx + itemSpacingPx;
        }

        // Every middle item gets zero margins, which also clears margins left on a recycled view
        // from an earlier end position.
        if (position == itemCount - 1) {
            rightMargin = sideSpacingPx + itemSpacingPx;
        }

        applyMargins(itemView, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    private void applyMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // setLayoutParams is skipped when the margins already match, so a rebind requests no extra
        // layout.
        if (lp.leftMargin != left || lp.topMargin != top || lp.rightMargin != right || lp.bottomMargin != bottom) {
            lp.setMargins(left, top, right, bottom);
            view.setLayoutParams(lp);
        }
    }

    public void setSidePadding(int sidePadding) {
        this.sidePadding = sidePadding;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }


}
