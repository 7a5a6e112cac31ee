/*
 * Only a top-right triangle with white 12sp text is drawn in this stub, and XML attributes are
 * ignored, unlike SlantedTextView, which reads its colour, text and mode from them.
 */
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for SlantedTextView (com.haozhang.lib, not served here): a corner ribbon, a triangle in
 * the top-right corner in its background colour with its text along the slant.
 */
public class SlantedTextView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int slantedBackgroundColor = Color.TRANSPARENT;

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public SlantedTextView setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
        return this;
    }

    public SlantedTextView setSlantedBackgroundColor(int color) {
        slantedBackgroundColor = color;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.close();
        paint.setColor(slantedBackgroundColor);
        canvas.drawPath(path, paint);
        canvas.save();
        canvas.rotate(45, w * 2 / 3, h / 3);
        canvas.drawText(text, w * 2 / 3, h / 3, textPaint);
        canvas.restore();
    }
}
