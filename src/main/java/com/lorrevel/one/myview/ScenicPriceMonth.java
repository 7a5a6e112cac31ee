/*
 * Draws custom cells for the calendar library's MonthView. Each cell gets its day number. Selected
 * days that carry a scheme also get a rounded highlight with a 已选 tag. Scheme days get their first
 * scheme text near the bottom of the cell. Sizes are given in dp and converted with the screen
 * density, and all the extra text shares one bold 10dp paint.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.lorrevel.one.R;

public class ScenicPriceMonth extends MonthView {

    private int padding;
    private Paint textPaint = new Paint();

    public ScenicPriceMonth(Context context) {
        super(context);
        textPaint.setTextSize(dpToPx(context, 10));
        textPaint.setColor(0xff110000);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        // This inset is used for both tags, and at density 3 it is 12 px.
        padding = dpToPx(getContext(), 4);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // A selected day with no scheme gets no background here; only its day number is drawn,
        // later in onDrawText.
        if (hasScheme) {
            mSelectedPaint.setColor(getResources().getColor(R.color.yellow_ff356));
            RectF rectF = new RectF(x, y, x + mItemWidth, y + mItemHeight);
            canvas.drawRoundRect(rectF, 5, 5, mSelectedPaint);
            // The tag's x is its own measured width plus x minus padding, and its baseline sits a
            // quarter of the cell height below the cell top.
            canvas.drawText("已选", measureText("已选") + x - padding, y + mItemHeight / 4, textPaint);
        }
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // Expects at least one entry in getSchemes(). The x offset is the width of getScheme()
        // measured with textPaint plus padding, and the baseline sits padding above the cell
        // bottom.
        canvas.drawText(calendar.getSchemes().get(0).getScheme(), x + measureText(calendar.getScheme()) + padding, y + mItemHeight - padding, textPaint);
    }

    private float measureText(String str) {
        return textPaint.measureText(str);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The baseline is lifted 1dp above the library's text baseline; the text stays centered
        // horizontally on cx.
        int cy = y + this.mTextBaseLine - dpToPx(getContext(), 1);
        mSelectedPaint.setColor(getResources().getColor(R.color.colorBlack1));
        // In every branch today's paint wins. Otherwise, selected days use the select paint, and
        // scheme or plain days use the current-month or other-month paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy,
                    calendar.isCurrentDay() ? this.mCurDayTextPaint : mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy,
                    calendar.isCurrentDay() ? this.mCurDayTextPaint : (calendar.isCurrentMonth() ? mSchemeTextPaint : this.mOtherMonthTextPaint));
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy,
                    calendar.isCurrentDay() ? this.mCurDayTextPaint :
                            (calendar.isCurrentMonth() ? mCurMonthTextPaint : this.mOtherMonthTextPaint));
        }
    }

    private static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel for positive dp: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * metrics.density + 0.5F);
    }

}
