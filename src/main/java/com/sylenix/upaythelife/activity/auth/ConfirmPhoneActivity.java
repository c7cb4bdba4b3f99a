/*
 * Verifies a phone number by SMS code in one of two modes, chosen by the "type" bundle value. In
 * type 1 the stored phone is shown read-only, and a correct code leads on to setting the trade
 * password. In type 2 the user types a new number, and a correct code changes the login phone and
 * logs the user out. onGetBundle stores the type, initContentView shows the matching layout
 * section, the text watchers enable the submit button, and onViewClicked builds the request maps.
 * Code requests go through the auth presenter, and the countdown on the code button starts only
 * when the SEND_MESSAGE event reaches onEventComing.
 */
package com.sylenix.upaythelife.activity.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.AppManager;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.telsario.widget.PhoneEditText;
import com.telsario.widget.ValidateCodeView;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.base.BaseTitleTipActivity;
import com.sylenix.upaythelife.dtos.CommonDto;
import com.sylenix.upaythelife.presenter.IAuthPresenter;
import com.sylenix.upaythelife.presenter.impl.AuthPresenterImpl;
import com.sylenix.upaythelife.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号验证：type 1 设置交易密码，type 2 修改登录手机号
 */
public class ConfirmPhoneActivity extends BaseTitleTipActivity {


    @BindView(R.id.ll_tv_phone)
    public LinearLayout ll_tv_phone;
    @BindView(R.id.ll_et_phone)
    public LinearLayout ll_et_phone;
    @BindView(R.id.tv_phone_confirm)
    public TextView tv_phone_confirm;
    @BindView(R.id.et_code)
    public EditText et_code;
    @BindView(R.id.btn_code)
    public ValidateCodeView btn_code;
    @BindView(R.id.btn_modify)
    public TextView btn_modify;
    @BindView(R.id.et_phone)
    public PhoneEditText et_phone;

    @BindView(R.id.btn_reset_phone)
    public TextView btn_reset_phone;
    /**
     * phone and code are overwritten from the views on each click that uses them, so they carry
     * nothing meaningful between requests.
     */
    private String phone = "";
    private String code = "";
    private IAuthPresenter sendMessagePresenter;
    /**
     * Only "1" and "2" are handled; null, empty or any other value leaves the layout as inflated
     * and skips every type check below.
     */
    private String type = ""; //接受bundle返回的类型


    /**
     * Readiness flags shared by the two text watchers in type 2: the reset button is enabled only
     * when both are true, and both start false.
     */
    private boolean isCodeFill = false;
    private boolean isPhoneFill = false;

    /**
     * Starts this screen with the mode in the "type" extra, which onGetBundle reads back; pass "1"
     * or "2".
     */
    public static void open(BaseActivity activity, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        activity.startActivity(bundle, ConfirmPhoneActivity.class);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The presenter sends SMS codes in both modes.
        sendMessagePresenter = new AuthPresenterImpl(activity);
        // Reads type, so onGetBundle must already have stored it; type 1 shows the phone stored by
        // HawkUtil in a text view, type 2 shows the editable phone field and the reset button
        // instead.
        if (!StringUtil.isEmpty(type) && type.equals("1")) {//设置交易密码模式
            ll_tv_phone.setVisibility(View.VISIBLE);
            ll_et_phone.setVisibility(View.GONE);
            btn_modify.setVisibility(View.VISIBLE);
            btn_reset_phone.setVisibility(View.GONE);
            setTitleBar("设置交易密码", "", -1, true);
            // If no phone is stored, the text view is left as the layout sets it.
            if (!StringUtil.isEmpty(HawkUtil.getPhone())) {
                tv_phone_confirm.setText(HawkUtil.getPhone());
            }
        } else if (!StringUtil.isEmpty(type) && type.equals("2")) {//修改电话号码模式
            ll_tv_phone.setVisibility(View.GONE);
            ll_et_phone.setVisibility(View.VISIBLE);
            btn_modify.setVisibility(View.GONE);
            btn_reset_phone.setVisibility(View.VISIBLE);
            setTitleBar("修改登录手机号", "", -1, true);
        }
        showContent();
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        type = bundle.getString("type");
    }

    @Override
    protected void update() {
        // No data is reloaded; a pull just ends the refresh indicator at once.
        refreshLayout.finishRefresh();
    }


    @OnClick({R.id.btn_code, R.id.btn_modify, R.id.btn_reset_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_code://发送验证码
                // The number comes from the read-only view in type 1 and from the edit field in
                // type 2; with any other type, phone keeps its previous value.
                if (!StringUtil.isEmpty(type) && type.equals("1")) {//设置交易密码模式
                    phone = tv_phone_confirm.getText().toString().trim();
                } else if (!StringUtil.isEmpty(type) && type.equals("2")) {//修改电话号码模式
                    phone = et_phone.getText().toString().trim();
                }
                // This is only a length check: an 11-character string passes, while 10 or 12
                // characters show the toast and send nothing. The countdown is not started here.
                if (StringUtil.isEmpty(phone) || phone.length() != 11) {
                    ToastUtil.show("请输入正确的手机号");
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", phone);
                    sendMessagePresenter.sendMessage(Httpbuid.getHeaderMap(""), map);
                }
                break;
            case R.id.btn_modify://下一步
                // Sends the shown phone and the typed code to checkMobile; the et_code watcher
                // enables this button once the trimmed code is non-empty.
                phone = tv_phone_confirm.getText().toString().trim();
                Map<String, String> checkMap = new HashMap<>();
                code = et_code.getText().toString();
                checkMap.put("mobile", phone);
                checkMap.put("smscode", code);
                checkMobile(checkMap);
                break;
            case R.id.btn_reset_phone://确认修改号码
                // Both values are trimmed before updateMobile; the button is enabled only after
                // the watchers saw a valid phone and a non-empty code.
                phone = et_phone.getText().toString().trim();
                code = et_code.getText().toString().trim();
                Map<String, String> resetMap = new HashMap<>();
                resetMap.put("mobile", phone);
                resetMap.put("smscode", code);
                updateMobile(resetMap);
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_confirm_phone;
    }

    @Override
    public void initRefreshLayout() {

    }

    @Override
    public void initListener() {
        // Re-evaluates the submit button after each edit of the code field; a code of only spaces
        // trims to length 0 and counts as empty.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!StringUtil.isEmpty(type) && type.equals("1")) {//设置交易密码模式
                    if (ConfirmPhoneActivity.this.et_code.getText().toString().trim().length() == 0) {
                        btn_modify.setEnabled(false);
                    } else {
                        btn_modify.setEnabled(true);
                    }
                } else if (!StringUtil.isEmpty(type) && type.equals("2")) {//修改电话号码模式
                    if (ConfirmPhoneActivity.this.et_code.getText().toString().trim().length() == 0) {
                        isCodeFill = false;
                    } else {
                        isCodeFill = true;
                    }
                    // Combines with isPhoneFill, which the et_phone watcher sets, so the button
                    // turns on once both fields are filled, in either order.
                    if (isCodeFill && isPhoneFill) {
                        btn_reset_phone.setEnabled(true);
                    } else {
                        btn_reset_phone.setEnabled(false);
                    }
                }
            }
        });

        // Runs regardless of type; in type 1 the button it toggles is hidden, so the state has no
        // visible effect there.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Validity here comes from PhoneEditText.isRight, not from the 11-character check
                // used when sending a code.
                if (et_phone.isRight()) {
                    isPhoneFill = true;
                } else {
                    isPhoneFill = false;
                }

                if (isCodeFill && isPhoneFill) {
                    btn_reset_phone.setEnabled(true);
                } else {
                    btn_reset_phone.setEnabled(false);
                }
            }
        });
    }

    /**
     * 更改手机号
     */
    private void updateMobile(Map<String, String> map) {
        // On success a server message is preferred over the default text. AppApplication.logout
        // then ends the session, since the toast tells the user to log in again with the new
        // number.
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).updateMobile(JsonUtil.toJson(map))
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<CommonDto>() {
                    @Override
                    public void success(CommonDto response, String msg) {
                        if (!StringUtil.isEmpty(msg)) {
                            ToastUtil.show(msg);
                        } else {
                            ToastUtil.show("手机号码修改成功,请重新登录。");
                        }
                        AppApplication.logout(activity);
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        ToastUtil.show(errStr);
                    }
                });

    }

    /**
     * 设置交易密码前校验手机号
     */
    private void checkMobile(Map<String, String> map) {
        // On success this activity is registered with AppManager before ResetTradePwdActivity
        // opens; on failure the server's error text is shown and the user stays here.
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).checkMobile(JsonUtil.toJson(map))
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<CommonDto>() {
                    @Override
                    public void success(CommonDto response, String msg) {
                        closeProgressDialog();
                        AppManager.getInstance().addActivity(activity);
                        ResetTradePwdActivity.open(activity);  //跳转至设置交易密码
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        showMessage(errStr);
                    }
                });
    }


    @Override
    protected boolean isBindEventBusHere() {
        // Opts into event delivery; without it onEventComing never runs and the code button never
        // counts down.
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            //设置验证码倒计时
            case EventBusConst.SEND_MESSAGE:
                // The countdown starts here rather than in onViewClicked, so it runs only once
                // this event arrives.
                btn_code.start();
                break;
            default:
                break;
        }
    }
}
