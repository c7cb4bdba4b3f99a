/*
 * Hosts a web page in a Tencent X5 WebView and exposes this activity to the page's JavaScript
 * under the name "app". Through that bridge the page can read the session token and signing
 * values, open native screens, share, call support, or start a payment. openUrl packs the launch
 * values into a Bundle, onGetBundle reads them back, and initActivity then calls initWebView to
 * configure the view and load the page. A payment runs as an optional trade-password check, then a
 * submit request, then a success screen, a WXPayEntryActivity or the inherited payV2. The shared
 * handler shows and closes the progress dialog, and imageUri with the two upload callbacks carries
 * a file-chooser request across onActivityResult.
 */
package com.sylenix.upaythelife.activity.payactivitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.fanyouquan.tbslib.ProgressWebView;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.mine.CommitOrderActivity;
import com.sylenix.upaythelife.activity.mine.TwoDimensionCodeActivity;
import com.sylenix.upaythelife.activity.mine.UMoneyActivity;
import com.sylenix.upaythelife.activity.shops.ShareShopActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.dialog.PayPwdDialog;
import com.sylenix.yuefutong.wxapi.WXPayEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.alrizo.sharesdk.ShareCallBack;
import com.alrizo.sharesdk.ShareDialog;
import com.alrizo.sharesdk.ShareType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PayWebViewActivty extends AliPayBaseActivity {
    /**
     * Pull-to-refresh container bound from the layout; initWebView attaches a listener that
     * reloads the page.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Select the load call in initWebView's switch; openUrl always writes TYPE_URL.
     */
    private static final int TYPE_URL = 1;
    private static final int TYPE_DATA = 2;

    /**
     * Read from the bundle and applied once in initActivity to show or hide the title bar.
     */
    private boolean displayTitleBar;
    private View titleBar;
    private ProgressWebView mWebView;
    /**
     * titleStr starts as the caller's title and is replaced by any real page title; titleWeb holds
     * the last title the page reported, even empty ones.
     */
    private String titleStr, titleWeb;
    private TextView titleView;
    private String data, url;
    /**
     * Optional JSON string from the caller; buyBtn copies its roleid and buyamount into the order
     * data.
     */
    private String dataStr;
    /**
     * onGetBundle overwrites this default with getInt("type"), which returns 0 when the key is
     * absent; 0 matches neither case in initWebView, so no page is loaded.
     */
    private int type = TYPE_URL;

    /**
     * The bundle keys written here must match those read in onGetBundle; the caller's
     * startActivity(Bundle, Class) helper starts this activity with them.
     */
    public static void openUrl(BaseActivity activity, String title, String url, boolean displayTitleBar, String dataStr) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putInt("type", TYPE_URL);
        bundle.putBoolean("displayTitleBar", displayTitleBar);
        bundle.putString("data", dataStr);
        activity.startActivity(bundle, PayWebViewActivty.class);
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
        return R.layout.activity_tbs_webview;
    }

    /**
     * Runs after onGetBundle; it wires the title bar and buttons, then calls initWebView, which
     * loads the page.
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {
        titleBar = findViewByid(R.id.rl_title_bar);
        titleBar.setVisibility(displayTitleBar ? View.VISIBLE : View.GONE);
        // On first creation titleWeb is still null, so an empty caller title sets a null title
        // until onReceivedTitle supplies one.
        setTitleBar(TextUtils.isEmpty(titleStr) ? titleWeb : titleStr);
        titleView = findViewById(R.id.tv_title);
        mWebView = findViewByid(R.id.webView);
        // Back steps through the page history and only closes the activity once no earlier page is
        // left.
        findViewByid(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        // Close ends the activity at once, whatever history the WebView still holds.
        findViewByid(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initWebView();
    }

    /**
     * Same history-first rule as the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();

        } else {
            finish();
        }
    }

    public int PROGRESS_OPEN = 1;
    public int PROGRESS_CLOSE = 2;

    /**
     * Settings, the JavaScript bridge and both clients are set before the load call, so the first
     * page already sees the custom user agent and the "app" object.
     */
    private void initWebView() {
        //设置Setting
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 启用js
        webSettings.setDomStorageEnabled(true);// 使用localStorage则必须打开
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        // Every @JavascriptInterface method of this activity becomes callable from page script as
        // app.methodName(...).
        mWebView.addJavascriptInterface(this, "app");
        // With caching off, every load and reload fetches from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String curVersion = DeviceUtil.getVersionName(activity);
        // Appends the app version, so for a version name of 2.1.0 the agent ends with
        // "/UlifeApp/android/2.1.0" and the server and page scripts can see which app build is
        // calling.
        webSettings.setUserAgent(webSettings.getUserAgentString() + "/UlifeApp/android/" + curVersion);
        Log.e("useragent", webSettings.getUserAgentString());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value, for example 40, makes it visible again if
                // hidden and sets it to 40, so a new navigation shows the bar once more.
                if (newProgress == 100) {
                    mWebView.progressbar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (mWebView.progressbar.getVisibility() == View.GONE) {
                        mWebView.progressbar.setVisibility(View.VISIBLE);
                    }
                    mWebView.progressbar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleWeb = title;
                if (!TextUtils.isEmpty(title) && !"正在加载".equals(title)) {
                    titleStr = title;
                    titleView.setText(title);
                }
            }


            // Stores the callback and opens the chooser; returning true takes ownership of
            // filePathCallback, which must later receive onReceiveValue, as onActivityResultAbovel
            // does.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAbovel = filePathCallback;
                take();
                return true;
            }

            // Single-Uri chooser variants; each stores uploadMsg in mUploadMessage for
            // onActivityResult to answer, then opens the same chooser through take().
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String captrure) {
                mUploadMessage = uploadMsg;
                take();
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.simpleLog("shouldOverrideUrlLoading=" + url);
                try {
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("dianping://")
                            || !url.startsWith(Httpbuid.BASE_URL)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, PayWebViewActivty.this.url);
            }
        });
        mWebView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isExit = true;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                } else {
                    isExit = false;
                }
                return isExit;
            }
        });
        //设置加载的页面
        switch (type) {
            case TYPE_URL:
                mWebView.loadUrl(url);
                break;
            case TYPE_DATA:
                // With a null base URL, the HTML in data loads without an origin of its own.
                mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                break;
        }
        // finishRefresh ends the pull animation right after reload is requested, without waiting
        // for the page to finish loading.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mWebView.reload();
                refreshlayout.finishRefresh();
            }
        });
    }


    @JavascriptInterface
    public String getToken() {
        return HawkUtil.getToken();
    }

    @JavascriptInterface
    public String getAppInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appid", RequestHeaderInterceptor.appId);
        jsonObject.put("sign", RequestHeaderInterceptor.sign);
        jsonObject.put("token", HawkUtil.getToken());
        jsonObject.put("themecolor", HawkUtil.getTitle_ThemeColor());
        return jsonObject.toJSONString();
    }

    @JavascriptInterface
    public String getTimestamp() {
        return System.currentTimeMillis() + "";
    }

    @JavascriptInterface
    public void payWay(String payInfo) {
        String info = StringUtil.base64ToString(payInfo);
        if (!StringUtil.isEmpty(info)) {
            JSONObject infoJsonObject = JSONObject.parseObject(info);
            if (infoJsonObject != null) {
                Log.e("payinfo", infoJsonObject.toJSONString());
                amount = infoJsonObject.getString("amount");
                String remark = infoJsonObject.getString("remark");
                String paytype = infoJsonObject.getString("payType");
                String token = infoJsonObject.getString("token");
                String payermemid = infoJsonObject.getString("memId");
                String useUcoin = infoJsonObject.getString("useUcoin");
                if (!StringUtil.isEmpty(paytype)) {
                    if ("1".equals(paytype)) {
                        boolean hasTradePwd = AppApplication.getInstance().isHasTradePwd(activity, "1");
                        if (hasTradePwd) {
                            showPayPwdDialog(payermemid, amount, paytype, useUcoin);
                        } else {

                        }
                    } else if ("2".equals(paytype)) {

                    } else if ("3".equals(paytype)) {

                    }
                }
            }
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
        typeForSuccess = "";
        finish();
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
        if (!StringUtil.isEmpty(data)) {
            ShareShopActivity.open(activity, data);
        }
    }

    @JavascriptInterface
    public void toAppBalance() {
        UMoneyActivity.open(activity, "YE", "");
    }

    @JavascriptInterface
    public void toAppUcoin() {
        UMoneyActivity.open(activity, "UB", "");
    }


    @JavascriptInterface
    public void inviteFriend() {
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setShareCall(new ShareCallBack() {

            @Override
            public void callBack(ShareType type) {
                if (type.equals(ShareType.TwoCode)) {
                    TwoDimensionCodeActivity.open(activity);
                }
            }

            @Override
            public void onError(Platform platform, int errorCode, Throwable throwable) {

            }

        });
        if (AppApplication.getInstance().canShared()) {
            String shareUrl = AppApplication.getInstance().getShareUrl();
            if (!StringUtil.isEmpty(shareUrl)) {
                shareDialog.show(ShareDialog.appTitle, shareUrl, AppApplication.getInstance().getAppDes(), null);
            }
        }
    }

    @JavascriptInterface
    public void appServtel(final String phoneNumner) {
        if (!StringUtil.isEmpty(phoneNumner)) {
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
    }

    @JavascriptInterface
    public void mallPay(String payarray) {
        typeForSuccess = PAY_PRODUCT;
        String params = StringUtil.base64ToString(payarray);
        JSONObject jsonObject = (JSONObject) JSON.parse(params);
        final String orderno = jsonObject.getString("orderno");
        final String realamount = jsonObject.getString("realamount");
        amount = realamount;
        final String payType = jsonObject.getString("payType");
        if (jsonObject != null) {
            if (jsonObject.getString("payType").equals("1")) {

                PayPwdDialog payProductDialog = new PayPwdDialog(activity).build();
                payProductDialog.setAmount("", realamount, "");
                payProductDialog.setOnCheckPwdCallBack(new PayPwdDialog.OnCheckPwdCallBack() {
                    @Override
                    public void checkPwdCallBack(String pwd) {
                        // A non-empty message string makes the handler show a progress dialog;
                        // handleCloseProgress later sends an empty one to close it.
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
                                        // Only a confirmed password submits the order; a failure
                                        // shows a retry message and leaves the order unsubmitted.
                                        handleCloseProgress();
                                        payProductSub(orderno, payType, realamount);
                                    }

                                    @Override
                                    public void fail(String errCode, String errStr) {
                                        handleCloseProgress();
                                        PayWebViewActivty.this.showMessage("密码错误，请重新输入");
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
        }
    }


    /**
     * Submits the order number and payType, then branches on payType. "1" opens the success screen
     * with realAmount, "2" passes the response JSON to one of two WXPayEntryActivity classes
     * chosen by comparing the app_name string, and "3" decodes the Base64 orderinfo into a trimmed
     * order string for payV2. Any other type only closes the progress dialog; every success ends
     * by registering this activity with AppManager.
     */
    private void payProductSub(String orderNo, final String payType, final String realAmount) {
        if (handler != null) {
            Message message = new Message();
            message.obj = "正在提交订单";
            handler.sendMessage(message);
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderNo", orderNo);
        jsonObject.put("payType", payType);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).appSubProduct(jsonObject.toJSONString())
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        handleCloseProgress();
                        switch (payType) {
                            case "1":
                                PaySuccessActivity.open(activity, realAmount, "scan");
                                typeForSuccess = "";
                                break;
                            case "2":
                                // The app_name resource decides which package's WXPayEntryActivity
                                // handles the response.
                                if (getResources().getString(R.string.app_name).equals("粤付通")) {
                                    WXPayEntryActivity.open(activity, response.toJSONString(), "1");
                                } else {
                                    com.sylenix.upaythelife.wxapi.WXPayEntryActivity.open(activity, response.toJSONString(), "1");
                                }
                                break;
                            case "3":
                                if (response != null) {
                                    String orderinfoBase64 = response.getString("orderinfo");
                                    String orderStr = StringUtil.base64ToString(orderinfoBase64).trim();
                                    payV2(orderStr);
                                }
                                break;
                        }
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

    /**
     * Submits a scan payment with memId, amount, payType and useUcoin. On success only payTypes
     * "2" and "3" start a further step, the same way as payProductSub; any other type ends after
     * the progress dialog closes and the activity is registered.
     */
    private void scanPaySub(String memId, String amount, final String payType, String uCoin) {
        JSONObject json = new JSONObject();
        json.put("memId", memId);
        json.put("amount", amount);
        json.put("payType", payType);
        json.put("useUcoin", uCoin);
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
                        handleCloseProgress();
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

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        int payResultCode = 0;
        String resultStr = "";
        //微信支付
        if (eventCenter.getEventCode() == EventBusConst.WX_PAY_RESULT_WEB) {
            payResultCode = Integer.parseInt(eventCenter.getData().toString());
            switch (payResultCode) {
                case 0: // 支付成功
                    PaySuccessActivity.open(activity, amount, "scan");
                    typeForSuccess = "";
                    // On success, any tracked PayWebViewActivty instances are closed through
                    // AppManager as well as this one, so no payment page stays on the back stack.
                    if (AppManager.getInstance().containActivity(PayWebViewActivty.class)) {
                        AppManager.getInstance().finishActivity(PayWebViewActivty.class);
                    }
                    finish();
                    break;
                case -2: // 用户取消
                    resultStr = getResources().getString(R.string.errcode_cancel);
                    break;
                case -4: // 授权被拒绝
                    resultStr = getResources().getString(R.string.errcode_deny);
                    break;
                case -5: // 不支持
                    resultStr = getResources().getString(R.string.errcode_unsupported);
                    break;
                default:
                    resultStr = "未知错误";
                    break;
            }
        } else {
            resultStr = "未知错误";
        }
        if (payResultCode != 0) {
            if (!StringUtil.isEmpty(resultStr)) {
                new TipMyDialog(activity, "温馨提示", resultStr, "", null, "我知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
            }
        }
    }

    /**
     * The dialog is kept in payPwdDialog so its own callback can dismiss it before the password is
     * checked.
     */
    private void showPayPwdDialog(final String memId, final String amount, final String payType, final String uCoin) {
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
                checkTradePwd(pwd, memId, amount, payType, uCoin);
            }
        });
        payPwdDialog.show();
    }

    /**
     * Sends {"password": pwd}; only on success does the same memId, amount, payType and uCoin go
     * on to scanPaySub. On failure the server's error text is shown and no payment is submitted.
     */
    public void checkTradePwd(String pwd, final String memId, final String amount, final String payType, final String uCoin) {
        if (handler != null) {
            Message message = new Message();
            message.obj = "正在验证支付密码";
            handler.sendMessage(message);
        }

        Map<String, String> map = new HashMap<>();
        map.put("password", pwd);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).checkTradePwd(JsonUtil.toJson(map))
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        handleCloseProgress();
                        scanPaySub(memId, amount, payType, uCoin);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        handleCloseProgress();
                        activity.showMessage(errStr);
                    }
                });
    }

    /**
     * An empty string tells the handler to close the progress dialog.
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
        // The no-argument Handler constructor in this field initializer binds to the thread that
        // builds the activity, its main thread, so progress messages sent from request callbacks
        // are handled there.
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                // Every sender in this class sets obj to a String; a Message with a null obj would
                // throw here.
                if (!StringUtil.isEmpty(msg.obj.toString())) {
                    showProgressDialog(msg.obj.toString());
                } else {
                    closeProgressDialog();
                }
            }
        }
    };

    /**
     * Pending chooser callbacks: mUploadMessage for single-Uri requests and mUploadCallbackAbovel
     * for Uri-array requests. Each is set to null once answered, so a result is delivered only
     * once.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAbovel;

    /**
     * Request code that links take() to onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;


    /**
     * The array callback takes priority. For the single callback, a missing data Uri with
     * RESULT_OK means the camera wrote to imageUri; a cancel sends null. In every case the
     * callback is answered, so the page is not left waiting.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage != null || mUploadCallbackAbovel != null) {
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                if (mUploadCallbackAbovel != null) {
                    onActivityResultAbovel(requestCode, resultCode, data);
                } else if (mUploadMessage != null) {
                    if (result == null) {
                        mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? imageUri : null);
                        mUploadMessage = null;
                    } else {
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }
                }
            }
        }
    }

    private void take() {
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(i);

        }
        final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAbovel(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAbovel == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            if (results != null) {
                mUploadCallbackAbovel.onReceiveValue(results);
                mUploadCallbackAbovel = null;
            } else {
                results = new Uri[]{imageUri};
                mUploadCallbackAbovel.onReceiveValue(results);
                mUploadCallbackAbovel = null;
            }
        } else {
            mUploadCallbackAbovel.onReceiveValue(null);
            mUploadCallbackAbovel = null;
        }

    }

    public static final int REQUEST_CODE_VIDEO = 110;
    /**
     * Set to PAY_PRODUCT when mallPay starts and reset to an empty string on each success path.
     */
    private String typeForSuccess;
    private final String PAY_PRODUCT = "payproduct";
    /**
     * Amount shown on the success screen; defaults to "0.00" and is overwritten by payWay and
     * mallPay before any payment starts.
     */
    private String amount = "0.00";
    private PayPwdDialog payPwdDialog;
    /**
     * Output file for a camera capture, set by take() and used whenever the chooser returns
     * success without a data Uri.
     */
    private Uri imageUri;


}
