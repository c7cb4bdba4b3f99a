/*
 * Drives a switch that turns password-free payment on or off. Turning it on asks for the pay
 * password through PayPwdDialog and sends the request only once the dialog reports a finished
 * password. Turning it off sends the request straight away. The isClick flag marks switch changes
 * made by code so the listener ignores them. The dialog callbacks and the request failure use it
 * to turn the switch back without starting another request.
 */
package com.sylenix.upaythelife.activity.payactivitys;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.dialog.PayPwdDialog;

import org.json.JSONException;

public class SetNoSecretActivity extends BaseActivity {
    public PayPwdDialog payPwdDialog;
    /**
     * Holds the last entry from the dialog and serves, on dismiss, to tell whether a password was
     * entered; it is cleared after each dismiss.
     */
    private String password;

    @BindView(R.id.switch_btn)
    public Switch switch_btn;

    /**
     * True by default. It is set false just before a setChecked made by code, so the listener
     * skips one change and then resets it to true.
     */
    private boolean isClick = true;
    @Override
    public void initListener() {
        switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // E.g. a user turning the switch on shows the password dialog, and turning it off
                // sends "2"; a change made by code does neither.
                if(isClick){
                    if(isChecked){
                        payPwdDialog.show();
                    }else {
                        setIsPayNoPwd("2");
                    }
                }
                isClick = true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_no_paysecret;
    }


    @Override
    public void initActivity(Bundle savedInstanceState) {
        setTitleBar("付钱码免密支付");
        payPwdDialog = new PayPwdDialog(activity).build();
        payPwdDialog.setOnFinishCallBack(new PayPwdDialog.OnFinishCallBack() {
            @Override
            public void onFinish(String paypwd) {
                password = paypwd;
                setIsPayNoPwd("1");
            }
        });
        payPwdDialog.setOnCheckPwdFailedCallBack(new PayPwdDialog.onCheckPwdFailedCallBack() {
            @Override
            public void onCheckPwdFailed(String paypwd) {
                // A failed password check turns the switch off without sending a request.
                isClick = false ;
                password = paypwd;
                switch_btn.setChecked(false);
            }
        });
        payPwdDialog.setOnDialogDismissCallBack(new PayPwdDialog.OnDialogDismissCallBack() {
            @Override
            public void onDialogDismiss() {
                // If the dialog closes with no password recorded, the switch is turned back off
                // silently.
                if(StringUtil.isEmpty(password)){
                    isClick = false;
                    switch_btn.setChecked(false);
                }
                password = "";
            }
        });
        // Sets the switch from the stored flag. Any value other than "1" or "2" leaves the
        // layout's default state.
        String isPayNoPwd = HawkUtil.getIsPayNoPwd();
        if("1".equals(isPayNoPwd)){
            switch_btn.setChecked(true);
        }else if("2".equals(isPayNoPwd)){
            switch_btn.setChecked(false);
        }
    }

    private void setIsPayNoPwd(final String isOpen) {
        showProgressDialog("");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isOpen", isOpen);
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .openPaypwd(jsonObject.toJSONString())
                .compose(this.<JSONObject>applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject jsonObject, String msg) throws JSONException {
                        closeProgressDialog();
                        showMessage(msg);
                        // The local flag is stored only after the server accepts. On failure the
                        // tip dialog is shown and the switch is turned back.
                        HawkUtil.setIsPayNoPwd(isOpen);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        // previous is the state before the user's toggle: off when isOpen is "1",
                        // on when it is "2". The switch is reset only if it still differs from
                        // that state.
                        boolean previous = !"1".equals(isOpen);
                        if (switch_btn.isChecked() != previous) {
                            isClick = false;
                            switch_btn.setChecked(previous);
                        }
                        TipMyDialog tipMyDialog = new TipMyDialog(activity, "温馨提示",errStr, "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                            @Override
                            public void onConfirm(TipMyDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        tipMyDialog.show();
                    }
                });
    }
}
