/*
 * Draws one dashed horizontal line across the full width at the view's vertical middle: 10 px
 * thick, light gray, 5 px dashes with 5 px gaps.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DashLineView extends View {

    private Paint paint;

    /**
     * The only constructor takes an AttributeSet, the form layout inflation calls.
     */
    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#F2F2F2"));
        paint.setStrokeWidth(10);
        //画虚线
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int y = getHeight() / 2;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        canvas.drawLine(0, y, getWidth(), y, paint);
    }

}
