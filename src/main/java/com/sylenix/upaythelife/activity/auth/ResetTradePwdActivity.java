/*
 * Lets the user set a new trade password by typing it twice and sends it to the server. A text
 * watcher on each field records whether that field passes `isRightPayPwd`. The submit button is
 * enabled only while both fields pass. A click compares the two trimmed values, and if they match,
 * `updateTradePwd` posts them as JSON under the key "password". On success the screen stores that
 * a pay password now exists, shows the server's message or a default one, and closes both
 * `ConfirmPhoneActivity` and itself.
 */
package com.sylenix.upaythelife.activity.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.activity.BaseActivity;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.AppManager;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.telsario.widget.PasswordEditText;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.BaseTitleTipActivity;
import com.sylenix.upaythelife.dtos.CommonDto;
import com.sylenix.upaythelife.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ResetTradePwdActivity extends BaseTitleTipActivity {

    //新的交易密码
    @BindView(R.id.et_trade_pwd)
    public PasswordEditText et_trade_pwd;
    //请再次输入交易密码
    @BindView(R.id.et_trade_confirm_pwd)
    public PasswordEditText et_trade_confirm_pwd;

    @BindView(R.id.iv_clear)
    public ImageView iv_clear;

    @BindView(R.id.iv_confirm_clear)
    public ImageView iv_confirm_clear;

    @BindView(R.id.btn_modify)
    public TextView btn_modify;

    /**
     * Each watcher in `initListener` writes one of these flags but reads both to set the button
     * state, so each needs the other field's last result. Both start false.
     */
    private boolean isPwdFill = false, isConfirmFill = false;

    /**
     * The bundle carries no extras, so the screen needs no arguments.
     */
    public static void open(BaseActivity activity) {
        Bundle bundle = new Bundle();
        activity.startActivity(bundle, ResetTradePwdActivity.class);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setTitleBar("设置交易密码", "", -1, true);
        showContent();
    }

    @OnClick({R.id.btn_modify, R.id.iv_clear, R.id.iv_confirm_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_modify:
                // The comparison uses trimmed text, so "1234 " and "1234" count as equal, and the
                // trimmed first value is what gets sent.
                if (et_trade_pwd.getText().toString().trim().equals(et_trade_confirm_pwd.getText().toString().trim())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("password", et_trade_pwd.getText().toString().trim());
                    updateTradePwd(map);
                } else {
                    ToastUtil.show("两次输入的密码不一致");
                }
                break;
            case R.id.iv_clear:
                // Clearing the text fires that field's `afterTextChanged`, which recomputes its
                // flag and usually disables the button again.
                et_trade_pwd.setText("");
                break;
            case R.id.iv_confirm_clear:
                et_trade_confirm_pwd.setText("");
                break;
        }
    }

    private void updateTradePwd(Map<String, String> dataMap) {
        // Both callbacks close this dialog before doing anything else, so it never stays up after
        // the request ends.
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class)
                .updateTradePwd(JsonUtil.toJson(dataMap))
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<CommonDto>() {

                    @Override
                    public void success(CommonDto response, String msg) {
                        closeProgressDialog();
                        // The local record that a pay password exists is written before any toast
                        // or navigation, and only on success.
                        HawkUtil.setHasPayPwd(true);
                        // The server's own message wins when it is non-empty; otherwise the fixed
                        // success text is shown.
                        if (!StringUtil.isEmpty(msg)) {
                            ToastUtil.show(msg);
                        } else {
                            ToastUtil.show("密码设置成功");
                        }
                        // `ConfirmPhoneActivity` is ended through `AppManager` and then this
                        // screen finishes, so both screens of the flow are closed together.
                        AppManager.getInstance().finishActivity(ConfirmPhoneActivity.class);
                        finish();
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        // On failure the dialog is closed and the error is shown. The screen stays
                        // open with its input kept, so the user can retry.
                        closeProgressDialog();
                        if (!StringUtil.isEmpty(errStr)) {
                            ToastUtil.show(errStr);
                        } else {
                            ToastUtil.show("密码设置失败");
                        }
                    }
                });
    }

    /**
     * Left empty because this screen has nothing to refresh or reload.
     */
    @Override
    public void initRefreshLayout() {

    }

    @Override
    protected void update() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reset_trade_pwd;
    }

    @Override
    public void initListener() {
        et_trade_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // What counts as valid is decided inside `PasswordEditText`; here the result only
                // sets this field's flag before the button state is recomputed.
                isPwdFill = et_trade_pwd.isRightPayPwd();
                if (isPwdFill && isConfirmFill) {
                    btn_modify.setEnabled(true);
                } else {
                    btn_modify.setEnabled(false);
                }
            }
        });

        et_trade_confirm_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Mirrors the first watcher, so the button state is the same whichever field was
                // edited last.
                isConfirmFill = et_trade_confirm_pwd.isRightPayPwd();
                if (isPwdFill && isConfirmFill) {
                    btn_modify.setEnabled(true);
                } else {
                    btn_modify.setEnabled(false);
                }
            }
        });
    }
}
