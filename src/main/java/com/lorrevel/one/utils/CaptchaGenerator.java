/*
 * Draws a random four-character code onto a 200 by 80 white bitmap, one character per quarter of
 * the width in a random dark colour, with four random coloured lines across it. The code is kept
 * in the shared instance, so getCode returns null until createBitmap first runs and changes at
 * each later call.
 */
package com.lorrevel.one.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Makes a four-character picture captcha: createBitmap draws a new code, getCode returns the
 * code last drawn.
 */
public class CaptchaGenerator {

    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";
    private static final int WIDTH = 200, HEIGHT = 80, LENGTH = 4;
    private static CaptchaGenerator instance;

    private final Random random = new Random();
    private String code;

    public static CaptchaGenerator getInstance() {
        if (instance == null) {
            instance = new CaptchaGenerator();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT / 2f);
        for (int i = 0; i < LENGTH; i++) {
            // Each channel stays below 160, which keeps the text dark on the white ground.
            paint.setColor(Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
            // Each character starts 15 px into its 50 px slot, at x = 15, 65, 115 and 165, on a
            // baseline about 53 px down.
            canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * WIDTH / LENGTH, HEIGHT * 2 / 3f, paint);
        }
        for (int i = 0; i < 4; i++) {
            paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }
}
