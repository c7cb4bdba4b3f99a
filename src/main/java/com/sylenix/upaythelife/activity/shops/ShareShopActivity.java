/*
 * Shows a product share card filled from a JSON string passed in through the bundle, then
 * snapshots that card into a bitmap and opens a share dialog with it. open stores the string under
 * "data", and onGetBundle parses it into jsonObject. setContent, called from initActivity, fills
 * the text views and loads the product image. Only after that image loads, a QR code for "code" is
 * built on an io thread and shown. After 500 ms the ll_hole_view container is captured by
 * getViewBp, and showDialog waits another 400 ms before configuring and showing the dialog. The
 * fields bitmap, bitmapQrcode and shareDialog carry state between these asynchronous steps.
 */
package com.sylenix.upaythelife.activity.shops;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telsario.activity.BaseActivity;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.alrizo.sharesdk.ShareDialog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShareShopActivity extends BaseActivity {

    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_shop_title)
    TextView tv_shop_title;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.iv_big_picture)
    ImageView iv_big_picture;
    @BindView(R.id.tv_product_short_tip)
    TextView tv_product_short_tip;
    @BindView(R.id.tv_product_short_describe)
    TextView tv_product_short_describe;
    @BindView(R.id.tv_price_now)
    TextView tv_price_now;
    @BindView(R.id.tv_price_origin)
    TextView tv_price_origin;
    @BindView(R.id.iv_qrcode_picture)
    ImageView iv_qrcode_picture;
    @BindView(R.id.tv_tocheck_code)
    TextView tv_tocheck_code;
    @BindView(R.id.tv_tocheck_product)
    TextView tv_tocheck_product;
    @BindView(R.id.ll_hole_view)
    LinearLayout ll_hole_view;
    /**
     * Stays null when the bundle string is empty, in which case setContent fills nothing and no
     * dialog is ever opened.
     */
    JSONObject jsonObject;
    /**
     * Snapshot of ll_hole_view produced by getViewBp and handed to the share dialog.
     */
    Bitmap bitmap;
    /**
     * Written on an io thread by the QR observable and read on the main thread in its onCompleted.
     */
    Bitmap bitmapQrcode;
    ShareDialog shareDialog;

    /**
     * The data string must be JSON object text, because onGetBundle parses it with
     * JSON.parseObject under the same "data" key.
     */
    public static void open(BaseActivity activity, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        activity.startActivity(bundle, ShareShopActivity.class);
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        // Parsing is skipped for empty input, which leaves jsonObject null.
        String dataStr = bundle.getString("data");
        if (!StringUtil.isEmpty(dataStr)){
            jsonObject = JSON.parseObject(dataStr);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_shop;
    }

    @Override
    public void initActivity(Bundle bundle) {
        setTitleBar("分享商品");
        setContent();
    }

    private void setContent() {
        if (jsonObject != null) {
            GlideUtil.loadHead(jsonObject.getString("oemlogo"), iv_logo);
            tv_shop_title.setText(jsonObject.getString("oemname"));
            tv_describe.setText(jsonObject.getString("oemnametitle"));
            tv_product_short_tip.setText(jsonObject.getString("gname"));
            tv_product_short_describe.setText(jsonObject.getString("gtag"));
            // Replaces the fullwidth yen sign with the regular yen sign before display.
            tv_price_now.setText(jsonObject.getString("saleprice").replace("￥","¥"));
            tv_price_origin.setText(jsonObject.getString("marketprice"));
            tv_tocheck_code.setText(jsonObject.getString("qrcodeinfo"));
            tv_tocheck_product.setText(jsonObject.getString("qrcodeinfo2"));
            // Captured as final so the anonymous callbacks can encode it into the QR image.
            final String code = jsonObject.getString("code");
            // Draws the market price struck through, next to the sale price above it.
            tv_price_origin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            Glide.with(activity)
                    .load(jsonObject.getString("proImg"))
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // This observable never emits: call writes bitmapQrcode as a side
                            // effect and completes, so onCompleted reads the image from the field
                            // rather than from onNext. The QR is a 66dp square with no logo.
                            Observable<Bitmap> observable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
                                @Override
                                public void call(Subscriber<? super Bitmap> subscriber) {
                                    bitmapQrcode = CodeUtils.createImage(code, (int) StringUtil.dp2px(66.0F), (int) StringUtil.dp2px(66.0F),null,0);
                                    subscriber.onCompleted();
                                }
                            });
                            // subscribeOn(io) runs the QR creation off the main thread, and
                            // observeOn(mainThread) delivers onCompleted on the main thread so the
                            // ImageView can be updated there.
                            observable
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Observer<Bitmap>() {
                                        @Override
                                        public void onCompleted() {
                                            iv_qrcode_picture.setImageBitmap(bitmapQrcode);

                                            // Waits 500 ms after setting the QR image before
                                            // capturing the container, so the snapshot is taken
                                            // after the image update.
                                            Observable.timer(500,TimeUnit.MILLISECONDS)
                                                    .compose(activity.<Long>applySchedulers())
                                                    .subscribe(new Action1<Long>() {
                                                        @Override
                                                        public void call(Long aLong) {
                                                            bitmap = getViewBp(ll_hole_view);
                                                            // A new dialog is created for each capture and
                                                            // stored for showDialog to use.
                                                            shareDialog = new ShareDialog(activity);
                                                            showDialog();
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Shows a failure message, and no capture or dialog
                                            // follows.
                                            showMessage("生成二维码失败");
                                        }

                                        @Override
                                        public void onNext(Bitmap s) {

                                        }
                                    });

                            return false;
                        }
                    })
                    .into(iv_big_picture);
        }
    }

    private void showDialog() {
        // Adds 400 ms more, so the dialog appears about 900 ms after the QR image completes.
        // setBitmap runs before initData and show, so the dialog has the snapshot when it is set
        // up.
        Observable.timer(400,TimeUnit.MILLISECONDS)
                .compose(this.<Long>applySchedulers())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        shareDialog.setShareType(shareDialog.TYPE_PRODUCT);
                        shareDialog.setBitmap(bitmap);
                        shareDialog.initData();
                        shareDialog.show("", "", "", "");
                    }
                });
    }

    /**
     * Copies a view's current rendering through its drawing cache, and returns null for a null
     * view. On API 11 and later it re-measures at its current width and height with EXACTLY and
     * lays it out at its current position, so a 720x1200 view gives a 720x1200 bitmap. Older
     * versions measure unconstrained and lay the view out at the origin.
     */
    public static Bitmap getViewBp(View v) {
        if (null == v) {
            return null;
        }
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
            v.layout((int) v.getX(), (int) v.getY(), (int) v.getX() + v.getMeasuredWidth(), (int) v.getY() + v.getMeasuredHeight());
        } else {
            v.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        // The copy is made before the cache is disabled and destroyed on the next lines, so the
        // returned bitmap does not depend on the cache.
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Leaves the screen by finishing it directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
