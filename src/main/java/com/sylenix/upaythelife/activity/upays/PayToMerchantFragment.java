/*
 * Shows the user's payment code as a QR image and a barcode, and fetches a fresh code from the
 * server for the chosen payment method every 60 seconds while the fragment is visible.
 * initFragment binds the views and builds a payment-method picker; the picker's callback stores
 * the choice in jsonSelected and payType and requests a new code. getCodeContent posts payType to
 * qrcodeCreate, and on success createBitmap draws the barcode and logo on an io thread, then the
 * QR image on the main thread. Visibility changes start or cancel the TimeCount loop and raise or
 * restore window brightness. On Android M and later, changing brightness first needs
 * write-settings permission. A real-name success event also triggers a refresh.
 */
package com.sylenix.upaythelife.activity.upays;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseFragment;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.telsario.utils.ZXingUtils;
import com.telsario.widget.CircleImageView;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.AutoRealNameActivity;
import com.sylenix.upaythelife.activity.payactivitys.SetNoSecretActivity;
import com.sylenix.upaythelife.activity.shops.TBSWebViewActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.api.H5Api;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.dialog.BottomDialog;
import com.sylenix.upaythelife.dialog.SelectPayCodeDialog;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayToMerchantFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout rl_charge_type;
    public ImageView iv_charge_code_pic;
    private ImageView iv_one_dimension_code;
    private ImageView iv_more;
    private LinearLayout ll_no_realname;
    private ConstraintLayout cl_charge;
    private TextView tv_btn_commit;
    private TextView tv_refresh_hint;
    private CircleImageView iv_paytype_logo;
    private TextView tv_pay_type_name;
    private TextView tv_pay_type_hint;
    private SelectPayCodeDialog selectPayCodeDialog;
    /**
     * Last entry chosen in the picker, or null until the user picks one; getCodeContent re-reads
     * its paytype when its isopen value is empty.
     */
    private JSONObject jsonSelected;
    /**
     * payType starts as "1", which the picker callback treats as balance payment, and is sent as
     * the request's payType; qrcode and barcode both hold the server's "code" value.
     */
    String qrcode, barcode, payType = "1";
    Bitmap bitmap, oneDimensionCodeBitmap;
    private static final int SECOND = 60;
    private static final int MILLISECOND = 1000;
    /**
     * 60 × 1000 = 60000 ms, the refresh period that matches the "60S后自动刷新" hint set after each
     * redraw.
     */
    private static final int TIME = SECOND * MILLISECOND;
    private TimeCount timeCount;
    private Bitmap logoBitmap;
    /**
     * Set only when this fragment raised the brightness, so hiding restores the window brightness
     * only in that case.
     */
    boolean isNeedReturnBright = false;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pay_to_merchant;
    }

    @Override
    public void initFragment(Bundle bundle) {
        initView();
        tv_pay_type_name.setText(HawkUtil.getTitle_BalanceName() + "支付");
        // Ticks every 1000 ms, but only onFinish does any work.
        timeCount = new TimeCount(TIME, MILLISECOND);
        selectPayCodeDialog = new SelectPayCodeDialog(activity, new SelectPayCodeDialog.SelectPayCodeCallBack() {
            @Override
            public void onPayCodeCallBack(JSONObject jsonObject) {
                if (jsonObject != null) {
                    jsonSelected = jsonObject;
                    // Stored at once, so the getCodeContent call below already sends the new type.
                    payType = jsonObject.getString("paytype");
                    String payTypeFullName = "";
                    // "1" is balance, labelled with the remaining usenum; "4" is a bank card, with
                    // cardtype "1" for credit and "2" for debit. Any other combination, e.g.
                    // paytype "4" with cardtype "3", leaves payTypeFullName as "" and the label
                    // blank.
                    if ("1".equals(jsonObject.getString("paytype"))) {
                        iv_paytype_logo.setImageDrawable(getResources().getDrawable(R.drawable.ico_balancepay));
                        payTypeFullName = HawkUtil.getTitle_BalanceName() + "支付(剩余:" + jsonObject.getString("usenum") + ")";
                    } else if ("4".equals(jsonObject.getString("paytype"))) {
                        GlideUtil.loadHead(jsonObject.getString("banklogo"), iv_paytype_logo, -1);
                        if ("1".equals(jsonObject.getString("cardtype"))) {
                            payTypeFullName = jsonObject.getString("bankname") + "信用卡(" + jsonObject.getString("shortno") + ")";
                        } else if ("2".equals(jsonObject.getString("cardtype"))) {
                            payTypeFullName = jsonObject.getString("bankname") + "储蓄卡(" + jsonObject.getString("shortno") + ")";
                        }
                    }
                    tv_pay_type_name.setText(payTypeFullName);
                    getCodeContent();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // Becoming visible fetches a code now and starts the 60 s loop; becoming hidden cancels it
        // so no refresh runs in the background.
        if (isVisibleToUser) {
            if (timeCount != null) {
                refreshUI();
                timeCount.start();
            }
        } else {
            if (timeCount != null) {
                timeCount.cancel();
            }
        }
        // On M and later, brightness is changed only with write-settings permission. Without it, a
        // prompt appears when the fragment becomes visible, and brightness is left alone whether
        // it is shown or hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(activity)) {
                if (isVisibleToUser) {
                    new TipMyDialog(activity, "温馨提示", "调高扫码亮度需要您授权更改设置", "取消",
                            new TipMyDialog.TipMyDialogOnCancel() {
                                @Override
                                public void onCancel(TipMyDialog dialog) {
                                    dialog.dismiss();
                                }
                            }, "去设置", new TipMyDialog.TipMyDialogOnConfirm() {
                        @Override
                        public void onConfirm(TipMyDialog dialog) {
                            dialog.dismiss();
                            // Opens the system write-settings page for this app's package;
                            // NEW_TASK lets it start as its own task.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri
                                    .parse("package:" + activity.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }).show();
                }
            } else {
                setScreenBright(isVisibleToUser);
            }
        } else {
            setScreenBright(isVisibleToUser);
        }
    }

    /**
     * Raises brightness to activity.SCREEN_BRIGHT only when the current value is lower, so an
     * already bright screen is left untouched.
     */
    protected void setScreenBright(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Called for its effect: the comparison below reads activity.screenBrightness rather
            // than a return value.
            activity.getScreenBrightness();
            if (activity.screenBrightness < activity.SCREEN_BRIGHT) {
                isNeedReturnBright = true;
                activity.setBrightModel();
                activity.setWindowBrightness(activity.SCREEN_BRIGHT);
            }
        } else {
            if (isNeedReturnBright) {
                activity.setWindowBrightness(-1);
            }
        }
    }

    /**
     * Shared refresh entry used by visibility changes and the real-name event.
     */
    public void refreshUI() {
        getCodeContent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loop is also cancelled on pause and stop, so no code is fetched while the screen is
        // left.
        timeCount.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();
        timeCount.cancel();
    }


    private void initView() {
        iv_charge_code_pic = (ImageView) findViewById(R.id.iv_charge_code_pic);
        iv_charge_code_pic.setOnClickListener(this);
        tv_refresh_hint = (TextView) findViewById(R.id.tv_refresh_hint);
        rl_charge_type = (RelativeLayout) findViewById(R.id.rl_charge_type);
        iv_one_dimension_code = (ImageView) findViewById(R.id.iv_one_dimension_code);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
        iv_one_dimension_code.setOnClickListener(this);
        cl_charge = (ConstraintLayout) findViewById(R.id.cl_charge);
        ll_no_realname = (LinearLayout) findViewById(R.id.ll_no_realname);
        tv_btn_commit = (TextView) findViewById(R.id.tv_btn_commit);
        tv_btn_commit.setOnClickListener(this);
        rl_charge_type.setOnClickListener(this);
        iv_paytype_logo = (CircleImageView) findViewById(R.id.iv_paytype_logo);
        tv_pay_type_name = (TextView) findViewById(R.id.tv_pay_type_name);
        tv_pay_type_hint = (TextView) findViewById(R.id.tv_pay_type_hint);
    }

    /**
     * subscribeOn(io) runs the OnSubscribe block, which loads the logo and builds a 300×100 dp
     * barcode, off the main thread. observeOn(main) makes onCompleted run on the UI thread.
     * Results pass through the logoBitmap and oneDimensionCodeBitmap fields, not onNext. Errors in
     * the stream reach the empty onError, and the catch only covers exceptions thrown while the
     * stream is being set up.
     */
    private void createBitmap(final String qrcode, final String barcode) {
        try {
            Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    logoBitmap = AppApplication.getInstance().getCenterBitmap(activity);
                    oneDimensionCodeBitmap = ZXingUtils.createBarcode(barcode, (int) StringUtil.dp2px(300),
                            (int) StringUtil.dp2px(100), false);
                    subscriber.onCompleted();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Bitmap>() {
                @Override
                public void onCompleted() {
                    // The QR image is 180 dp square with the logo bitmap placed in it.
                    bitmap = CodeUtils.createImage(qrcode,
                            (int) StringUtil.dp2px(180), (int) StringUtil.dp2px(180),
                            logoBitmap,30);
                    iv_charge_code_pic.setImageBitmap(bitmap);
                    iv_one_dimension_code.setImageBitmap(oneDimensionCodeBitmap);
                    activity.closeProgressDialog();
                    tv_refresh_hint.setText("60S后自动刷新");
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Bitmap bitmap) {

                }
            });
        } catch (Exception e) {
            activity.closeProgressDialog();
            tv_refresh_hint.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_charge_code_pic:
                // Opens the enlarged QR with the current qrcode, which is null until the first
                // successful fetch.
                TwoCodeSingleActivity.open(activity, qrcode);
                break;
            case R.id.iv_more:
                new BottomDialog(activity, new String[]{"免密支付", "付钱码刷新", "使用说明"}, new BottomDialog.BottomDialogCallBack() {
                    @Override
                    public void bottomCallBack(int id) {
                        // id is the index into the menu array: 0 opens password-free payment
                        // settings, 1 fetches a new code now, 2 opens the instructions page.
                        switch (id) {
                            case 0:
                                startActivity(null, SetNoSecretActivity.class);
                                break;
                            case 1:
                                getCodeContent();
                                break;
                            case 2:
                                // The instructions URL carries oemname and payname query
                                // parameters taken from HawkUtil.
                                TBSWebViewActivity.openUrl(activity, "", H5Api.payCodeConstructor + "?oemname="
                                        + HawkUtil.getOemName() + "&payname=" + HawkUtil.getTitle_UpayName(), false);
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.iv_one_dimension_code:
                OneDimensionCodeActivity.open(activity, barcode);
                break;
            case R.id.rl_charge_type:
                selectPayCodeDialog.show();
                break;
            case R.id.tv_btn_commit:
                AutoRealNameActivity.open(activity);
                break;
        }
    }

    /**
     * Sends {"payType": payType} to qrcodeCreate. If jsonSelected exists and its isopen is empty,
     * payType is reset from its paytype first; otherwise the last value is kept. A failure closes
     * the progress dialog and shows the server message.
     */
    private void getCodeContent() {
        JSONObject json = new JSONObject();
        if (jsonSelected != null && StringUtil.isEmpty(jsonSelected.getString("isopen"))) {
            payType = jsonSelected.getString("paytype");
        }
        json.put("payType", payType);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).qrcodeCreate(json.toJSONString())
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject jsonObject, String msg) throws JSONException {
                        if (jsonObject != null) {
                            // The QR and the barcode are both drawn from the same "code" field.
                            qrcode = jsonObject.getString("code");
                            barcode = jsonObject.getString("code");
                            // A null or empty code skips the redraw, so the previous images stay
                            // on screen.
                            if (!TextUtils.isEmpty(qrcode)) {
                                createBitmap(qrcode, barcode);
                            }
                        }
                    }

                    @Override
                    public void fail(String code, String msg) {
                        activity.closeProgressDialog();
                        showMessage(msg);
                    }
                });
    }

    /**
     * Runs a repeating 60 s cycle: onFinish fetches a new code and restarts the timer, so
     * refreshes go on until cancel is called.
     */
    public class TimeCount extends CountDownTimer {
        /**
         * 参数 millisInFuture ：倒计时的总时间
         * 参数 countDownInterval ：没到计时间隔（即每ｍｉｌｌｉｓＣｏｕｎｔｄｏｗｎＩｎｔｅｒｖａｌ　毫秒调用一次onTick()方法）
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            getCodeContent();
            start();
        }
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // After real-name verification succeeds, a new code is fetched right away.
        if (EventBusConst.REAL_NAME_SUCCESS == eventCenter.getEventCode()) {
            refreshUI();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the timer makes the null checks in onVisibilityChanged skip starting or
        // cancelling it.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }
}
