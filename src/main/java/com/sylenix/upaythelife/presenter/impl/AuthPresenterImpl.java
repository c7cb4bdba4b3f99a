/*
 * Runs two authentication requests for a host BaseActivity: sending a verification code and
 * changing the login password. Each call serializes the data map to JSON with JsonUtil and builds
 * the AuthInfoApi service through Httpbuid. It applies the activity's schedulers and handles the
 * outcome in the RequestCallBackStr success and fail callbacks. The activity supplies the progress
 * dialog, the toast and finish, so it must still be usable when a response arrives.
 */
package com.sylenix.upaythelife.presenter.impl;

import android.content.DialogInterface;

import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipDialog;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.presenter.IAuthPresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AuthPresenterImpl implements IAuthPresenter {
    /**
     * Host screen used for dialogs, schedulers and finishing; it is set once in the constructor.
     */
    public BaseActivity activity;

    public AuthPresenterImpl(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty; the presenter holds only the activity reference.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void sendMessage(final Map<String, String> header, Map<String, String> data) {
        // Shows "Sending verification code..." before the request; both callbacks close it.
        activity.showProgressDialog("正在发送验证码...");
        // The request is made only when the serialized data is non-empty. The data is then
        // serialized again for the call itself.
        if (!StringUtil.isEmpty(JsonUtil.toJson(data))) {
            Httpbuid.httpbuid.createApi(AuthInfoApi.class).sendMes(JsonUtil.toJson(data))
                    .compose(activity.applySchedulers())
                    .subscribe(new RequestCallBackStr<String>() {
                        @Override
                        public void success(String response, String msg) {
                            // Tells the user the code went to the number under the "mobile" key of
                            // data. If that key is absent, string concatenation shows "null".
                            new TipMyDialog(activity, "温馨提示", "验证码已发送至:" + data.get("mobile") + " 请输入！", "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                                @Override
                                public void onConfirm(TipMyDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                            activity.closeProgressDialog();
                            // Broadcasts SEND_MESSAGE with no payload so event-bus subscribers
                            // learn the code was sent; the fail path posts nothing.
                            EventBus.getDefault().post(new EventCenter<>(EventBusConst.SEND_MESSAGE));
                        }

                        @Override
                        public void fail(String errCode, String errStr) {
                            // Closes the progress dialog first, then shows the server's error text
                            // in a one-button dialog.
                            activity.closeProgressDialog();
                            new TipMyDialog(activity, "温馨提示", errStr, "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                                @Override
                                public void onConfirm(TipMyDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    });
        }
    }

    @Override
    public void updateLoginPwd(Map<String, String> header, Map<String, String> data) {
        activity.showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).updateLoginPwd(JsonUtil.toJson(data))
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBackStr<String>() {
                    @Override
                    public void success(String response, String msg) {
                        activity.closeProgressDialog();
                        // On success the toast asks the user to log in, and the activity is
                        // finished.
                        activity.showMessage("操作成功,请登录");
                        activity.finish();
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        activity.closeProgressDialog();
                        // TipDialog takes two button listeners; both just dismiss, so either
                        // button only closes the dialog.
                        new TipDialog(activity, "温馨提示", errStr, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }, "知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                    }
                });
    }
}
