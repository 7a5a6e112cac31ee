/*
 * Draws a percentage bar in three pieces: a reached line from the left padding, then the label
 * (such as "40%") just after it, then an unreached line from behind the label to the right
 * padding. setProgress clamps the value and redraws, and the view's height comes from the text
 * size.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled to its progress (0 to 100, clamped) with the percent written at the
 * end of the filled part.
 */
public class NumberProgressBar extends View {
    private static final int MAX = 100;
    private int progress;
    private final Paint reached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reached.setColor(Color.rgb(255, 102, 51));
        reached.setStrokeWidth(3 * density);
        unreached.setColor(Color.rgb(221, 221, 221));
        unreached.setStrokeWidth(3 * density);
        text.setColor(Color.rgb(255, 102, 51));
        text.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, e.g. 150 becomes 100 and -5 becomes 0; invalidate then schedules
        // onDraw.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for one line of label text plus the vertical padding; the width follows the
        // parent's measure spec.
        int height = (int) (text.descent() - text.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String label = progress + "%";
        float labelWidth = text.measureText(label);
        float gap = 4 * getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        // The track length left for the reached part once the label width and a gap on each side
        // of it are reserved.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - labelWidth - 2 * gap;
        float y = getHeight() / 2f;
        // E.g. a width of 400 px at 40% puts the end 160 px right of the left padding; on a view
        // too narrow to reserve the label, a negative width counts as 0.
        float end = left + Math.max(0, width) * progress / MAX;
        if (progress > 0) {
            canvas.drawLine(left, y, end, y, reached);
        }
        // The baseline offset centres the text vertically on y, since ascent is negative.
        canvas.drawText(label, end + gap, y - (text.descent() + text.ascent()) / 2, text);
        float restStart = end + labelWidth + 2 * gap;
        if (restStart < getWidth() - getPaddingRight()) {
            canvas.drawLine(restStart, y, getWidth() - getPaddingRight(), y, unreached);
        }
    }
}
