/*
 * Draws a vertical index strip of # plus A to Z and maps touches onto it. onDraw splits the height
 * into 27 equal slots and draws one letter per slot, and onTouchEvent maps the finger's y to the
 * same slot. The two share touchIndex: touches set it and invalidate so the touched letter is
 * redrawn in red, and lifting resets it to -1. An optional TextView shows the current letter while
 * the finger is down.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 功能:拼音快速索引侧边栏
 */
public class SideBar extends View {

    private int touchIndex = -1;
    private String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Paint paint = new Paint();
    private TextView dialogView;
    private TouchingLetterListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setTextSize(24F);
    }

    public void setTextViewDialog(TextView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division: a 540 px view gives 20 px slots, so "A" (i = 1) has its baseline at
        // 40. Pixels lost to truncation stay unused at the bottom.
        int itemHeight = getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == touchIndex ? Color.RED : Color.BLACK);
            // Each letter is centered horizontally by its measured width, with its baseline on the
            // bottom edge of its slot.
            canvas.drawText(letters[i], (getWidth() - paint.measureText(letters[i])) / 2, itemHeight * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int itemHeight = getHeight() / letters.length;
        // The cast truncates toward zero, so a y just above the top still maps to 0. A y past the
        // last slot falls outside the range; there only a lift or cancel is handled.
        int currentIndex = (int) (event.getY() / itemHeight);//当前字母所在列表的索引位置
        if (currentIndex > -1 && currentIndex < letters.length) {
            String currentLetter = letters[currentIndex];
            switch (event.getAction()) {
                // Down and move both update the highlight and the dialog text. The listener is
                // notified only when a dialog view has been set.
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    setBackgroundColor(Color.TRANSPARENT);
                    touchIndex = currentIndex;
                    if (dialogView != null) {
                        dialogView.setText(currentLetter);
                        dialogView.setVisibility(View.VISIBLE);
                        listener.onLetterChanged(letters[currentIndex]);
                    }
                    break;
                // ACTION_UP falls through to default, so lifting, cancelling and any other action
                // clear the highlight and hide the dialog.
                case MotionEvent.ACTION_UP:

                default:
                    setBackgroundColor(Color.TRANSPARENT);
                    touchIndex = -1;
                    if (dialogView != null) {
                        dialogView.setVisibility(View.GONE);
                    }
                    break;
            }
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touchIndex = -1;
            if (dialogView != null) {
                dialogView.setVisibility(View.GONE);
            }
            invalidate();
        }
        // Returning true for every event, including a down outside the slots, keeps the rest of
        // the gesture coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(TouchingLetterListener listener) {
        this.listener = listener;
    }

    public interface TouchingLetterListener {
        void onLetterChanged(String s);
    }
}
