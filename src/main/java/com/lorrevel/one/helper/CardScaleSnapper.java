/*
 * Adds paged card scaling to a horizontal RecyclerView. A scroll listener sums dx into a running
 * offset, works out the current page from it, and scales the current card and its two neighbours
 * on the Y axis. The centred card stays near full height while the neighbours go toward
 * scaleFactor. Page width is measured in a posted runnable after layout, and that runnable also
 * reads the padding and the start position. For those values to apply, the setters must be called
 * before that runnable runs. CardLinearSnapHelper does the snapping, and it is told to skip it
 * when scrolling stops at the first or last page.
 */
package com.lorrevel.one.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevel.one.utils.DensityUtils2;

/**
 * 处理卡片滑动缩放 滑动居中
 *
 */
public class CardScaleSnapper {
    private RecyclerView recyclerView;
    private CardLinearSnapHelper snapHelper;
    /**
     * Sum of every horizontal dx since attachTo, so it assumes the list starts at offset 0.
     */
    private int scrollOffset;
    private int recyclerWidth;
    /**
     * Remains 0 until the posted runnable measures the RecyclerView; updateCurrentPosition does
     * nothing before then.
     */
    private int pageWidth;
    private int currentPosition;
    private float scaleFactor = 0.8f;
    private Context context;

    private int leftPadding = 10;
    private int rightPadding = 10;

    private int itemWidth;

    public CardScaleSnapper() {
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
                    // For example, with pageWidth 960 and 5 items, coming to rest at offset 0 or
                    // 3840 makes the snap distance zero, so the ends are not pulled back.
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
                    // Only horizontal movement counts; vertical-only events leave position and
                    // scales unchanged.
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

                // Moves to the position given by setCurrentPosition once widths are known.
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

        // There is no previous card on page 0 and no next card on the last page.
        // findViewByPosition also returns null for cards not laid out, hence the null checks
        // below.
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
     * Takes effect on the next scroll or on the posted first layout; cards already scaled keep
     * their value until then.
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
