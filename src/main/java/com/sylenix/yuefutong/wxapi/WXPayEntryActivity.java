package com.sylenix.yuefutong.wxapi;

import android.os.Bundle;

import com.telsario.activity.BaseActivity;

/**
 * Stand-in for the WeChat pay result screen of the 粤付通 build (WeChat wants it under that
 * application id). It behaves as com.sylenix.upaythelife.wxapi.WXPayEntryActivity: no WeChat SDK
 * is served, so it answers "unsupported" (-5) without paying and closes.
 */
public class WXPayEntryActivity extends com.sylenix.upaythelife.wxapi.WXPayEntryActivity {

    public static void open(BaseActivity activity, String orderJson, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("orderJson", orderJson);
        bundle.putString("type", type);
        activity.startActivity(bundle, WXPayEntryActivity.class);
    }
}
