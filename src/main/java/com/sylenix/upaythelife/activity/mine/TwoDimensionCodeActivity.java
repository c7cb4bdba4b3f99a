/*
 * Builds the invite card in code, generates the QR image through a one-shot Observable, and lets
 * the user save the card once the image exists. initActivity creates the views and subscribes. Its
 * onNext stores the image in the bitmap field and shows it. The save handler from initListener
 * checks that same field first, so bitmap is also the readiness flag the two methods share. The
 * progress dialog opened before subscribing is closed in onCompleted or onError.
 */
package com.sylenix.upaythelife.activity.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsario.activity.BaseActivity;
import com.telsario.utils.FileUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.base.AppApplication;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The invite card: the share link (AppApplication.getShareUrl(), "?memid=<user id>") as a QR code
 * with the center logo. "保存到相册" saves the card to the album, returns TWO_DIMEN_RESULT_CODE
 * (callers that started it for a result then offer to open WeChat) and closes the screen.
 * The few views are built here, so the screen needs no layout of its own.
 */
public class TwoDimensionCodeActivity extends BaseActivity {
    /**
     * Result code after the picture was saved; distinct from RESULT_OK and RESULT_CANCELED.
     */
    public static final int TWO_DIMEN_RESULT_CODE = 100;

    /**
     * The card container handed to FileUtil when saving. Whatever is added to it appears in the
     * picture; the save button sits outside it.
     */
    private LinearLayout llCode;
    private ImageView ivCode;
    private Button btnSave;
    /**
     * Null until onNext delivers the QR image. It stays null if generation fails, so the save
     * button does nothing.
     */
    private Bitmap bitmap;

    public static void open(BaseActivity activity) {
        activity.startActivity(null, TwoDimensionCodeActivity.class);
    }

    /**
     * No layout resource: initActivity sets the content view.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Both sizes are in dp, so spacing and the 240 dp code square scale with screen density.
        // codeSize is also the pixel size requested from the encoder, so the image is produced at
        // the size it is shown.
        int padding = (int) StringUtil.dp2px(20);
        int codeSize = (int) StringUtil.dp2px(240);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // parseColor throws IllegalArgumentException on a value it cannot read, so the stored
        // theme color must look like #RRGGBB.
        root.setBackgroundColor(Color.parseColor(HawkUtil.getTitle_ThemeColor()));

        // The white card is what gets saved.
        llCode = new LinearLayout(this);
        llCode.setOrientation(LinearLayout.VERTICAL);
        llCode.setGravity(Gravity.CENTER_HORIZONTAL);
        llCode.setBackgroundColor(Color.WHITE);
        llCode.setPadding(padding, padding, padding, padding);
        TextView tvTitle = new TextView(this);
        tvTitle.setText(HawkUtil.getOemName());
        tvTitle.setTextSize(20);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        llCode.addView(tvTitle);
        ivCode = new ImageView(this);
        LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(codeSize, codeSize);
        codeParams.topMargin = padding;
        llCode.addView(ivCode, codeParams);
        TextView tvHint = new TextView(this);
        tvHint.setText("扫一扫二维码，注册" + HawkUtil.getOemName());
        tvHint.setTextColor(Color.parseColor("#666666"));
        tvHint.setPadding(0, padding, 0, 0);
        llCode.addView(tvHint);
        root.addView(llCode);

        btnSave = new Button(this);
        btnSave.setText("保存到相册");
        // The button is as wide as the code square, not as wide as the card.
        LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(codeSize, LinearLayout.LayoutParams.WRAP_CONTENT);
        saveParams.topMargin = padding;
        root.addView(btnSave, saveParams);
        setContentView(root);

        showProgressDialog("正在生成二维码...");
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Runs on subscription under whatever schedulers applySchedulers adds. An
                // exception from the logo or encoder call reaches onError instead of onNext.
                Bitmap logoBitmap = AppApplication.getInstance().getCenterBitmap(activity);
                // Emits exactly one bitmap and then completes, so onNext runs at most once per
                // screen.
                subscriber.onNext(CodeUtils.createImage(AppApplication.getInstance().getShareUrl(), codeSize, codeSize, logoBitmap, 30));
                subscriber.onCompleted();
            }
        }).compose(this.<Bitmap>applySchedulers())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {
                        closeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a failure the image stays empty and bitmap stays null, so saving
                        // is impossible until the screen is opened again.
                        closeProgressDialog();
                        showMessage("生成二维码失败");
                    }

                    @Override
                    public void onNext(Bitmap codeBitmap) {
                        bitmap = codeBitmap;
                        ivCode.setImageBitmap(codeBitmap);
                    }
                });
    }

    @Override
    public void initListener() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to save until the code is drawn.
                if (bitmap == null) {
                    return;
                }
                // The file name carries the user id, so repeated saves by one user use the same
                // name.
                FileUtil.generateCollectionCodeToSave(llCode, "invite_" + HawkUtil.getUserId() + ".png", true);
                // Set before finish so that a caller which started this screen for a result
                // receives this code.
                setResult(TWO_DIMEN_RESULT_CODE);
                finish();
            }
        });
    }
}
