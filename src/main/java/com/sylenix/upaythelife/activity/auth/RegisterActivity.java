/*
 * Runs the sign-up form with phone, SMS code, password, repeated password, an optional preMobile
 * phone and an agreement checkbox; the phone can be prefilled from the bundle written by open. The
 * code button sends the phone through authPresenter.sendMessage. The button's countdown starts
 * only when the SEND_MESSAGE event reaches onEventComing, which works because isBindEventBusHere
 * returns true. The register button validates the fields in a fixed order and then register posts
 * them as JSON: success shows a toast and closes the screen, and failure shows the server message
 * in a dialog.
 */
package com.sylenix.upaythelife.activity.auth;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.telsario.widget.PasswordEditText;
import com.telsario.widget.PhoneEditText;
import com.telsario.widget.ValidateCodeView;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.shops.TBSWebViewActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.api.H5Api;
import com.sylenix.upaythelife.base.BaseTitleTipActivity;
import com.sylenix.upaythelife.presenter.IAuthPresenter;
import com.sylenix.upaythelife.presenter.impl.AuthPresenterImpl;
import com.sylenix.upaythelife.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 注册
 */
public class RegisterActivity extends BaseTitleTipActivity {

  @BindView(R.id.btn_code)
  ValidateCodeView btnCode;
  @BindView(R.id.btn_register)
  TextView btnRegister;
  @BindView(R.id.iv_clear)
  ImageView ivClear;
  @BindView(R.id.iv_pre_clear)
  ImageView iv_pre_clear;
  @BindView(R.id.et_phone)
  PhoneEditText etPhone;
  @BindView(R.id.et_prephone)
  PhoneEditText et_prephone;
  @BindView(R.id.et_code)
  EditText etCode;
  @BindView(R.id.et_pwd)
  PasswordEditText etPwd;
  @BindView(R.id.et_pwd_sure)
  PasswordEditText et_pwd_sure;
  @BindView(R.id.iv_eye)
  ImageView ivEye;
  @BindView(R.id.iv_eye_sure)
  ImageView iv_eye_sure;
  @BindView(R.id.cb_protocol)
  CheckBox cb_protocol;
  @BindView(R.id.tv_protocol)
  TextView tvProtocol;

  /**
   * Created in initContentView; onViewClicked uses it to request the SMS code.
   */
  private IAuthPresenter authPresenter;

  private String phone;
  private String pwd;
  private String code;
  /**
   * Stays null until register finds a valid number in et_prephone; it then keeps that number for
   * later attempts.
   */
  private String preMobile;

  @Override
  public void initRefreshLayout() {
    // Turns off pull-to-refresh for this screen.
    refreshLayout.setEnableRefresh(false);
  }

  public static void open(@NonNull final BaseActivity activity, String phone) {
    Bundle bundle = new Bundle();
    // Read back under the same key in onGetBundle to prefill the phone field.
    bundle.putString("phone", phone);
    activity.startActivity(bundle, RegisterActivity.class);
  }

  @Override
  public void onGetBundle(Bundle bundle) {
    phone = bundle.getString("phone");
  }

  @Override
  protected void initContentView(Bundle savedInstanceState) {
    setTitleBar("注册");
    // Links the code button to etPhone; the countdown itself is started later by btnCode.start in
    // onEventComing.
    btnCode.initSendView(etPhone, new ValidateCodeView.OnSendCodeCallBack() {
      @Override
      public void onSend() {
        showMessage("发送验证码");
      }
    });
    if (!TextUtils.isEmpty(phone)) {
      etPhone.setText(phone);
      etPhone.setSelection(phone.length());
    }
    showContent();
    // Must exist before any click reaches onViewClicked, which calls sendMessage on it.
    authPresenter = new AuthPresenterImpl(activity);
  }

  @Override
  protected void update() {

  }

  @Override
  public void initListener() {

  }

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_register;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binds the annotated views and the @OnClick handler to this activity.
    ButterKnife.bind(this);
  }

  @OnClick({R.id.btn_code, R.id.btn_register, R.id.iv_clear, R.id.iv_pre_clear, R.id.iv_eye, R.id.iv_eye_sure, R
          .id.tv_protocol})
  public void onViewClicked(View view) {
    // The inputs are copied on every click so register sends the values shown at the moment of
    // tapping.
    phone = etPhone.getText().toString().trim();
    pwd = etPwd.getText().toString().trim();
    code = etCode.getText().toString().trim();

    switch (view.getId()) {
      case R.id.btn_code:
        if (!etPhone.isRight()) {
          showMessage("请输入正确的手机号码！");
        } else {
          Map<String, String> map = new HashMap<>();
          map.put("mobile", phone);
          // Only sends the request; the countdown waits for the SEND_MESSAGE event rather than
          // starting here.
          authPresenter.sendMessage(Httpbuid.getHeaderMap(""), map);
        }
        break;
      case R.id.btn_register:
        // Checks run in order and show only the first failure: phone, code, password,
        // confirmation, match after trimming, then the agreement box.
        if (!etPhone.isRight()) {
          showMessage("请输入正确的手机号码！");
        } else {
          if (TextUtils.isEmpty(code)) {
            showMessage("请输入验证码");
          } else if (!etPwd.isRightLoginPwd()) {
            showMessage("请输入6-16位密码！");
          } else if (!et_pwd_sure.isRightLoginPwd()) {
            showMessage("请输入确认密码");
          } else if (!etPwd.getText().toString().trim().equals(et_pwd_sure.getText().toString().trim())) {
            showMessage("两次输入的密码不相同");
          } else if (!cb_protocol.isChecked()) {
            showMessage("请阅读使用协议！");
          } else {
            register();
          }
        }
        break;
      case R.id.iv_clear:
        etPhone.setText("");
        break;
      case R.id.iv_pre_clear:
        et_prephone.setText("");
        break;
      case R.id.iv_eye:
        etPwd.toggle(ivEye);
        break;
      case R.id.iv_eye_sure:
        et_pwd_sure.toggle(iv_eye_sure);
        break;
      case R.id.tv_protocol:
        // The agreement page gets companyname and oemname taken from values that LoginActivity's
        // getOemInfo stored in HawkUtil.
        TBSWebViewActivity.openUrl(activity, "", H5Api.USER_PROTOCOL + "?companyname=" + HawkUtil
                .getCompanyName() + "&oemname=" + HawkUtil.getOemName(), false);
        break;
      default:
        break;
    }
  }

  private void register() {
    showProgressDialog("正在注册...");
    Map<String, String> map = new HashMap<>();
    map.put("mobile", phone);
    map.put("smscode", code);
    map.put("password", pwd);
    // This first put sends the previous preMobile, which is null on a first attempt; it is
    // replaced only when et_prephone passes its check.
    map.put("preMobile", preMobile);
    if (et_prephone.isRight()) {
      preMobile = et_prephone.getText().toString().trim();
      map.put("preMobile", preMobile);
    }
    if (!StringUtil.isEmpty(JsonUtil.toJson(map))) {
      Httpbuid.httpbuid.createApi(AuthInfoApi.class)
          .register(JsonUtil.toJson(map))
          .compose(applySchedulers())
          .subscribeOn(AndroidSchedulers.mainThread())
          .subscribe(new RequestCallBackStr<String>() {
            @Override
            public void success(String response, String msg) {
              closeProgressDialog();
              // The response body is not read; a successful call shows the toast and returns to
              // the previous screen.
              ToastUtil.show("注册成功");
              finish();
            }

            @Override
            public void fail(String errCode, String errStr) {
              closeProgressDialog();
              // The failure message appears in a dialog whose only button closes it, leaving the
              // form filled for another try.
              new TipMyDialog(activity, "温馨提示", errStr, "", null, "知道了", new TipMyDialog
                  .TipMyDialogOnConfirm() {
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
  protected void onEventComing(EventCenter eventCenter) {
    // 验证码发送后开始倒计时
    if (eventCenter.getEventCode() == EventBusConst.SEND_MESSAGE) {
      btnCode.start();
    }
  }

  @Override
  protected boolean isBindEventBusHere() {
    // Returning true registers this screen for events, and without it onEventComing would never
    // start the code countdown.
    return true;
  }
}
