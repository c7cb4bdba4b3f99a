/*
 * Resets the login password: the user enters a phone, an SMS code and a new password twice, and
 * the request goes through the auth presenter. An optional phone passed to open prefills the
 * field. Each click reads all three fields first and then branches by view, and the code countdown
 * starts only when the SEND_MESSAGE event arrives in onEventComing.
 */
package com.sylenix.upaythelife.activity.auth;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.utils.StringUtil;
import com.telsario.widget.PasswordEditText;
import com.telsario.widget.PhoneEditText;
import com.telsario.widget.ValidateCodeView;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.base.BaseTitleTipActivity;
import com.sylenix.upaythelife.presenter.IAuthPresenter;
import com.sylenix.upaythelife.presenter.impl.AuthPresenterImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseTitleTipActivity {

    @BindView(R.id.btn_modify)
    TextView btnModify;

    @BindView(R.id.et_phone)
    PhoneEditText etPhone;

    @BindView(R.id.et_pwd)
    PasswordEditText etPwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.btn_code)
    ValidateCodeView btnCode;
    @BindView(R.id.et_pwd_sure)
    PasswordEditText et_pwd_sure;

    @BindView(R.id.iv_eye_sure)
    ImageView iv_eye_sure; //确认新密码

    /**
     * Sends both the SMS code request and the password update.
     */
    private IAuthPresenter sendMessagePresenter;

    /**
     * Filled from the bundle at start, then overwritten with the field text on every click.
     */
    private String phone;
    private String pwd;
    private String code;

    @Override
    public void initRefreshLayout() {
        // Pull-to-refresh is switched off here, and update does nothing.
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * phone may be null or empty; initContentView then skips the prefill.
     */
    public static void open(@NonNull BaseActivity activity, String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        activity.startActivity(bundle, ForgetPwdActivity.class);
    }


  @Override
  public void onGetBundle(Bundle bundle) {
      phone = bundle.getString("phone");
  }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setTitleBar("找回密码");

        // The callback only shows a toast; the actual code request is sent from onViewClicked.
        btnCode.initSendView(etPhone, new ValidateCodeView.OnSendCodeCallBack() {
            @Override
            public void onSend() {
                showMessage("发送验证码");
            }
        });

        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            // Puts the cursor after the last digit of the prefilled number.
            etPhone.setSelection(phone.length());
        }
        sendMessagePresenter = new AuthPresenterImpl(activity);
        showContent();

    }

    @Override
    protected void update() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers to this activity's views once the
        // superclass onCreate has run.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.btn_code, R.id.btn_modify, R.id.iv_clear, R.id.iv_eye, R.id.iv_eye_sure})
    public void onViewClicked(View view) {
        // Read before the switch, so every branch sees the current trimmed text, even clicks that
        // do not use it.
        phone = etPhone.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        code  = etCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_clear://清除手机号
                etPhone.setText("");
                break;
            case R.id.btn_code://获取验证码
                // Uses PhoneEditText.isRight; on failure no request is sent and the countdown does
                // not start.
                if (!etPhone.isRight()) {
                    showMessage("请输入正确的手机号码！");
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", phone);
                    sendMessagePresenter.sendMessage(Httpbuid.getHeaderMap(""), map);
                }
                break;
            case R.id.iv_eye://切换密码可见
                etPwd.toggle(ivEye);
                break;
            case R.id.btn_modify: //完成 找回密码

                // Checks run in a fixed order and stop at the first failure: phone, non-empty
                // code, password, confirmation, then equality. For example, "abc123 " and "abc123"
                // match after trimming and pass.
                if (!etPhone.isRight()) {
                    showMessage("请输入正确的手机号码！");
                } else {
                    if (TextUtils.isEmpty(code)) {
                        showMessage("请输入验证码");
                    } else {
                        if (!etPwd.isRightLoginPwd()) {
                            showMessage("请输入6-16位密码！");
                        } else {
                            if (!et_pwd_sure.isRightLoginPwd()) {
                                showMessage("请输入确认新密码");
                            } else {
                                if (!etPwd.getText().toString().trim().equals(et_pwd_sure.getText().toString().trim())) {
                                    showMessage("两次输入的密码不相同");
                                } else {
                                    // Only the first password is sent; the confirmation serves
                                    // just for the equality check.
                                    Map<String, String> map = new HashMap<>();
                                    map.put("mobile", phone);
                                    map.put("smscode", code);
                                    map.put("password", pwd);
                                    if (!StringUtil.isEmpty(JsonUtil.toJson(map))) {
                                        sendMessagePresenter.updateLoginPwd(Httpbuid.getHeaderMap(""), map);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.iv_eye_sure: //确认新密码
                et_pwd_sure.toggle(iv_eye_sure);
                break;
        }

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Needed so onEventComing receives SEND_MESSAGE and starts the countdown.
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // 设置验证码倒计时
            case EventBusConst.SEND_MESSAGE:
                // The countdown begins only here, not when the button is tapped.
                btnCode.start();
                break;
            default:
                break;
        }
    }
}
