/*
 * Draws each day cell of a week row for the CalendarView library's WeekView: a glowing circle
 * behind selected and scheme days, then the day number with the lunar text under it. The base
 * class supplies the cell size, text baseline and paints. onPreviewHook sets the shared radius
 * from the cell size, and the draw callbacks read it.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;


/**
 * 周视图
 */
public class ColorfulWeekView extends WeekView {

    /**
     * Set in onPreviewHook() and used as the radius of every circle drawn below.
     */
    private int mRadius;

    public ColorfulWeekView(Context context) {
        super(context);
        // 模糊发光效果需要软件绘制层
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        // A SOLID blur of radius 30 keeps the circle filled and adds a 30 px soft halo outside its
        // edge; the scheme paint gets the same filter below.
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));

        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);
        mSchemePaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs before the multiply: a 103 px wide, 90 px high cell gives 90 / 5 =
        // 18, times 2 = 36, so the circle spans 72 of the 90 px.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Centered on the cell that starts at x, and vertically at half the cell height with no
        // row offset.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(mItemWidth / 2 + x, mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int left, boolean hasScheme, boolean isSelected) {
        final int cx = left + mItemWidth / 2;
        // Negative offset, so the day number sits above the lunar text, which is moved down by mItemHeight /
        // 10.
        final int top = -mItemHeight / 8;
        // With mItemHeight 80 the number sits 10 px above mTextBaseLine and the lunar text 8 px
        // below it. Today's cell takes the current-day paints in every branch that checks
        // isCurrentDay.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    mTextBaseLine + top, calendar.isCurrentDay() ? mCurDayTextPaint :
                            mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint : mSelectedLunarTextPaint);
        } else if (hasScheme) {
            // For any day but today the number uses mSchemeTextPaint whether or not the day is in
            // the current month.
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    mTextBaseLine + top, calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10,
                    mSchemeLunarTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    mTextBaseLine + top, calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint : mCurMonthLunarTextPaint);
        }
    }
}
