/*
 * Days fill the grid row by row, seven to a row: rows() rounds up, so 35 days give 5 rows and 36
 * give 6. A tap at (x, y) picks index row*7 + column. Only an ACTION_UP on a current-month day
 * selects it, and ACTION_DOWN is claimed so that the UP arrives. Nothing can be picked before the
 * first draw has set the cell size.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the CalendarView stand-in (not served here): a grid of days with seven columns, drawn
 * through the subclass's onDrawSelected / onDrawScheme / onDrawText with the paints below. A tap
 * on a day of the shown month selects it and tells the CalendarView.
 */
public abstract class BaseView extends View {

    protected Paint mCurMonthTextPaint = paint(0xff111111);
    protected Paint mOtherMonthTextPaint = paint(0xffe1e1e1);
    protected Paint mCurMonthLunarTextPaint = paint(0xffe1e1e1);
    protected Paint mSelectedLunarTextPaint = paint(0xffe1e1e1);
    protected Paint mSchemeLunarTextPaint = paint(0xffe1e1e1);
    protected Paint mSchemePaint = paint(0xffefefef);
    protected Paint mSelectedPaint = paint(0x80cfcfcf);
    protected Paint mSchemeTextPaint = paint(0xff333333);
    protected Paint mSelectTextPaint = paint(0xff111111);
    protected Paint mCurDayTextPaint = paint(Color.RED);
    protected Paint mCurDayLunarTextPaint = paint(Color.RED);
    protected int mItemHeight;
    protected int mItemWidth;
    protected int mTextBaseLine;

    final List<Calendar> items = new ArrayList<>();
    Calendar selected;
    CalendarView owner;

    public BaseView(Context context) {
        super(context);
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint,
                mSelectTextPaint, mCurDayTextPaint}) {
            paint.setTextSize(14 * scaled);
        }
        for (Paint paint : new Paint[]{mCurMonthLunarTextPaint, mSelectedLunarTextPaint,
                mSchemeLunarTextPaint, mCurDayLunarTextPaint}) {
            paint.setTextSize(10 * scaled);
        }
    }

    private static Paint paint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /** Called before drawing, once the item sizes are known. */
    protected void onPreviewHook() {
    }

    int rows() {
        return Math.max(1, (items.size() + 6) / 7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / rows();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = (int) (mItemHeight / 2 - metrics.descent + (metrics.bottom - metrics.top) / 2);
        onPreviewHook();
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = calendar.sameDay(selected);
            if (isSelected) {
                boolean drawScheme = drawSelected(canvas, calendar, x, y, hasScheme);
                if (drawScheme && hasScheme) {
                    drawScheme(canvas, calendar, x, y);
                }
            } else if (hasScheme) {
                drawScheme(canvas, calendar, x, y);
            }
            drawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    abstract boolean drawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    abstract void drawScheme(Canvas canvas, Calendar calendar, int x, int y);

    abstract void drawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || mItemWidth == 0 || mItemHeight == 0) {
            return false;
        }
        int index = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth);
        if (index >= 0 && index < items.size() && items.get(index).isCurrentMonth() && owner != null) {
            owner.select(items.get(index), true);
        }
        return true;
    }
}
