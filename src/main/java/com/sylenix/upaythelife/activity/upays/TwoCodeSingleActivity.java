/*
 * Shows a single QR code for a string handed over in the launch bundle. open puts the string under
 * "qrcode", and onGetBundle reads it back. initActivity then shows a progress dialog, finds the
 * two views, draws a 240 dp code with the app logo on an io thread, and shows the result on the
 * main thread. Tapping the top layout closes the page.
 */
package com.sylenix.upaythelife.activity.upays;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsario.activity.BaseActivity;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.base.AppApplication;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TwoCodeSingleActivity extends BaseActivity
{
    private ImageView iv_two_dimension_code;
    private RelativeLayout ll_top_code;
    Bitmap logoBitmap;  //二维码中心的logo图片
    Bitmap bitmap;
    String qrcode;

    /**
     * Starts this activity with the text to encode. The "qrcode" key must match the one read in
     * onGetBundle.
     */
    public static void open(BaseActivity activity, String qrcode)
    {
        Bundle bundle = new Bundle();
        bundle.putString("qrcode", qrcode);
        activity.startActivity(bundle, TwoCodeSingleActivity.class);
    }

    @Override
    public void onGetBundle(Bundle bundle)
    {
        qrcode = bundle.getString("qrcode");
    }

    @Override
    public void initListener()
    {
        // ll_top_code is assigned only in initActivity, so this registration needs initActivity to
        // have run first or the field is still null.
        ll_top_code.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_two_single_code;
    }

    @Override
    public void initActivity(Bundle savedInstanceState)
    {
        showProgressDialog("正在生成二维码...");
        iv_two_dimension_code = findViewByid(R.id.iv_two_dimension_code);
        ll_top_code = findViewByid(R.id.ll_top_code);
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>()
        {
            @Override
            public void call(Subscriber<? super String> subscriber)
            {
                // Encodes qrcode, which must already be filled from the bundle. The job ends with
                // onCompleted and never emits, so the image is taken from the bitmap field.
                logoBitmap = AppApplication.getInstance().getCenterBitmap(activity);
                bitmap = CodeUtils.createImage(qrcode, (int) StringUtil.dp2px(240), (int) StringUtil.dp2px(240), logoBitmap, 30);
                subscriber.onCompleted();
            }
        });
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>()
                {
                    @Override
                    public void onCompleted()
                    {
                        iv_two_dimension_code.setImageBitmap(bitmap);
                        closeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // On failure, the dialog is closed and a message is shown, leaving the
                        // image view empty.
                        closeProgressDialog();
                        showMessage("二维码生成失败");
                    }

                    @Override
                    public void onNext(String s)
                    {

                    }
                });
    }
}
