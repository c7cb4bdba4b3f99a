/*
 * Shows a QR code for the current user in a full-width window and raises screen brightness while
 * the window is open. Each onResume builds the code on an io thread and shows it on the main
 * thread. The centre image is the user's avatar loaded through Glide, or a bundled logo if there
 * is no head URL. onPause unsubscribes, so a build still pending does not touch the view after the
 * pause. initActivity asks for write-settings permission on Android 6.0+ when it is missing, and
 * otherwise brightens the screen. finish restores window brightness only if it was raised.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.activity.BaseActivity;
import com.telsario.dialog.TipMyDialog;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UcodeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.iv_u_code)
    public ImageView iv_u_code;

    @BindView(R.id.iv_clear)
    public ImageView iv_clear;

    Bitmap logoBitmap;
    Bitmap bitmap;
    Subscription subscription;

    /**
     * Set only when setScreenBright(true) actually raised the brightness, so finish restores it
     * only in that case.
     */
    boolean isNeedReturnBright = false;


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Touching outside the window does not close it; only iv_clear does.
        setFinishOnTouchOutside(false);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        //设置窗口位置和宽度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width becomes the full display width in pixels; height stays at whatever the window
        // attributes already hold.
        window.setLayout(displayMetrics.widthPixels, window.getAttributes().height);

    }

    @Override
    public void initListener() {
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller always gets RESULT_OK when the close icon is used; the overridden
                // finish then restores brightness.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_u_code;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shown on every resume because the code is rebuilt each time; it is closed in
        // onCompleted, in onError, or in onPause.
        showProgressDialog("正在生成二维码");

        rx.Observable<String> observable = rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {// 定义事件

                // logoBitmap and bitmap are written here on the io thread and read in onCompleted
                // on the main thread; the observable emits no items, so completion alone signals
                // that the result is ready.
                if (!StringUtil.isEmpty(HawkUtil.getUserHeadUrl())) {

                    // 30 dp is converted to pixels so the avatar keeps the same physical size
                    // across screen densities.
                    logoBitmap = GlideUtil.loadBitmap(HawkUtil.getUserHeadUrl(), activity, (int) StringUtil.dp2px(30));


                } else {

                    logoBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_code);
                }

                String codeContent = "UlifeApp://UcoinPay/" + HawkUtil.getUserId();

                // The 160 dp square is converted to pixels in the same way; the code's content is
                // a fixed prefix followed by the user id.
                bitmap = CodeUtils.createImage(codeContent,
                        (int) StringUtil.dp2px(160), (int) StringUtil.dp2px(160), logoBitmap, 30);

                // An exception thrown above never reaches this line; RxJava routes it to onError
                // instead.
                subscriber.onCompleted();
            }
        });
        subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        iv_u_code.setImageBitmap(bitmap);
                        closeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeProgressDialog();
                        showMessage("二维码生成失败");
                    }

                    @Override
                    public void onNext(String item) {

                    }
                });


    }

    @Override
    protected void onPause() {
        // Unsubscribing drops a pending result, so onCompleted cannot set the image or close the
        // dialog after the pause; the dialog is closed here instead.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        closeProgressDialog();
        super.onPause();
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        tv_title.setText("转" + HawkUtil.getTitle_UcoinName());


        // Settings.System.canWrite exists only from API 23; on older versions brightness is raised
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //这是6.0需要处理的代码
            if (!Settings.System.canWrite(activity)) {
                // When permission is missing, brightness is not raised in this pass; confirming
                // opens the system write-settings screen for this package, and the check runs
                // again only when initActivity runs again.
                new TipMyDialog(activity, "温馨提示", "调高扫码亮度需要您授权更改设置", "取消", new TipMyDialog.TipMyDialogOnCancel() {
                    @Override
                    public void onCancel(TipMyDialog dialog) {
                        dialog.dismiss();
                    }
                }, "去设置", new TipMyDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyDialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + UcodeActivity.this.activity.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).show();
            } else {
                setScreenBright(true);
            }
        } else {
            setScreenBright(true);
        }
    }

    @Override
    public void finish() {
        // Brightness is restored before super.finish, on every path that closes the activity
        // through finish.
        setScreenBright(false);

        super.finish();
    }


    /**
     * With true, raises brightness to SCREEN_BRIGHT only when the current value is lower, and
     * records that it did. With false, resets window brightness to -1, but only if it was raised
     * earlier.
     */
    protected void setScreenBright(boolean b) {
        if (b) {
            // 获取屏幕的默认亮度
            activity.getScreenBrightness();
            if (activity.screenBrightness < SCREEN_BRIGHT) {

                isNeedReturnBright = true;
                //调高屏幕亮度
                activity.setBrightModel();
                activity.setWindowBrightness(SCREEN_BRIGHT);
            }
        } else {

            if (isNeedReturnBright) {
                // 将屏幕亮度返回系统默认值
                activity.setWindowBrightness(-1);
            }
        }
    }
}
