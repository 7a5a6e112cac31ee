/*
 * Spaces grid items so every column loses the same width, and gives every row after the first a
 * gap above it.
 */
package com.lorrevel.one.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpanCount;
    private int mSpace;

    public GridItemDecoration(int spanCount, int space){
        mSpanCount=spanCount;
        mSpace=space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //得到的是具体的每个item的position
        int pos = parent.getChildAdapterPosition(view);
        //% 得到的是每个列
        int column = pos % mSpanCount;
        // 第一列的left为0空出来，其余列的则是平分mSpace大小
        outRect.left = mSpace*column/mSpanCount;
        // With mSpanCount 3 and mSpace 30, columns 0, 1 and 2 get left 0, 10, 20 and right 20, 10,
        // 0. Each column gives up 20, and each gap between neighbours adds up to 30.
        outRect.right = mSpace-(column+1)*mSpace/mSpanCount;
        if(pos>=mSpanCount) {
            // 除第一行外都在上面空出一个mSpace
            outRect.top = mSpace;
        }
    }
}
