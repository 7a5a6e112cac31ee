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

    /**
     * BlurMaskFilter is not rendered under hardware acceleration, so the view draws in a software
     * layer. SOLID keeps each shape filled and adds a 30 px halo outside it.
     */
    public ScenicPriceWeek(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, o);
        o.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));
        setLayerType(View.LAYER_TYPE_SOFTWARE, n);
        n.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));

    }


    /*根据格子尺寸计算标记圆的半径*/
    @Override
    protected void e() {
        // The integer division comes first: a smaller side of 52 gives 52 / 5 = 10, then times 2 =
        // 20, not 20.8.
        circleRadius = Math.min(w, v) / 5 * 2;
    }

    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        RectF rectF = new RectF(x, 0, x + w, v);
        canvas.drawRoundRect(rectF, 5, 5, o);
        return true;
    }


    /*画日期的标记*/
    @Override
    protected void a(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + w / 2, v / 2, circleRadius, n);
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + w / 2;
        // This offset is negative, so the day number is drawn above this.x while the lunar text at
        // this.x + v / 10 sits below it. With 80, the offsets are -10 and 8.
        int top = -v/8;

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.x + top,
                    calendar.isCurrentDay() ? this.r : q);
            canvas.drawText(calendar.getLunar(), cx, this.x + v / 10, calendar.isCurrentDay() ? this.s : k);

        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.x + top,
                    calendar.isCurrentDay() ? this.r :
                            (calendar.isCurrentMonth() ? p : p));
            canvas.drawText(calendar.getLunar(), cx, this.x + v / 10, m);
        }
        else{
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.x + top,
                    calendar.isCurrentDay() ? this.r :
                            (calendar.isCurrentMonth() ? h : h));
            canvas.drawText(calendar.getLunar(), cx, this.x + v / 10, calendar.isCurrentDay() ? this.s : j);
        }
    }

}
