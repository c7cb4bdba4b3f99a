package com.sylenix.upaythelife.wxapi;

import android.os.Bundle;

import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the WeChat pay result screen. No WeChat SDK or WeChat app is served here, so the
 * order is never handed to WeChat and nothing is paid: the screen answers at once with WeChat's
 * "unsupported" result code (-5) on the event its caller listens to, and closes.
 * type "1" product or scan payment (event 32), "2" member upgrade (33), "3" balance top-up (34).
 */
public class WXPayEntryActivity extends BaseActivity {
    /**
     * WeChat BaseResp.ErrCode.ERR_UNSUPPORT.
     */
    private static final int ERR_UNSUPPORT = -5;

    private String type;

    /**
     * @param orderJson the server's prepay answer for the order (kept in the extras, unused here)
     * @param type      "1", "2" or "3", see the class comment
     */
    public static void open(BaseActivity activity, String orderJson, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("orderJson", orderJson);
        bundle.putString("type", type);
        activity.startActivity(bundle, WXPayEntryActivity.class);
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        type = bundle.getString("type");
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        int eventCode;
        if ("2".equals(type)) {
            eventCode = EventBusConst.WX_PAY_RESULT_UPMEMBER;
        } else if ("3".equals(type)) {
            eventCode = EventBusConst.WX_PAY_RESULT_ADDYU;
        } else {
            eventCode = EventBusConst.WX_PAY_RESULT_WEB;
        }
        EventBus.getDefault().post(new EventCenter<>(eventCode, String.valueOf(ERR_UNSUPPORT)));
        finish();
    }

    @Override
    public void initListener() {
    }
}
