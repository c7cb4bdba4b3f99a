/*
 * Asks the user to enter the login password again before the login phone number can be changed. A
 * text watcher enables the button only while the password field reports a valid login password.
 * The click sends the trimmed password as JSON to checkLoginPwd. Only a successful check moves on
 * to ConfirmPhoneActivity; a failure just shows the server error.
 */
package com.sylenix.upaythelife.activity.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.activity.BaseActivity;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.widget.PasswordEditText;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.BaseTitleTipActivity;
import com.sylenix.upaythelife.dtos.CommonDto;
import com.sylenix.upaythelife.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录手机号 验证登录密码
 */

public class ConfirLoginPwdActivity extends BaseTitleTipActivity {

    @BindView(R.id.et_pwd)
    public PasswordEditText et_pwd;
    @BindView(R.id.btn_modify)
    public TextView btn_modify;

    /**
     * Holds the last submitted password, read from the field at click time.
     */
    private String pwd = "";
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setTitleBar("修改登录手机号", "", -1, true);
        showContent();
    }
    public static void open(BaseActivity activity){
        // Starts the screen with an empty bundle.
        Bundle bundle = new Bundle();
        activity.startActivity(bundle, ConfirLoginPwdActivity.class);
    }
    @Override
    protected void update() {

    }


    @OnClick({R.id.btn_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_modify:
                // Spaces at either end are removed before the password is wrapped in a one-entry
                // map under the key password.
                pwd = et_pwd.getText().toString().trim();
                Map<String, String> map = new HashMap<>();
                map.put("password", pwd);
                checkLoginPwd(map);
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_confirm_login_pwd;
    }

    @Override
    public void initRefreshLayout() {

    }

    private void checkLoginPwd(Map<String,String> map) {
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).checkLoginPwd(JsonUtil.toJson(map)).compose(this.<CommonDto>applySchedulers()).subscribe(
                new RequestCallBackStr<CommonDto>() {
                    @Override
                    public void success(CommonDto dto,String msg) {
                        // On success the progress dialog closes and the next step opens with the
                        // value 2; this screen is not finished, so it stays underneath.
                        closeProgressDialog();
                        ConfirmPhoneActivity.open(ConfirLoginPwdActivity.this.activity,"2");
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        // Failure only shows the error, so the user can correct the password and
                        // try again.
                        closeProgressDialog();
                        ToastUtil.show(errStr);

                    }
                }
        );
    }
    @Override
    public void initListener() {

        et_pwd.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // The button state follows the field after every edit, using the field's own
            // isRightLoginPwd rule.
            public void afterTextChanged(Editable editable) {
                if (et_pwd.isRightLoginPwd()) {
                    btn_modify.setEnabled(true);
                } else {
                    btn_modify.setEnabled(false);
                }
            }
        });
    }


}
