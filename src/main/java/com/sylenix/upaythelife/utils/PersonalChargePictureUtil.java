package com.sylenix.upaythelife.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.telsario.utils.FileUtil;
import com.telsario.utils.HawkUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Draws the "save receive code" poster (title, the personal receive QR code, the business type)
 * on a Canvas and saves it as a PNG in the app's picture folder (FileUtil.fileToAppDir()).
 * The listener gets the saved file; an empty path means the file could not be written.
 */
public class PersonalChargePictureUtil {
    private static final int WIDTH = 720;
    private static final int QR_SIZE = 480;

    private Bitmap qrBitmap;
    private JSONObject info;
    private Listener listener;

    /**
     * @param context the calling screen
     * @param info    {actid, actname} of the business type the code is for
     */
    public PersonalChargePictureUtil(Context context, Bitmap qrBitmap, JSONObject info) {
        this.qrBitmap = qrBitmap;
        this.info = info;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void startDraw() {
        Bitmap poster;
        try {
            poster = draw();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        File dir = FileUtil.fileToAppDir();
        File file = new File(dir, "charge_" + System.currentTimeMillis() + ".png");
        String path = "";
        try {
            FileOutputStream out = new FileOutputStream(file);
            if (poster.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                path = file.getAbsolutePath();
            }
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onSuccess(path, dir.getAbsolutePath());
        }
    }

    private Bitmap draw() {
        int themeColor = Color.parseColor(HawkUtil.getTitle_ThemeColor());
        int height = 1000;
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(themeColor);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        canvas.drawText(HawkUtil.getOemName() + "扫一扫，向我付钱", WIDTH / 2, 110, paint);

        // White card holding the code and the business type.
        int cardTop = 170;
        canvas.drawRect(new Rect(60, cardTop, WIDTH - 60, height - 80), paint);
        int qrLeft = (WIDTH - QR_SIZE) / 2;
        int qrTop = cardTop + 60;
        if (qrBitmap != null) {
            canvas.drawBitmap(qrBitmap, null, new Rect(qrLeft, qrTop, qrLeft + QR_SIZE, qrTop + QR_SIZE), paint);
        }
        String actname = info == null ? null : info.getString("actname");
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(32);
        if (!TextUtils.isEmpty(actname)) {
            canvas.drawText(actname, WIDTH / 2, qrTop + QR_SIZE + 70, paint);
        }
        paint.setColor(Color.WHITE);
        paint.setTextSize(28);
        canvas.drawText("个人收款码", WIDTH / 2, height - 30, paint);
        return bitmap;
    }

    public interface Listener {
        /**
         * @param path     the saved picture, "" when it could not be written
         * @param savePath the folder it was saved in
         */
        void onSuccess(String path, String savePath);

        void onFail();
    }
}
