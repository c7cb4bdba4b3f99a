/*
 * Shows a personal payment QR code that encodes a charge URL built from the user id, the selected
 * activity id and an optional amount. After a 500 ms delay, reFreshContent either fetches the
 * activity list (shop flag "1") or builds the code straight away with no activity (flag "2"). In
 * both cases setContent then renders the code off the main thread. Later changes arrive as
 * EventBus events: a set amount redraws the code with the amount appended, and a chosen business
 * type rebuilds it through setContent. completeUrl, amont, actid and logoBitmap are shared fields,
 * so setContent has to run before the amount-clearing and amount-event paths read completeUrl and
 * logoBitmap. While the page is visible it raises screen brightness, and on Android 6.0 and later
 * it first asks for write-settings permission.
 */
package com.sylenix.upaythelife.activity.upays;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseFragment;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.telsario.utils.ToastUtils;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.cards.PayRecordActivity;
import com.sylenix.upaythelife.activity.newhomebill.BusinessSelectActivity;
import com.sylenix.upaythelife.activity.payactivitys.SetChargeAmontActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.api.H5Api;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.utils.PersonalChargePictureUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own click listener: initView registers it for four views, and onClick
 * dispatches on the view id.
 */
public class PersonalChargeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_charge_code_pic_m)
    public ImageView iv_charge_code_pic_m;
    @BindView(R.id.ll_charge_record)//收款记录
    public LinearLayout ll_charge_record;
    @BindView(R.id.tv_save_picture)//保存图片
    public TextView tv_save_picture;
    @BindView(R.id.rl_charge)
    public ConstraintLayout rl_charge;
    @BindView(R.id.tv_charge_amont)//收款金额
    public TextView tv_charge_amont;
    @BindView(R.id.ll_amont)
    public LinearLayout ll_amont;
    @BindView(R.id.tv_set_charge_ammount)//设置金额
    public TextView tv_set_charge_ammount;
    @BindView(R.id.scrollView)//全部布局
    public ScrollView scrollView;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.rl_business_type)//业务类型
    public RelativeLayout rl_business_type;
    @BindView(R.id.tv_business_type)
    public TextView tv_business_type;

    public static int PERSONAL_CHARGE_ACTIVITY = 1;
    /**
     * logoBitmap is loaded in setContent and in the save path, then reused without reloading when
     * the amount is cleared or changed. saveAmountBitmap holds the code drawn for an amount event.
     */
    Bitmap logoBitmap, saveAmountBitmap;  //二维码中心的logo图片
    /**
     * Starts as "0", so the first code carries "&amount=0". Clearing sets it to "", so a later
     * setContent appends "&amount=" with nothing after it.
     */
    public String amont = "0"; //收款金额
    /**
     * completeUrl is the charge URL without the amount, rebuilt by setContent and by the save
     * path. actArray is the raw JSON text of the activity list passed to BusinessSelectActivity,
     * and it stays null until a non-empty list arrives.
     */
    private String completeUrl = "", actArray;
    Bitmap bitmap;
    /**
     * Only compared in onActivityResult; the amount screen is started without a request code.
     */
    public static int SET_AMOUNT_REQUEST = 2;
    /**
     * Set once this page has raised the brightness, so hiding the page restores brightness only
     * when this fragment changed it.
     */
    boolean isNeedReturnBright = false;
    /**
     * The URL the amount event encodes: completeUrl with or without "&amount=". It is written on
     * the main thread in onEventComing and read by the background job there.
     */
    String contentUrl = "";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_personnale_charge;
    }

    @Override
    public void initFragment(Bundle savedInstanceState) {
        initView();
        reFreshContent();
    }

    /**
     * Waits 500 ms, then branches on the stored shop flag. For any value other than "1" or "2",
     * nothing is built and the code image stays empty.
     */
    protected void reFreshContent() {
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(applySchedulers())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if ("1".equals(HawkUtil.getIsShop())) {
                            rl_business_type.setVisibility(View.VISIBLE);
                            getMoneyIndex();
                        } else if ("2".equals(HawkUtil.getIsShop())) {
                            // With no activity, the code is built with an empty actid, giving a
                            // URL ending in "&actid=&amount=0" on the first load.
                            setContent("", "");
                            rl_business_type.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    private MediaScannerConnection mediaScannerConnection;

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(activity)) {
                if (isVisibleToUser) {
                    new TipMyDialog(activity, "温馨提示", "调高扫码亮度需要您授权更改设置", "取消", new TipMyDialog.TipMyDialogOnCancel() {
                        @Override
                        public void onCancel(TipMyDialog dialog) {
                            dialog.dismiss();
                        }
                    }, "去设置", new TipMyDialog.TipMyDialogOnConfirm() {
                        @Override
                        public void onConfirm(TipMyDialog dialog) {
                            dialog.dismiss();
                            // The package: URI opens the write-settings permission page for this
                            // app rather than the general list.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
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
     * Brightens only when the current level is below activity.SCREEN_BRIGHT. If the level is
     * already at or above it, isNeedReturnBright is left unchanged and hiding restores nothing.
     */
    protected void setScreenBright(boolean isVisibleToUser) {
        if (isVisibleToUser) {//上去屏幕，获得焦点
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
     * Makes the page visible, then builds the charge URL and its QR image on an io thread and
     * applies them on the main thread. The job ends with onCompleted and never emits, so the image
     * is read from the bitmap field, and tv_business_type receives actname at the same moment.
     * Example: user 7 with actid "3" and amont "0" gives personalChargeUrl +
     * "?memid=7&actid=3&amount=0".
     */
    private void setContent(String actid, String actname) {
        scrollView.setVisibility(View.VISIBLE);
        tv_title.setText(HawkUtil.getOemName() + "扫一扫，向我付钱");
        Observable<Bitmap> observable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                logoBitmap = AppApplication.getInstance().getCenterBitmap(activity);
                completeUrl = H5Api.personalChargeUrl + "?memid=" + HawkUtil.getUserId() + "&actid=" + actid;
                // The current amont is encoded in the image but kept out of completeUrl, which the
                // clear and amount paths extend on their own. The code is drawn 160 dp square with
                // the logo in its centre.
                bitmap = CodeUtils.createImage(completeUrl + "&amount=" + amont, (int) StringUtil.dp2px(160), (int) StringUtil.dp2px(160), logoBitmap,
                        30);
                subscriber.onCompleted();
            }
        });
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onCompleted() {
                        iv_charge_code_pic_m.setImageBitmap(bitmap);
                        tv_business_type.setText(actname);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {

                    }
                });
    }

    /**
     * The tag on tv_set_charge_ammount records whether an amount is set: "0" means none and "1"
     * means one is shown. onClick reads it to choose between setting and clearing.
     */
    private void initView() {
        tv_set_charge_ammount.setTag("0");
        ll_charge_record.setOnClickListener(this);
        tv_save_picture.setOnClickListener(this);
        tv_set_charge_ammount.setOnClickListener(this);
        rl_business_type.setOnClickListener(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void onClick(View v) {
        if (v.getId() == R.id.ll_charge_record) {//收款记录
            PayRecordActivity.open(activity, "", "chargeBillRecord");
        } else if (v.getId() == R.id.tv_save_picture) {
            // Saves a code that never includes an amount: the URL is rebuilt from the current
            // actid, and the image is handed over through onNext. The progress dialog stays up
            // until the media scanner connects or the drawing fails.
            activity.showProgressDialog("正在保存图片...");
            Observable<Bitmap> observable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    logoBitmap = AppApplication.getInstance().getCenterBitmap(activity);
                    completeUrl = H5Api.personalChargeUrl + "?memid=" + HawkUtil.getUserId() + "&actid=" + actid;
                    bitmap = CodeUtils.createImage(completeUrl, (int) StringUtil.dp2px(160), (int) StringUtil.dp2px(160), logoBitmap, 30);
                    // Emits through onNext and never completes, so the subscriber below does all
                    // its work in onNext.
                    subscriber.onNext(bitmap);
                }
            });
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("actid", actid);
                            jsonObject.put("actname", actname);
                            // The picture util receives the code image and the activity info as
                            // JSON, and reports back through the listener, which is attached
                            // before startDraw is called.
                            final PersonalChargePictureUtil pictureUtil = new PersonalChargePictureUtil(activity, bitmap, jsonObject);
                            pictureUtil.setListener(new PersonalChargePictureUtil.Listener() {
                                @Override
                                public void onSuccess(final String path, String savePath) {
                                    // The scanner connection is created on the first successful
                                    // save and kept in a field; each save calls connect on it
                                    // again.
                                    if (mediaScannerConnection == null) {
                                        mediaScannerConnection = new MediaScannerConnection(activity.getBaseContext(), new MediaScannerConnection.MediaScannerConnectionClient() {
                                            @Override
                                            public void onMediaScannerConnected() {
                                                // Closes the save dialog first. An empty path counts
                                                // as a failure and disconnects without scanning;
                                                // otherwise a second dialog covers the scan.
                                                activity.closeProgressDialog();
                                                if (!TextUtils.isEmpty(path)) {
                                                    activity.showProgressDialog("正在刷新媒体库...");
                                                    mediaScannerConnection.scanFile(path, null);
                                                } else {
                                                    mediaScannerConnection.disconnect();
                                                    ToastUtils.showMessage("图片保存失败");
                                                }
                                            }

                                            @Override
                                            public void onScanCompleted(String s, Uri uri) {
                                                // The scan has finished, so the connection is
                                                // released and the saved path is shown to the user.
                                                activity.closeProgressDialog();
                                                mediaScannerConnection.disconnect();
                                                Log.e("SCAN", s);
                                                ToastUtils.showMessage("图片已保存至" + path);
                                            }
                                        });
                                    }
                                    mediaScannerConnection.connect();
                                }

                                @Override
                                public void onFail() {
                                    activity.closeProgressDialog();
                                    ToastUtils.showMessage("图片保存失败");
                                }
                            });
                            pictureUtil.startDraw();
                        }
                    });

        } else if (v.getId() == R.id.tv_set_charge_ammount) {//设置金额
            // Any tag other than "0" means an amount is shown, so this press clears it. amont
            // becomes "" and the code is redrawn synchronously on the main thread from completeUrl
            // with no amount parameter.
            if (!"0".equals(tv_set_charge_ammount.getTag().toString())) {//清除金额
                tv_set_charge_ammount.setTag("0");
                tv_set_charge_ammount.setText("设置金额");
                amont = "";
                tv_charge_amont.setText("");
                ll_amont.setAlpha(0f);
                Bitmap bitmap = CodeUtils.createImage(completeUrl, (int) StringUtil.dp2px(160), (int) StringUtil.dp2px(160), logoBitmap, 30);
                iv_charge_code_pic_m.setImageBitmap(bitmap);
            } else {
                // The tag is set once a positive amount arrives; the entered amount comes back as
                // event 26, not through onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                activity.startActivity(bundle, SetChargeAmontActivity.class);
            }
        } else if (v.getId() == R.id.rl_business_type) {
            // actArray is still null at this point unless getMoneyIndex has received a non-empty
            // list.
            BusinessSelectActivity.open(activity, actArray, actid);
        }
    }

    /**
     * Filled by the activity list response or by a business type event. Read by setContent, the
     * save path and the activity picker.
     */
    private String actid = "", actname = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SET_AMOUNT_REQUEST) {

        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    protected void onEventComing(EventCenter eventCenter) {
        // The amount arrives as text, and Double.parseDouble throws on text that is not a number.
        // A value above zero, such as "12.5", sets the tag to "1" and yields completeUrl +
        // "&amount=12.5". Zero or a negative value resets the tag and uses completeUrl alone.
        if (EventBusConst.SET_CHARGE_AMOUNT == eventCenter.getEventCode()) {//设置金额回传数据
            amont = eventCenter.getData().toString();
            if (Double.parseDouble(amont) > 0) {
                ll_amont.setAlpha(1f);
                tv_set_charge_ammount.setTag("1");
                tv_set_charge_ammount.setText("清除金额");
                tv_charge_amont.setText(amont);
                contentUrl = completeUrl + "&amount=" + amont;
            } else {
                tv_set_charge_ammount.setTag("0");
                tv_set_charge_ammount.setText("设置金额");
                ll_amont.setAlpha(0f);
                contentUrl = completeUrl;
            }
            // contentUrl and logoBitmap are read on the io thread, so setContent must already have
            // filled completeUrl and logoBitmap. Nothing is emitted, so the image is applied in
            // onCompleted.
            Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    saveAmountBitmap = CodeUtils.createImage(contentUrl, (int) StringUtil.dp2px(160), (int) StringUtil.dp2px(160), logoBitmap, 30);
                    subscriber.onCompleted();
                }
            });
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            iv_charge_code_pic_m.setImageBitmap(saveAmountBitmap);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {

                        }
                    });
        } else if (EventBusConst.SET_BUSINESS_TYPE == eventCenter.getEventCode()) {//选择类型发生变化
            // The event data is JSON text carrying actid and actname. setContent then rebuilds the
            // code, still appending the current amont.
            String data = eventCenter.getData().toString();
            JSONObject jsonObject = JSON.parseObject(data, JSONObject.class);
            actid = jsonObject.getString("actid");
            actname = jsonObject.getString("actname");
            setContent(actid, actname);
        }
    }

    /**
     * Filled by getMoneyIndex: cleared on every success and refilled only when the response lists
     * activities.
     */
    private List<JSONObject> actlist = new ArrayList<>();

    //获取活动列表
    private void getMoneyIndex() {
        // Fetches the default activity and the activity list. On success, setContent runs even
        // when the response is null, using whatever actid and actname were held before. On
        // failure, only a message is shown and no code is built.
        activity.showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).getMoneyIndex("")
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        activity.closeProgressDialog();
                        actlist.clear();
                        if (null != response) {
                            actid = response.getString("actid");
                            actname = response.getString("actname");
                            JSONArray jsonArray = response.getJSONArray("actlist");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                // The list is kept both as raw JSON text for the picker and as
                                // parsed objects.
                                actArray = jsonArray.toJSONString();
                                actlist = JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);
                            }
                        }
                        setContent(actid, actname);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        activity.closeProgressDialog();
                        showMessage("获取活动列表失败");
                    }
                });
    }
}
