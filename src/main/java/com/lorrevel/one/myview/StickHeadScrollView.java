/*
 * Scrolls a header out of view before a nested-scrolling child may scroll, and brings the header
 * back only once that child is at its own top. resetHeight sizes the child to fill the space left
 * below the header, so the child fills the view once the header is gone. Only vertical nested
 * scrolls are accepted.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class StickHeadScrollView extends NestedScrollView {
    public StickHeadScrollView(Context context) {
        super(context);
    }
    public StickHeadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public StickHeadScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void resetHeight(final View header, final View target){
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run only once; otherwise the layout pass
                // caused by requestLayout below would call it again.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int height = getHeight() - header.getHeight();
                target.getLayoutParams().height = height;
                target.requestLayout();
            }
        });
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (!dispatchNestedPreScroll(dx, dy, consumed, null)) {
            // Until this view reaches its maximum scroll (child height minus its own height),
            // upward finger moves (dy > 0) scroll this view. Downward moves scroll it only when
            // the target cannot scroll further up.
            boolean hiddenTop = dy > 0 && getScrollY() < getChildAt(0).getHeight() - getHeight();
            boolean showTop = dy < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(target, -1);
            if (hiddenTop || showTop) {
                scrollBy(0, dy);
                // Reporting all of dy as consumed leaves nothing for the target to scroll.
                consumed[1] = dy;
            }
        }
    }



    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // At maximum scroll, returning false lets the target fling itself; otherwise this view
        // takes the fling.
        if (getScrollY()>= getChildAt(0).getHeight() - getHeight()){
            return false;
        }
        fling((int) velocityY);
        return true;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

}
