/*
 * Reuses the web screen layout as a tab. initFragment hides the back and close icons, sets the
 * title, and configures the WebView. It loads the home page once, after the client and the refresh
 * listener are in place.
 */
package com.sylenix.upaythelife.activity.mofang;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telsario.activity.BaseFragment;
import com.telsario.utils.HawkUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.shops.PayWebKitViewActivty;
import com.sylenix.upaythelife.api.H5Api;
import com.sylenix.upaythelife.views.ProgressWebKitView;

/**
 * The mall tab of MainActivity: the mall home page (H5Api.shoppingUrl) under the mall name.
 * A link tapped on it opens in PayWebKitViewActivty, which offers the mall pages their bridge
 * (buy, pay, share); pulling down reloads the home page.
 */
public class ShoppingFragment extends BaseFragment {
    /**
     * A ProgressWebKitView, whose public progressbar field is hidden when a page finishes.
     */
    private ProgressWebKitView webView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tbs_webkitview;
    }

    @Override
    public void initFragment(Bundle savedInstanceState) {
        // A tab has nothing to go back to or close.
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        findViewById(R.id.iv_close).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(HawkUtil.getTitle_MallName());
        webView = (ProgressWebKitView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load and each pull-to-refresh fetch from the network rather
        // than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PayWebKitViewActivty.openUrl(activity, "", url, true, "");
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including reloads.
                webView.progressbar.setVisibility(View.GONE);
            }
        });
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh runs right after reload is started, so the pull-down indicator
                // closes without waiting for the page.
                webView.reload();
                refreshlayout.finishRefresh();
            }
        });
        // Called last, after the client is set, so even the first link tap is intercepted.
        webView.loadUrl(H5Api.shoppingUrl);
    }
}
