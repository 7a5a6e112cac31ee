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
     * Set in e() and used as the radius of every circle drawn below.
     */
    private int mRadius;

    public ColorfulWeekView(Context context) {
        super(context);
        // 模糊发光效果需要软件绘制层
        setLayerType(View.LAYER_TYPE_SOFTWARE, o);
        // SOLID keeps the circle opaque inside and adds a 30 px blur only outside its edge.
        o.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));

        // Each setLayerType call replaces the layer paint, so only the last paint passed stays as
        // the layer paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, n);
        n.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    protected void e() {
        // Integer division runs before the multiply, so the result is truncated: a minimum of 103
        // gives 103 / 5 = 20, times 2 = 40.
        mRadius = Math.min(w, v) / 5 * 2;
    }

    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + w / 2, v / 2, mRadius, o);
        return true;
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(w / 2 + x, v / 2, mRadius, n);
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int left, boolean hasScheme, boolean isSelected) {
        final int cx = left + w / 2;
        // Negative offset, so the day number sits above the lunar text, which is moved down by v /
        // 10.
        final int top = -v / 8;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    x + top, calendar.isCurrentDay() ? r :
                            q);
            canvas.drawText(calendar.getLunar(), cx, x + v / 10,
                    calendar.isCurrentDay() ? s : k);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    x + top, calendar.isCurrentDay() ? r :
                            calendar.isCurrentMonth() ? p : p);
            canvas.drawText(calendar.getLunar(), cx, x + v / 10,
                    m);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    x + top, calendar.isCurrentDay() ? r :
                            calendar.isCurrentMonth() ? h : h);
            canvas.drawText(calendar.getLunar(), cx, x + v / 10,
                    calendar.isCurrentDay() ? s : j);
        }
    }
}
