/*
 * Records whether the latest touch event was a press or a drag, and passes that flag with each
 * scroll offset to an optional listener. Callers can use it to tell finger scrolling apart from
 * scrolling that happens with no finger down.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll to a listener, telling whether a finger is on it.
 */
public class ObservableScrollView extends ScrollView {

    private OnScrollListener onScrollListener;
    private boolean touching;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Up, cancel and every other action clear the flag, so scrolling that goes on after the
        // finger lifts, such as a fling, is reported with false.
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, touching);
        }
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, boolean isUserScroll);
    }
}
