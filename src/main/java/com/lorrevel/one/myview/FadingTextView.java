/*
 * Cycles through an array of texts on the view's own message queue: setTexts shows the first and
 * posts the runnable next, which fades out, swaps to the following text, fades in and reposts
 * itself. The running flag and removeCallbacks in stop end the loop, and stop runs on every
 * setTexts call and on detach, so no old cycle keeps posting.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows its texts one after another, each fading in and out, round and round until stop().
 */
public class FadingTextView extends TextView {
    private static final long SHOW_MILLIS = 3000;
    private static final long FADE_MILLIS = 400;
    private String[] texts;
    private int position;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!running || texts == null || texts.length == 0) {
                return;
            }
            animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Checked again because stop can run between the start and the end of the
                    // fade-out.
                    if (!running) {
                        return;
                    }
                    // The modulus wraps the index: with three texts, position runs 0, 1, 2, 0 and
                    // so on.
                    position = (position + 1) % texts.length;
                    setText(texts[position]);
                    animate().alpha(1f).setDuration(FADE_MILLIS).start();
                    postDelayed(next, SHOW_MILLIS);
                }
            }).start();
        }
    };

    public FadingTextView(Context context) {
        super(context);
    }

    public FadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** shows the first text at once and starts going round the others */
    public void setTexts(String[] texts) {
        stop();
        this.texts = texts;
        position = 0;
        if (texts == null || texts.length == 0) {
            setText("");
            return;
        }
        setText(texts[0]);
        setAlpha(1f);
        running = true;
        // With one text nothing is posted, so it stays shown without fading.
        if (texts.length > 1) {
            postDelayed(next, SHOW_MILLIS);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(next);
        animate().cancel();
        setAlpha(1f);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
