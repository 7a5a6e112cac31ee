/*
 * ZXing encodes the content as UTF-8, at the highest error-correction level with a one-module
 * quiet zone, into a bit matrix of the requested size, which is copied pixel by pixel into an ARGB
 * bitmap. The logo form draws a given bitmap into a centred square over that code; the remaining
 * methods are other names for these two.
 */
package com.lorrevel.one.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Square QR code bitmaps, black on white, of the given side in pixels; null for empty content.
 */
public class QrCodeUtils {

    public static Bitmap createQrCode(String content, int size) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H can recover about 30% of the modules, which leaves room for a logo over the
        // middle.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // Content too long for a QR code makes encode throw, and the method then returns null.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The matrix is indexed by x then y, while the array is filled row by row, hence y
                // * size + x.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    /** the code with the logo drawn in its middle, logoScale of its side wide */
    public static Bitmap createQrCode(String content, int size, Bitmap logo, float logoScale) {
        Bitmap code = createQrCode(content, size);
        // With no code or no logo the plain result is returned as it is.
        if (code == null || logo == null) {
            return code;
        }
        // Example: size 400 and logoScale 0.2 give side 80 and left 160, so the logo covers 160 to
        // 240 on both axes.
        int side = (int) (size * logoScale);
        int left = (size - side) / 2;
        // A null source rectangle draws the whole logo, stretched to the square whatever its own
        // proportions, straight onto the code bitmap.
        new Canvas(code).drawBitmap(logo, null, new Rect(left, left, left + side, left + side), null);
        return code;
    }

    public static Bitmap createQrCodeWithLogo(String content, int size, Bitmap logo, float logoScale) {
        return createQrCode(content, size, logo, logoScale);
    }

    public static Bitmap createQrBitmap(String content, int size) {
        return createQrCode(content, size);
    }

    public static Bitmap createQrCodeBitmap(String content, int size) {
        return createQrCode(content, size);
    }

    public static Bitmap createQRImage(String content, int size) {
        return createQrCode(content, size);
    }

    public static Bitmap create(String content, int size) {
        return createQrCode(content, size);
    }

    public static Bitmap encode(String content, int size) {
        return createQrCode(content, size);
    }
}
