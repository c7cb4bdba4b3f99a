/*
 * Reads the title, URL or HTML text, type, title-bar flag and refresh flag from the bundle that
 * openUrl or openData builds. It then finds the views and sets up the X5 web view, which loads the
 * page at the end of initActivity. initActivity needs the flags from onGetBundle, and initListener
 * needs refreshLayout from initActivity, so they rely on being called in that order. onDestroy
 * tears the web view down.
 */
package com.sylenix.upaythelife.activity.shops;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fanyouquan.tbslib.ProgressWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylenix.upaythelife.R;
import com.telsario.activity.BaseActivity;
import com.telsario.utils.DeviceUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Plain H5 page in the X5 web view (agreements, help, card and loan offers, message links, bank
 * signing pages): a URL to load, or an HTML text to show. An empty title is replaced by the
 * page's own title. Unlike PayWebViewActivty it offers no payment bridge to the page.
 */
public class TBSWebViewActivity extends BaseActivity {
    private static final int TYPE_URL = 1;
    private static final int TYPE_DATA = 2;

    private View titleBar;
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    private ProgressWebView mWebView;
    private String titleStr;
    private String url;
    private String data;
    private int type = TYPE_URL;
    private boolean displayTitleBar;
    /**
     * Only openData writes this key. A page opened through openUrl reads the default true, so
     * pull-down reload stays on for it.
     */
    private boolean enableRefresh = true;

    /**
     * The keys written here are the ones onGetBundle reads. enableRefresh is left out, so it falls
     * back to true.
     */
    public static void openUrl(BaseActivity activity, String title, String url, boolean displayTitleBar) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putInt("type", TYPE_URL);
        bundle.putBoolean("displayTitleBar", displayTitleBar);
        activity.startActivity(bundle, TBSWebViewActivity.class);
    }

    /**
     * Shows an HTML text, e.g. a bank signing form that posts itself.
     *
     * @param enableRefresh whether pull-down reloads the page; off for a form that must not be
     *                      posted twice
     */
    public static void openData(BaseActivity activity, String title, String htmlData, boolean displayTitleBar, boolean enableRefresh) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("data", htmlData);
        bundle.putInt("type", TYPE_DATA);
        bundle.putBoolean("displayTitleBar", displayTitleBar);
        bundle.putBoolean("enableRefresh", enableRefresh);
        activity.startActivity(bundle, TBSWebViewActivity.class);
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        titleStr = bundle.getString("title");
        url = bundle.getString("url");
        data = bundle.getString("data");
        type = bundle.getInt("type", TYPE_URL);
        // No default is given, so a bundle without the key hides the title bar. Both open methods
        // set it.
        displayTitleBar = bundle.getBoolean("displayTitleBar");
        enableRefresh = bundle.getBoolean("enableRefresh", true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tbs_webview;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        titleBar = findViewByid(R.id.rl_title_bar);
        titleBar.setVisibility(displayTitleBar ? View.VISIBLE : View.GONE);
        setTitleBar(titleStr);
        titleView = findViewByid(R.id.tv_title);
        refreshLayout = findViewByid(R.id.refreshLayout);
        mWebView = findViewByid(R.id.webView);
        initWebView();
    }

    @Override
    public void initListener() {
        // Back steps back in the page history first; close leaves at once.
        findViewByid(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewByid(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // For openData with enableRefresh false, pull-down is switched off here, so a posted HTML
        // form is not sent again by a reload.
        refreshLayout.setEnableRefresh(enableRefresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mWebView.reload();
                // The refresh indicator closes as soon as the reload is requested, not when the
                // page finishes; the web view's own progress bar shows the loading instead.
                refreshlayout.finishRefresh();
            }
        });
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // LOAD_NO_CACHE fetches each resource from the network, so every open and every reload
        // shows current server content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends "/UlifeApp/android/" and the app's version name to the X5 default agent string,
        // so the pages can see they run inside this app and which version.
        webSettings.setUserAgent(webSettings.getUserAgentString() + "/UlifeApp/android/" + DeviceUtil.getVersionName(activity));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value, e.g. 40, shows it filled to 40. A
                // later navigation therefore brings the bar back.
                if (newProgress == 100) {
                    mWebView.progressbar.setVisibility(View.GONE);
                } else {
                    mWebView.progressbar.setVisibility(View.VISIBLE);
                    mWebView.progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title given by the caller stays; otherwise the page names the screen.
                if (TextUtils.isEmpty(titleStr) && !TextUtils.isEmpty(title) && !"正在加载".equals(title)) {
                    titleView.setText(title);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links to other apps (WeChat, Alipay, phone, mail) go to the system.
                if (!url.startsWith("http")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns true even when no app takes the link and the exception is only
                    // printed, so the web view does not try to load a non-http scheme itself.
                    return true;
                }
                // http and https links (both start with "http") load in this same web view and
                // enter its history, so back can return from them.
                view.loadUrl(url);
                return true;
            }
        });
        if (type == TYPE_DATA) {
            // With a null base URL, relative links in the HTML text have no page address to
            // resolve against; the text is decoded as UTF-8.
            mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        } else {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key and the title bar's back icon both come here, so they behave alike.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The clients are cleared before destroy so that no late progress or title callback
        // touches the views of a finishing activity. The null check covers a destroy before
        // initActivity found the view.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
