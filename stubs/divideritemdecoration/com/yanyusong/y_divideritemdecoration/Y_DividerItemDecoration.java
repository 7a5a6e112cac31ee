package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for Y_DividerItemDecoration (com.yanyusong, not served here): asks the subclass for the
 * divider of each item position, leaves room for its lines around the item and draws them in
 * their colours.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    private int width(Y_Divider divider, int side) {
        return divider == null || divider.lines[side] == null ? 0 : px(divider.lines[side][0]);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = getDivider(parent.getChildLayoutPosition(view));
        outRect.set(width(divider, 0), width(divider, 1), width(divider, 2), width(divider, 3));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(parent.getChildLayoutPosition(child));
            if (divider == null) {
                continue;
            }
            int l = child.getLeft();
            int t = child.getTop();
            int r = child.getRight();
            int b = child.getBottom();
            draw(c, divider, 0, l - width(divider, 0), t, l, b, true);
            draw(c, divider, 1, l, t - width(divider, 1), r, t, false);
            draw(c, divider, 2, r, t, r + width(divider, 2), b, true);
            draw(c, divider, 3, l, b, r, b + width(divider, 3), false);
        }
    }

    private void draw(Canvas c, Y_Divider divider, int side, int l, int t, int r, int b, boolean vertical) {
        float[] line = divider.lines[side];
        if (line == null || line[0] <= 0) {
            return;
        }
        paint.setColor(divider.colors[side]);
        int start = px(line[1]);
        int end = px(line[2]);
        if (vertical) {
            c.drawRect(l, t + start, r, b - end, paint);
        } else {
            c.drawRect(l + start, t, r - end, b, paint);
        }
    }
}
