/*
 * Runs an Alipay payment and turns its result into one of two callbacks that concrete screens
 * implement. payV2 starts a worker thread that calls the SDK's blocking PayTask.payV2, then posts
 * the result map to mHandler, whose handleMessage runs on the main thread. There the resultStatus
 * string decides the outcome: status 9000 goes to paySuccessFull, every other code goes to
 * payFailed with a readable message. Subclasses supply the two abstract methods and may override
 * the layout and setup hooks defined here.
 */
package com.sylenix.upaythelife.activity.payactivitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.telsario.activity.BaseActivity;
import com.telsario.utils.PermissionUtil;
import com.fanyouquan.tbslib.pays.AuthResult;
import com.fanyouquan.tbslib.pays.PayResult;
import com.sylenix.upaythelife.R;

import java.util.Map;

//支付宝支付信息
public abstract class AliPayBaseActivity extends BaseActivity {

    public static final String PID = "";
    public static final String APPID = "";
    public static final String TARGET_ID = "";
    public static final String RSA2_PRIVATE = "";
    public static final String RSA_PRIVATE = "";

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_bill;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Asks for the base permission set during setup; none of the three callback outcomes
        // changes what this class does afterward.
        PermissionUtil.openBasePermission(activity, new PermissionUtil.PermissionCallBack() {
            @Override
            public void success() {

            }

            @Override
            public void onSetting() {

            }

            @Override
            public void fail() {

            }
        });

    }


    /**
     * Message codes that tell handleMessage which SDK call produced msg.obj; within this class
     * only payV2 posts a message, and it uses the pay code.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Codes 8000 and 6004 produce the same processing message, and any unlisted
                    // code falls through to the generic failure text.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        paySuccessFull(resultStatus);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            payFailed("正在处理中...");
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            payFailed("订单支付失败");
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            payFailed("重复请求");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            payFailed("已取消支付");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            payFailed("网络连接出错");
                        } else if (TextUtils.equals(resultStatus, "6004")) {
                            payFailed("正在处理中...");
                        } else {
                            payFailed("支付失败");
                        }
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    } else {
                        // 其他状态值则为授权失败
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * 支付宝支付业务
     */
    public void payV2(final String orderInfo) {
        // The result map is posted through mHandler rather than handled here, so the callbacks run
        // on the main thread instead of on this worker thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AliPayBaseActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.e("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Receives the raw status string, which is always 9000 when this is called from the handler.
     */
    public abstract void paySuccessFull(String result);

    /**
     * Receives a readable message chosen from the status code, never the code itself.
     */
    public abstract void payFailed(String faileResult);
}
