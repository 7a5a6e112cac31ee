/*
 * Sizes and spaces cards in a horizontal list in the same way as CardSpacingHelper. Each item is
 * made narrower than its parent by twice the sum of the two dp values. Each item is padded by
 * sidePadding on both sides, and only the first and last items get an extra outer margin of
 * sidePadding plus itemSpacing. Setter changes apply to items processed afterwards.
 */
package com.lorrevel.one.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.utils.DensityUtils2;

public class CardSpacingHelperAlt {

    private int sidePadding = 4 + 11; //15
    private int itemSpacing = 4 + 11; //15

    public void setItemWidth(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int parentWidth = parent.getWidth();
        // For example, with the defaults, 60 dp is removed. If that converts to 180 px, a 1080 px
        // parent yields 900 px cards.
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

        // A list of one item takes both end margins, since position 0 is also the last.
        if (position == 0) {
            leftMargin = sideSpacingPx + itemSpacingPx;
        }

        // Non-end positions reset to zero margins, which matters when a recycled view was
        // previously an end card.
        if (position == itemCount - 1) {
            rightMargin = sideSpacingPx + itemSpacingPx;
        }

        applyMargins(itemView, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    private void applyMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Layout params are reassigned only when a margin actually changes, to avoid needless
        // layout requests.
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
