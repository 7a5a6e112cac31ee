/*
 * LinearSnapHelper whose final snap can be switched off: while mNoNeedToScroll is true it returns
 * a zero distance on both axes, and otherwise it uses the standard distance.
 */
package com.lorrevel.one.helper;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 卡片最后需要滑动的距离
 */
public class CardLinearSnapHelper extends LinearSnapHelper {

    /**
     * CardScaleSnapper's scroll listener sets this on each scroll-state change.
     */
    public boolean mNoNeedToScroll = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (mNoNeedToScroll) {
            return new int[]{0, 0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }


}
