package com.sylenix.upaythelife.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * Draws the product share picture on a Canvas, laid out like ShareShopActivity's card: shop logo,
 * name and slogan, the product picture, name, tag, prices, and the product QR code with its two
 * hint lines. The listener gets the finished bitmap.
 */
public class ShareProductPictureUtil {
    private static final int WIDTH = 720;
    private static final int PADDING = 40;

    private JSONObject product;
    private Bitmap logo;
    private Bitmap bigPicture;
    private Bitmap qrCode;
    private Listener listener;

    /**
     * @param context    the calling screen
     * @param product    product JSON from the mall page (oemname, oemnametitle, gname, gtag,
     *                   saleprice, marketprice, qrcodeinfo, qrcodeinfo2 ...)
     * @param logo       shop logo (oemlogo)
     * @param bigPicture product picture (proImg)
     * @param qrCode     QR code of the product link (code)
     */
    public ShareProductPictureUtil(Context context, JSONObject product, Bitmap logo, Bitmap bigPicture, Bitmap qrCode) {
        this.product = product;
        this.logo = logo;
        this.bigPicture = bigPicture;
        this.qrCode = qrCode;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void startDraw() {
        Bitmap all;
        try {
            all = draw();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        if (listener != null) {
            listener.onSuccess(all);
        }
    }

    private Bitmap draw() {
        int contentWidth = WIDTH - 2 * PADDING;
        TextPaint namePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        namePaint.setColor(Color.parseColor("#333333"));
        namePaint.setTextSize(32);
        TextPaint tagPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tagPaint.setColor(Color.parseColor("#999999"));
        tagPaint.setTextSize(26);
        StaticLayout nameLayout = new StaticLayout(text("gname"), namePaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        StaticLayout tagLayout = new StaticLayout(text("gtag"), tagPaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

        int headerHeight = 140;
        int pictureHeight = contentWidth;
        if (bigPicture != null && bigPicture.getWidth() > 0) {
            pictureHeight = contentWidth * bigPicture.getHeight() / bigPicture.getWidth();
        }
        int qrSize = 180;
        int height = headerHeight + pictureHeight + 30 + nameLayout.getHeight() + 10 + tagLayout.getHeight()
                + 80 + qrSize + 2 * PADDING;

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Header: logo, shop name, slogan.
        int y = PADDING;
        if (logo != null) {
            canvas.drawBitmap(logo, null, new Rect(PADDING, y, PADDING + 80, y + 80), paint);
        }
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(32);
        canvas.drawText(text("oemname"), PADDING + 100, y + 34, paint);
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(24);
        canvas.drawText(text("oemnametitle"), PADDING + 100, y + 74, paint);
        y = headerHeight;

        if (bigPicture != null) {
            canvas.drawBitmap(bigPicture, null, new Rect(PADDING, y, PADDING + contentWidth, y + pictureHeight), paint);
        }
        y += pictureHeight + 30;

        canvas.save();
        canvas.translate(PADDING, y);
        nameLayout.draw(canvas);
        canvas.translate(0, nameLayout.getHeight() + 10);
        tagLayout.draw(canvas);
        canvas.restore();
        y += nameLayout.getHeight() + 10 + tagLayout.getHeight() + 60;

        // Prices: the sale price in red, the market price struck through.
        String salePrice = text("saleprice").replace("￥", "¥");
        paint.setColor(Color.parseColor("#f23030"));
        paint.setTextSize(40);
        canvas.drawText(salePrice, PADDING, y, paint);
        float saleWidth = paint.measureText(salePrice);
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(26);
        paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        canvas.drawText(text("marketprice"), PADDING + saleWidth + 20, y, paint);
        paint.setFlags(paint.getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        y += 20;

        // QR code on the right, its two hint lines on the left.
        if (qrCode != null) {
            canvas.drawBitmap(qrCode, null, new Rect(WIDTH - PADDING - qrSize, y, WIDTH - PADDING, y + qrSize), paint);
        }
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextSize(26);
        canvas.drawText(text("qrcodeinfo"), PADDING, y + qrSize / 2 - 10, paint);
        canvas.drawText(text("qrcodeinfo2"), PADDING, y + qrSize / 2 + 30, paint);
        return bitmap;
    }

    private String text(String key) {
        String value = product == null ? null : product.getString(key);
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public interface Listener {
        void onSuccess(Bitmap all);

        void onFail();
    }
}
