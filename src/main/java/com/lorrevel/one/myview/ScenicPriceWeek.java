/*
 * Draws custom week-row cells for the calendar library's WeekView. A selected day gets a
 * full-height rounded rectangle, a scheme day gets a centered circle, and every day gets its
 * number with the lunar text beneath it. Both background paints carry a solid blur mask filter,
 * which is why the constructor puts the view on a software layer. onPreviewHook stores the circle
 * radius from the cell size, and onDrawScheme reads it.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class ScenicPriceWeek extends WeekView {

    private int circleRadius;

    public ScenicPriceWeek(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        // Blur.SOLID keeps the shape solid and adds a blurred halo of radius 30 px outside its
        // edge.
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);
        mSchemePaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));

    }


    /*根据格子尺寸计算标记圆的半径*/
    @Override
    protected void onPreviewHook() {
        // The integer division runs first, so the radius is two fifths of the shorter side,
        // truncated in steps of five: a min of 83 gives 83 / 5 = 16, times 2 = 32.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // The rectangle spans the whole row height starting at 0, with a corner radius of 5 px.
        RectF rectF = new RectF(x, 0, x + mItemWidth, mItemHeight);
        canvas.drawRoundRect(rectF, 5, 5, mSelectedPaint);
        return true;
    }


    /*画日期的标记*/
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // The circle is centered in the cell; its halo comes from mSchemePaint's mask filter.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, circleRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // This offset is negative, so the day number is drawn above this.mTextBaseLine while the lunar text at
        // this.mTextBaseLine + mItemHeight / 10 sits below it. With 80, the offsets are -10 and 8.
        int top = -mItemHeight/8;

        // For selected days, today's paints win for both the number and the lunar text. Scheme
        // days always use the scheme lunar paint, even when the day is today.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.mTextBaseLine + top,
                    calendar.isCurrentDay() ? this.mCurDayTextPaint : mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, this.mTextBaseLine + mItemHeight / 10, calendar.isCurrentDay() ? this.mCurDayLunarTextPaint : mSelectedLunarTextPaint);

        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.mTextBaseLine + top,
                    calendar.isCurrentDay() ? this.mCurDayTextPaint :
                            (calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint));
            canvas.drawText(calendar.getLunar(), cx, this.mTextBaseLine + mItemHeight / 10, mSchemeLunarTextPaint);
        }
        else{
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.mTextBaseLine + top,
                    calendar.isCurrentDay() ? this.mCurDayTextPaint :
                            (calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint));
            canvas.drawText(calendar.getLunar(), cx, this.mTextBaseLine + mItemHeight / 10, calendar.isCurrentDay() ? this.mCurDayLunarTextPaint : mCurMonthLunarTextPaint);
        }
    }

}
