/*
 * GridLayoutManager that keeps the parent constructors unchanged and only turns off predictive
 * item animations.
 */
package com.lorrevel.one.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class MyGridLayoutManager extends GridLayoutManager {
    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false makes RecyclerView skip the pre-layout pass it uses to animate items coming
     * in from off screen, so changes animate from the current layout only.
     */
    @Override
    public boolean supportsPredictiveItemAnimations(){
        return false;
    }
}
