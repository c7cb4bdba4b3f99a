package com.telsario.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Barcode images through zxing.
 */
public class ZXingUtils {

    /**
     * A CODE_128 barcode of contents, at least width x height pixels (zxing widens it when the
     * code needs more). With displayCode the text is drawn under the bars. Null when the contents
     * cannot be encoded.
     */
    public static Bitmap createBarcode(String contents, int width, int height, boolean displayCode) {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, width, height);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bars = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bars.setPixels(pixels, 0, w, 0, 0, w, h);
        if (!displayCode) {
            return bars;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(Math.max(12, h / 5f));
        paint.setTextAlign(Paint.Align.CENTER);
        int textHeight = (int) (paint.getTextSize() * 1.5f);
        Bitmap withText = Bitmap.createBitmap(w, h + textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(withText);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bars, 0, 0, null);
        canvas.drawText(contents, w / 2f, h + paint.getTextSize(), paint);
        return withText;
    }
}
