/*
 * Scales cards on a horizontal RecyclerView as it pages, in the same way as CardScaleSnapper.
 * Scroll deltas build an offset, the offset gives the current page, and that page and its
 * neighbours are scaled on the Y axis between scaleFactor and 1. Widths come from a runnable
 * posted in attachTo, which reads the padding and the start position when it runs.
 * CardLinearSnapHelper handles snapping and is told to skip the final snap when the list is idle
 * at either end.
 */
package com.lorrevel.one.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevel.one.utils.DensityUtils2;

public class CardScaleSnapperAlt {
    private RecyclerView recyclerView;
    private CardLinearSnapHelper snapHelper;
    /**
     * Running total of horizontal dx from the time of attachTo; the list is assumed to start at
     * offset 0.
     */
    private int scrollOffset;
    private int recyclerWidth;
    /**
     * Zero until the posted measurement runs; updateCurrentPosition returns early while it is
     * zero.
     */
    private int pageWidth;
    private int currentPosition;
    private float scaleFactor = 0.8f;
    private Context context;

    private int leftPadding = 10;
    /**
     * Public as well as settable; it is read only when the posted runnable computes itemWidth.
     */
    public int rightPadding = 10;

    private int itemWidth;

    public CardScaleSnapperAlt() {
        snapHelper = new CardLinearSnapHelper();
    }

    public void attachTo(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        context = recyclerView.getContext();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Idle exactly at page 0 or at the last page's offset (pageWidth × (count −
                    // 1)) zeroes the snap distance, so the edge cards are not re-centred.
                    snapHelper.mNoNeedToScroll = scrollOffset == 0 ||
                            scrollOffset == getOffsetForPosition(recyclerView.getAdapter().getItemCount() - 1);
                } else {
                    snapHelper.mNoNeedToScroll = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx != 0) {
                    // Vertical-only scroll events are ignored.
                    scrollOffset += dx;
                    updateCurrentPosition();
                    updateScales();
                }
            }
        });

        initPositionOnLayout();
        snapHelper.attachToRecyclerView(recyclerView);
    }

    //初始化
    private void initPositionOnLayout() {
        //待子控件测量完成后才执行绘制
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerWidth = recyclerView.getWidth();

                //item 宽度
                itemWidth = recyclerWidth - DensityUtils2.dpToPx(context, (leftPadding + rightPadding) * 2);

                //每页移动距离
                pageWidth = itemWidth;

                // Scrolls to the stored start position once page width is known.
                recyclerView.smoothScrollToPosition(currentPosition);

                updateScales();
            }
        });
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private int getOffsetForPosition(int position) {
        return pageWidth * position;
    }

    //当前在的页
    private void updateCurrentPosition() {
        if (pageWidth <= 0) {
            return;
        }

        //目前偏移 - 目前at页的偏移绝近
        boolean stateStable = Math.abs(scrollOffset - pageWidth * currentPosition) < pageWidth;
        if (stateStable) return;

        currentPosition = scrollOffset / pageWidth;
    }


    /*
     *          i: 目标item
     *      i+1 : 当前at item
     *   i+1+1 : i+1的下一个
     *
     */
    private void updateScales() {
        /**
         * 目前偏移 - i+1位置offset 得到 rate
         */
        float rate = (float) Math.max(
                Math.abs(scrollOffset - pageWidth * currentPosition) * 1d / pageWidth,
                0.0001
        );

        View previous = null;
        View next = null;

        // The neighbour lookups are bounded by the adapter range; cards not currently laid out
        // come back null and are skipped.
        if (currentPosition > 0) {
            previous = recyclerView.getLayoutManager().findViewByPosition(currentPosition - 1);
        }

        View current = recyclerView.getLayoutManager().findViewByPosition(currentPosition);

        if (currentPosition < recyclerView.getAdapter().getItemCount() - 1) {
            next = recyclerView.getLayoutManager().findViewByPosition(currentPosition + 1);
        }

        if (previous != null) {
            previous.setScaleY(scaleFactor + rate * (1 - scaleFactor));
        }

        if (current != null) {
            current.setScaleY(1 + rate * (scaleFactor - 1f));
        }

        if (next != null) {
            next.setScaleY(scaleFactor + rate * (1 - scaleFactor));
        }
    }


    /**
     * Applied on the next scroll update or on the posted initial pass.
     */
    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }


}
