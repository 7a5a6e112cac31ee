/*
 * Extends ScrollView so that each change of scroll position goes to one optional listener. The
 * listener gets the view itself plus the new and previous offsets, so a caller can, for example,
 * fade a title bar by y.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener every scroll, so a title bar can fade with the offset.
 */
public class GradationScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Runs after super, so the ScrollView's own handling is done first; with no listener
            // set, scrolling behaves like a plain ScrollView.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
