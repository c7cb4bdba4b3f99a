/*
 * Hosts a web page in a WebView and exposes this activity to the page's JavaScript as the object
 * "app", so the page can read the token and app info, start payments, open native order, balance,
 * share and dialer screens, and close itself. Page load progress drives both a thin progress bar
 * and a white loading dialog, and links outside Httpbuid.BASE_URL are handed to other apps through
 * ACTION_VIEW. Payment requests from the page (payWay, mallPay) may first verify a trade password,
 * then submit to the server through AuthInfoApi and pass the response to a WXPayEntryActivity or
 * to the inherited payV2. WeChat results return later as EventBus events in onEventComing, and the
 * amount field carries the value shown on the success screen. JavaScript interface methods run off
 * the UI thread, so progress and share-poster work is posted to the two Handler fields, which run
 * on the thread that created the activity.
 */
package com.sylenix.upaythelife.activity.shops;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.http.RequestHeaderInterceptor;
import com.telsario.utils.AppManager;
import com.telsario.utils.DeviceUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.IntentUtil;
import com.telsario.utils.LogUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.mine.CommitOrderActivity;
import com.sylenix.upaythelife.activity.mine.TwoDimensionCodeActivity;
import com.sylenix.upaythelife.activity.mine.UMoneyActivity;
import com.sylenix.upaythelife.activity.payactivitys.AliPayBaseActivity;
import com.sylenix.upaythelife.activity.payactivitys.PaySuccessActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.dialog.PayPwdDialog;
import com.sylenix.upaythelife.utils.ShareProductPictureUtil;
import com.sylenix.upaythelife.views.LoadingDialogWhite;
import com.sylenix.upaythelife.views.ProgressWebKitView;
import com.sylenix.yuefutong.wxapi.WXPayEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.alrizo.sharesdk.ShareCallBack;
import com.alrizo.sharesdk.ShareDialog;
import com.alrizo.sharesdk.ShareType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends AliPayBaseActivity; payV2, applySchedulers, the progress dialog helpers and the
 * paySuccessFull/payFailed hooks overridden below all come from the superclass chain, since none
 * of them is defined here.
 */
public class PayWebKitViewActivty extends AliPayBaseActivity {
    public static final int REQUEST_CODE_VIDEO = 110;
    private static final int TYPE_URL = 1;//加载链接
    /**
     * With TYPE_DATA, initWebView renders the data field as HTML through loadDataWithBaseURL;
     * openUrl only ever stores TYPE_URL.
     */
    private static final int TYPE_DATA = 2;//加载html数据
    private ProgressWebKitView mWebView;
    private PayPwdDialog payPwdDialog;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String url;
    private String data;
    /**
     * Raw JSON text passed by the caller under the "data" key; buyBtn copies its roleid and
     * buyamount into each product it sends to the order screen.
     */
    private String dataStr;
    /**
     * Starts as the caller's title and is overwritten by each meaningful page title that
     * onReceivedTitle receives.
     */
    private String titleStr;
    /**
     * Last title the page reported, including empty or placeholder titles; it is only the fallback
     * when the caller gave no title.
     */
    private String titleWeb;
    private boolean displayTitleBar;
    private TextView titleView;
    private View titleBar;
    private int type = TYPE_URL;
    /**
     * Amount of the payment in progress, set by payWay and mallPay, and read when the success
     * screen is opened from paySuccessFull or onEventComing; "0.00" is shown if neither has run.
     */
    private String amount = "0.00";
    /**
     * Created in initWebView; both white-dialog helpers return early while it is still null.
     */
    private LoadingDialogWhite progressWhiteDialog;


    /**
     * Packs the arguments under the keys that onGetBundle reads back, always with TYPE_URL; for
     * example openUrl(a, "Mall", BASE_URL + "/shop", true, null) opens the page with its title bar
     * visible and with nothing to merge in buyBtn.
     */
    public static void openUrl(BaseActivity activity, String title, String url, boolean displayTitleBar, String dataStr) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putInt("type", TYPE_URL);
        bundle.putBoolean("displayTitleBar", displayTitleBar);
        bundle.putString("data", dataStr);
        activity.startActivity(bundle, PayWebKitViewActivty.class);
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        titleStr = bundle.getString("title");
        url = bundle.getString("url");
        type = bundle.getInt("type");
        dataStr = bundle.getString("data");
        displayTitleBar = bundle.getBoolean("displayTitleBar");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tbs_webkitview;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initActivity(Bundle savedInstanceState) {

        titleBar = findViewByid(R.id.rl_title_bar);
        titleBar.setVisibility(displayTitleBar ? View.VISIBLE : View.GONE);
        setTitleBar(TextUtils.isEmpty(titleStr) ? titleWeb : titleStr);
        titleView = findViewById(R.id.tv_title);
        mWebView = findViewByid(R.id.webView);

        findViewByid(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon walks back through web history first and only leaves the activity
                // when there is no page left to return to.
                if (mWebView.canGoBack()) mWebView.goBack();
                else
                    finish();
            }
        });

        findViewByid(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initWebView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//加载JS
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);//允许访问文件
        webSettings.setBuiltInZoomControls(false);//是否显示缩放按钮，默认false
        // Every public method below marked @JavascriptInterface becomes callable from the page as
        // app.methodName(...); methods without the annotation stay hidden from JavaScript.
        mWebView.addJavascriptInterface(this, "app");
        // LOAD_NO_CACHE makes every load, including pull-to-refresh reloads, fetch from the
        // network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        // Compatibility mode lets an HTTPS page load some HTTP sub-resources instead of blocking
        // all of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);


        //请求头
        String curVersion = DeviceUtil.getVersionName(activity);
        // Appends "/UlifeApp/android/<versionName>" to the default user agent so server pages can
        // tell they run inside this app and which version it is.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/UlifeApp/android/" + curVersion);
        Log.e("useragent", webSettings.getUserAgentString());

        progressWhiteDialog = new LoadingDialogWhite(this);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 both the bar and the white dialog are hidden; below 40 the dialog is
                // shown, which is a no-op if it is already up. For example 10 shows the dialog and
                // sets the bar to 10, 60 only moves the bar, and 100 hides both.
                if (newProgress == 100) {
                    // 网页加载完成
                    mWebView.progressbar.setVisibility(View.GONE);
                    closeWhiteProgressDialog();
                } else {
                    // 加载中
                    if (newProgress < 40) {
                        showWhiteProgressDialog("");
                    }
                    if (mWebView.progressbar.getVisibility() == View.GONE)
                        mWebView.progressbar.setVisibility(View.VISIBLE);
                    mWebView.progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                PayWebKitViewActivty.this.titleWeb = title;
                if (!TextUtils.isEmpty(title) && !"正在加载".equals(title)) {
                    PayWebKitViewActivty.this.titleStr  = title;
                    titleView.setText(title);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // Returning true promises the WebView that this callback will be answered;
                // onActivityResultAboveL answers it, with null on cancel, and then clears the
                // field.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            // These overloads carry no @Override; they match the signatures older WebView
            // implementations look up, and each stores the single-Uri callback that
            // onActivityResult later completes.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL that does not start with Httpbuid.BASE_URL, including the app schemes
                // listed, goes to ACTION_VIEW; for example "tel:123" opens the dialer, while
                // BASE_URL + "/order" stays in this WebView.
                LogUtil.simpleLog("shouldOverrideUrlLoading=" + url);
                try {
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮箱
                            || url.startsWith("tel:")//电话
                            || url.startsWith("dianping://")//大众点评
                            || !url.startsWith(Httpbuid.BASE_URL))//站外网页交给浏览器，不带app接口
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP,
                    // 会导致crash)
                    return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转，避免弹出上面的错误页面
                }
                // In-site URLs are loaded explicitly and true is returned, so every navigation is
                // decided here rather than by the WebView's default handling.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("WebViewFinish", url);
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                    if (mWebBackForwardList.getCurrentIndex() > 0) {
                        mWebView.goBack();
                        handled = true;
                    } else {
                        finish();
                        handled = true;
                    }
                }
                return handled;
            }
        });

        // Chooses the first load by the type read in onGetBundle; any other value, such as the 0
        // from a missing key, loads nothing.
        switch (type) {
            case TYPE_URL:
                mWebView.loadUrl(url);
                break;
            case TYPE_DATA:
                mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                break;
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh is called right after reload starts, so the pull animation ends
                // without waiting for the page; loading feedback comes from the progress bar
                // instead.
                mWebView.reload();
                refreshlayout.finishRefresh();
            }
        });

        // Only pull-down refresh stays active: load-more, auto load-more and over-scroll drag are
        // all switched off, and appRefresh can later turn refresh off as well.
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setEnableOverScrollDrag(false);

    }

    @JavascriptInterface
    public String getToken() {
        return HawkUtil.getToken();
    }

    @JavascriptInterface
    //获取App关键信息appid/sign
    public String getAppInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appid", RequestHeaderInterceptor.appId);
        jsonObject.put("sign", RequestHeaderInterceptor.sign);
        jsonObject.put("token", HawkUtil.getToken());
        jsonObject.put("themecolor", HawkUtil.getTitle_ThemeColor());
        return jsonObject.toJSONString();
    }

    @JavascriptInterface
    //获取实时时间戳（长整型时间戳：毫秒）
    public String getTimestamp() {
        return System.currentTimeMillis() + "";
    }


    @JavascriptInterface
    //金额，备注（非必填）,支付方式（1-U币,2-微信支付，3-支付宝支付）
    public void payWay(String payInfo) {
        if (StringUtil.isEmpty(payInfo))
            return;
        if (StringUtil.isEmpty(payInfo))
            return;
        JSONObject infoJsonObject = JSONObject.parseObject(payInfo);
        // A null parse result, for example from blank JSON text, ends the call before any field is
        // read.
        if (infoJsonObject == null)
            return;
        String amount = infoJsonObject.getString("amount");
        // Kept in the field so the success screen shown after the payment, whether from
        // paySuccessFull or onEventComing, displays this amount.
        this.amount = amount;
        String remark = infoJsonObject.getString("remark");
        //支付类型: 1-u币支付；2-微信；3-支付宝
        String paytype = infoJsonObject.getString("payType");
        String token = infoJsonObject.getString("token");
        String payermemid = infoJsonObject.getString("memId");//用户memId
        String useUcoin = infoJsonObject.getString("useUcoin");//    否    是否使用U币抵扣：Y-是，N-否
        String actId = infoJsonObject.getString("actId");//    否    活动ID
        if (StringUtil.isEmpty(paytype))
            return;
        if ("1".equals(paytype)) {
            // When isHasTradePwd returns false nothing more happens in this method; the U-coin
            // payment starts only for a user who has a trade password.
            if (AppApplication.getInstance().isHasTradePwd(activity, "1"))
                showPayPwdDialog(payermemid, amount, paytype, useUcoin, remark, actId);
        } else if ("2".equals(paytype) || "3".equals(paytype)) {
            scanPaySub(payermemid, amount, paytype, useUcoin, remark, actId);
        }
    }


    @JavascriptInterface
    public void buyBtn(String productJsonStr) {
        Intent intent = new Intent(activity, CommitOrderActivity.class);
        Bundle bundle = new Bundle();
        JSONObject productJson = JSON.parseObject(productJsonStr);
        if (!StringUtil.isEmpty(dataStr)) {
            JSONObject cardObject = JSON.parseObject(dataStr);
            productJson.put("roleid", cardObject.getString("roleid"));
            productJson.put("buyamount", cardObject.getString("buyamount"));
        }

        bundle.putString("data", productJson.toJSONString());
        intent.putExtras(bundle);
        AppManager.getInstance().addActivity(activity);
        startActivity(intent);
    }

    @Override
    public void paySuccessFull(String result) {
        PaySuccessActivity.open(activity, amount, "scan");
        PayWebKitViewActivty.this.finish();
    }

    @Override
    public void payFailed(String faileResult) {
        new TipMyDialog(activity, "温馨提示", faileResult, "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
            @Override
            public void onConfirm(TipMyDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    @JavascriptInterface
    public void closeMallH5() {
        finish();
    }


    @JavascriptInterface
    public void getQrcode(String data) {
        if (handlerShare != null) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("data", data);
            msg.setData(bundle);
            handlerShare.sendMessage(msg);
        }
    }


    /**
     * Builds a shareable product poster: it loads "oemlogo", then "proImg", then encodes "code" as
     * a QR image, hands all three bitmaps and the JSON to ShareProductPictureUtil, and opens a
     * product ShareDialog with the result. The progress dialog opened here is closed by onError,
     * onSuccess or onFail.
     */
    Handler handlerShare = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null)
                return;

            String data = msg.getData().getString("data");
            // Empty data returns before the progress dialog opens, so nothing is left to close.
            if (StringUtil.isEmpty(data))
                return;
            showProgressDialog("正在生成图片...");
            ShareDialog shareDialog = new ShareDialog(activity);
            final JSONObject jsonObject = JSON.parseObject(data);
            Glide.with(activity)
                    .load(jsonObject.getString("oemlogo"))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            final Bitmap logoBitmap = resource;
                            // The product image loads only inside the logo callback, so both
                            // bitmaps exist before drawing; if either load never reaches
                            // onResourceReady, the chain stops with the progress dialog still
                            // showing.
                            Glide.with(activity)
                                    .load(jsonObject.getString("proImg"))
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, final GlideAnimation<? super Bitmap> glideAnimation) {
                                            final Bitmap productBitmap = resource;
                                            Observable<Bitmap> observable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
                                                @Override
                                                public void call(Subscriber<? super Bitmap> subscriber) {
                                                    String code = jsonObject.getString("code");
                                                    // The QR bitmap is 66dp square, converted to pixels
                                                    // for the current screen density.
                                                    Bitmap bitmapQrcode = CodeUtils.createImage(code, (int) StringUtil.dp2px(66), (int) StringUtil.dp2px(66), null, 0);
                                                    subscriber.onNext(bitmapQrcode);
                                                }
                                            });
                                            // subscribeOn(io) keeps QR encoding off the main
                                            // thread, and observeOn(mainThread) brings the bitmap
                                            // back to the main thread for drawing and showing the
                                            // dialog.
                                            observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Bitmap>() {
                                                @Override
                                                public void onCompleted() {
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    closeProgressDialog();
                                                }

                                                @Override
                                                public void onNext(Bitmap bitmap) {
                                                    final ShareProductPictureUtil shareProductPictureUtil =
                                                            new ShareProductPictureUtil(activity, jsonObject, logoBitmap, productBitmap, bitmap);
                                                    shareProductPictureUtil.setListener(new ShareProductPictureUtil.Listener() {
                                                        @Override
                                                        public void onSuccess(final Bitmap bitmapAll) {
                                                            closeProgressDialog();
                                                            shareDialog.setShareType(shareDialog.TYPE_PRODUCT);
                                                            shareDialog.setBitmap(bitmapAll);
                                                            shareDialog.initData();
                                                            shareDialog.show("", "", "", "");
                                                        }

                                                        @Override
                                                        public void onFail() {
                                                            closeProgressDialog();
                                                            showMessage("生成图片错误");
                                                        }
                                                    });
                                                    // Drawing starts only after the listener is set, so
                                                    // its onSuccess or onFail result always has a
                                                    // receiver.
                                                    shareProductPictureUtil.startDraw();
                                                }
                                            });
                                        }
                                    });
                        }
                    });
        }
    };

    @JavascriptInterface
    public void toAppBalance() {
        //币种(YE余额,UB U币,BF积分,SN点阅分)
        UMoneyActivity.open(activity, "YE", "");
    }

    @JavascriptInterface
    public void toAppUcoin() {
        //币种(YE余额,UB U币,BF积分,SN点阅分)
        UMoneyActivity.open(activity, "UB", "");
    }

    @JavascriptInterface
    public void inviteFriend() {
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setShareCall(new ShareCallBack() {
            @Override
            public void callBack(ShareType type) {
                if (type.equals(ShareType.TwoCode)) {//邀请卡
                    TwoDimensionCodeActivity.open(activity);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }
        });
        if (!AppApplication.getInstance().canShared())
            return;
        String shareUrl = AppApplication.getInstance().getShareUrl();
        if (StringUtil.isEmpty(shareUrl))
            return;
        shareDialog.show(ShareDialog.appTitle, shareUrl, AppApplication.getInstance().getAppDes(), null);
    }

    @JavascriptInterface
    public void appServtel(final String phoneNumner) {
        if (StringUtil.isEmpty(phoneNumner))
            return;
        new TipMyDialog(activity, "温馨提示", "联系客服" + phoneNumner, "取消", new TipMyDialog.TipMyDialogOnCancel() {
            @Override
            public void onCancel(TipMyDialog dialog) {
                dialog.dismiss();
            }
        }, "呼叫", new TipMyDialog.TipMyDialogOnConfirm() {
            @Override
            public void onConfirm(TipMyDialog dialog) {
                dialog.dismiss();
                IntentUtil.callPhone(activity, phoneNumner);
            }
        }).show();
    }

    @JavascriptInterface
    public void mallPay(String payarray) {
        String params = StringUtil.base64ToString(payarray);
        JSONObject jsonObject = (JSONObject) JSON.parse(params);
        String orderno = jsonObject.getString("orderno");
        String realamount = jsonObject.getString("realamount");
        amount = realamount;
        String payType = jsonObject.getString("payType");
        if (jsonObject != null) {
            if (jsonObject.getString("payType").equals("1")) {

                // Only the middle amount slot is filled, so the dialog shows realamount with empty
                // text on either side.
                PayPwdDialog payProductDialog = new PayPwdDialog(activity).build();
                payProductDialog.setAmount("", realamount, "");

                payProductDialog.setOnCheckPwdCallBack(new PayPwdDialog.OnCheckPwdCallBack() {
                    @Override
                    public void checkPwdCallBack(String pwd) {
                        // A non-empty message makes handler show the progress dialog;
                        // handleCloseProgress in both callbacks below closes it again.
                        if (handler != null) {
                            Message message = new Message();
                            message.obj = "正在验证支付密码...";
                            handler.sendMessage(message);
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("password", pwd);
                        Httpbuid.httpbuid.createApi(AuthInfoApi.class).checkTradePwd(jsonObject.toJSONString())
                                .compose(activity.applySchedulers())
                                .subscribe(new RequestCallBackStr<JSONObject>() {
                                    @Override
                                    public void success(JSONObject response, String msg) throws JSONException {
                                        handleCloseProgress();
                                        // Only a verified password leads to submitting the order;
                                        // payType, orderno and realamount are the values decoded
                                        // above.
                                        payProductSub(orderno, payType, realamount);
                                    }

                                    @Override
                                    public void fail(String errCode, String errStr) {
                                        handleCloseProgress();
                                        // A wrong password only shows a message; no order is
                                        // submitted.
                                        showMessage("密码错误，请重新输入");
                                    }
                                });
                    }
                });
                payProductDialog.setOnFinishCallBack(new PayPwdDialog.OnFinishCallBack() {
                    @Override
                    public void onFinish(String pwd) {
                    }
                });
                payProductDialog.show();
            } else {
                payProductSub(orderno, payType, realamount);
            }

        }
    }

    private void get() {

    }

    @JavascriptInterface
    public void closePage() {
        finish();
    }

    @JavascriptInterface
    public void appRefresh(boolean isCloseRefresh) {
        if (isCloseRefresh) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setEnableOverScrollDrag(false);
        } else
            refreshLayout.setEnableRefresh(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
            closeWhiteProgressDialog();
        }
    }


    /**
     * 提交商品订单
     */
    private void payProductSub(final String orderNo, final String payType, final String realAmount) {
        if (handler != null) {
            Message message = new Message();
            message.obj = "正在提交订单";
            handler.sendMessage(message);
        }

        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderNo", orderNo);
        jsonObject.put("payType", payType);

        Httpbuid.httpbuid.createApi(AuthInfoApi.class).appSubProduct(jsonObject.toJSONString())
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        handleCloseProgress();
                        switch (payType) {
                            /**
                             * 支付类型:
                             * <br>1-余额支付
                             * <br>2-微信支付
                             * <br>3-支付宝支付
                             */
                            case "1":   //余额支付
                                PaySuccessActivity.open(activity, realAmount, "scan");
                                break;
                            case "2":   //微信支付
                                // Two WXPayEntryActivity classes exist in different packages, and
                                // the app_name resource decides which one receives the order, so
                                // each app build uses its own entry screen.
                                if (getResources().getString(R.string.app_name).equals("粤付通")) {
                                    WXPayEntryActivity.open(activity, response.toJSONString(), "1");
                                } else {
                                    com.sylenix.upaythelife.wxapi.WXPayEntryActivity.open(activity, response.toJSONString(), "1");
                                }
                                break;
                            case "3":
                                if (response != null) {
                                    // The server returns the payment order string Base64 encoded;
                                    // it is decoded and trimmed before payV2 so stray whitespace
                                    // does not reach the payment call.
                                    String orderinfoBase64 = response.getString("orderinfo");
                                    String orderStr = StringUtil.base64ToString(orderinfoBase64).trim();
                                    payV2(orderStr);
                                }
                                break;
                        }
                        // Registered after every successful submission, whatever branch ran, as
                        // buyBtn does before opening the order screen.
                        AppManager.getInstance().addActivity(activity);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        handleCloseProgress();
                        new TipMyDialog(activity, "温馨提示", errStr, "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                            @Override
                            public void onConfirm(TipMyDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                });
    }

    //扫码支付
    private void scanPaySub(String memId, final String amount, final String payType, final String uCoin, final String remark, final String actId) {
        // Submits a scan-style payment with memId, amount, payType, useUcoin, remark and actId.
        // The server response is routed for payType "2" to a WXPayEntryActivity and for "3" to
        // payV2 after Base64 decoding, the same way payProductSub does.
        JSONObject json = new JSONObject();
        json.put("memId", memId);
        json.put("amount", amount);
        json.put("payType", payType);
        json.put("useUcoin", uCoin);
        json.put("remark", remark);
        json.put("actId", actId);
        if (handler != null) {
            Message message = new Message();
            message.obj = "正在提交订单";
            handler.sendMessage(message);
        }

        Httpbuid.httpbuid.createApi(AuthInfoApi.class).scanPaySub(json.toJSONString())
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        handleCloseProgress(); //关闭提示框
                        // WeChat results arrive later through onEventComing, while payType "3"
                        // results reach the paySuccessFull or payFailed hooks.
                        if ("2".equals(payType)) {
                            if (getResources().getString(R.string.app_name).equals("粤付通")) {
                                WXPayEntryActivity.open(activity, response.toJSONString(), "1");
                            } else {
                                com.sylenix.upaythelife.wxapi.WXPayEntryActivity.open(activity, response.toJSONString(), "1");
                            }
                            AppManager.getInstance().addActivity(activity);
                        } else if ("3".equals(payType)) {
                            if (response != null) {
                                String orderinfoBase64 = response.getString("orderinfo");
                                String orderStr = StringUtil.base64ToString(orderinfoBase64).trim();
                                payV2(orderStr);
                            }
                        }
                        AppManager.getInstance().addActivity(activity);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        handleCloseProgress(); //关闭提示框
                        new TipMyDialog(activity, "温馨提示", errStr, "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                            @Override
                            public void onConfirm(TipMyDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        String resultStr = "";
        int payResultCode = 0;
        if (eventCenter.getEventCode() == EventBusConst.WX_PAY_RESULT_WEB) {
            payResultCode = Integer.parseInt(eventCenter.getData().toString());
            switch (payResultCode) {
                case 0:  //支付成功
                    PaySuccessActivity.open(activity, amount, "scan");
                    if (AppManager.getInstance().containActivity(PayWebKitViewActivty.class))
                        AppManager.getInstance().finishActivity(PayWebKitViewActivty.class);
                    finish();
                    break;
                case -2:  //支付取消
                    resultStr = getResources().getString(R.string.errcode_cancel);
                    break;
                case -4:  //支付被拒绝
                    resultStr = getResources().getString(R.string.errcode_deny);
                    break;
                case -5:
                    resultStr = getResources().getString(R.string.errcode_unsupported);
                    break;
                default:
                    resultStr = "未知错误";
                    break;
            }
        } else {
            // payResultCode stays 0 here, so the check below shows no dialog for events from other
            // sources.
            resultStr = "未知错误";
        }
        // The dialog is only shown for a non-zero code, so success never shows an error dialog;
        // for example -2 shows the errcode_cancel text.
        if (payResultCode != 0 && !StringUtil.isEmpty(resultStr)) {
            new TipMyDialog(activity, "温馨提示", resultStr, "", null, "我知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                @Override
                public void onConfirm(TipMyDialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * 输入支付密码弹窗
     */
    private void showPayPwdDialog(final String memId, final String amount, final String payType, final String uCoin, final String remark, final String actId) {
        payPwdDialog = new PayPwdDialog(activity).build();
        payPwdDialog.setOnFinishCallBack(new PayPwdDialog.OnFinishCallBack() {
            @Override
            public void onFinish(String pwd) {
            }
        });

        payPwdDialog.setOnCheckPwdCallBack(new PayPwdDialog.OnCheckPwdCallBack() {
            @Override
            public void checkPwdCallBack(String pwd) {
                payPwdDialog.dissmiss();
                checkTradePwd(pwd, memId, amount, payType, uCoin, remark, actId);
            }
        });

        payPwdDialog.show();
    }

    //验证输入的交易密码是否正确
    public void checkTradePwd(String pwd, final String memId, final String amount, final String payType, final String uCoin, final String remark, final String actId) {
        if (handler != null) {
            Message message = new Message();
            message.obj = "正在验证支付密码";
            handler.sendMessage(message);
        }
        Map<String, String> map = new HashMap<>();
        map.put("password", pwd);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .checkTradePwd(JsonUtil.toJson(map))
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        handleCloseProgress(); //关闭提示框
                        scanPaySub(memId, amount, payType, uCoin, remark, actId);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        handleCloseProgress(); //关闭提示框
                        activity.showMessage(errStr);
                    }
                });
    }

    /**
     * An empty message is the signal for handler to close the progress dialog rather than show it.
     */
    private void handleCloseProgress() {
        if (handler != null) {
            Message message = new Message();
            message.obj = "";
            handler.sendMessage(message);
        }
    }

    // 非空消息显示进度框，空消息关闭进度框
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a non-null String, because toString is called on it; every sender in
            // this class passes either a status text or "".
            if (msg != null) {
                if (!StringUtil.isEmpty(msg.obj.toString())) {
                    showProgressDialog(msg.obj.toString());
                } else {
                    closeProgressDialog();
                }
            }
        }
    };

    /**
     * Single-Uri callback stored by the openFileChooser overloads; onActivityResult completes it
     * and then nulls it.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Uri-array callback stored by onShowFileChooser; when both fields are set, this one takes
     * precedence.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code that ties the picker result back to the pending file callback.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * Opens a system chooser for any openable image; the pick returns to onActivityResult under
     * FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == uploadMessageAboveL && null == uploadMessage) return;
            else {
                // null when the user cancelled or returned no Intent, so the page sees an empty
                // selection instead of a stale file.
                Uri result = data != null && resultCode == RESULT_OK ? data.getData() : null;
                if (uploadMessageAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, data);
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is answered even with null, which completes the WebView's file request so a
        // later upload can open the chooser again; it is then cleared so one pick answers only one
        // request.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * 显示loading
     */
    public void showWhiteProgressDialog(final String message) {
        if (progressWhiteDialog == null || progressWhiteDialog.isShowing())
            return;

        progressWhiteDialog.setCanceledOnTouchOutside(false);
        progressWhiteDialog.show();
        progressWhiteDialog.startAnim();
    }

    /**
     * 关闭loading
     */
    public void closeWhiteProgressDialog() {
        if (progressWhiteDialog == null || !progressWhiteDialog.isShowing())
            return;
        progressWhiteDialog.stopAnim();
        progressWhiteDialog.dismiss();
    }

}
