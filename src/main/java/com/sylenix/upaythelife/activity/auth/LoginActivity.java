/*
 * Runs the phone-and-password login screen and fills the inputs from the phone and password stored
 * through HawkUtil. It also loads display settings through getOemInfo into the logo, the title and
 * HawkUtil. Tapping the login button or the keyboard's Go action copies the trimmed inputs into
 * phone and pwd and calls openBasePermission. On API 23+ that asks for base permissions before
 * login sends mobile, password and the device IMEI. A reply with a token stores the profile, opens
 * the main screen, saves or clears the password according to the checkbox and closes this screen,
 * while a failed request calls HawkUtil.logOut. If the user is sent to system settings,
 * canRequestPermission makes the next onResume retry once.
 */
package com.sylenix.upaythelife.activity.auth;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.AppManager;
import com.telsario.utils.AuthEnum;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.PermissionUtil;
import com.telsario.utils.StringUtil;
import com.telsario.widget.PasswordEditText;
import com.telsario.widget.PhoneEditText;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.MainActivity;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.AppApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
  @BindView(R.id.tv_forget_pwd)
  TextView tvForgetPwd;
  @BindView(R.id.btn_login)
  TextView btnLogin;
  @BindView(R.id.tv_register)
  TextView tvRegister;
  @BindView(R.id.et_phone)
  PhoneEditText etPhone;
  @BindView(R.id.iv_clear)
  ImageView ivClear;
  @BindView(R.id.et_pwd)
  PasswordEditText etPwd;
  @BindView(R.id.iv_eye)
  ImageView ivEye;
  @BindView(R.id.iv_back)
  ImageView iv_back;
  @BindView(R.id.iv_logo)
  ImageView iv_logo;
  @BindView(R.id.tv_app_name)
  TextView tvAppName;
  @BindView(R.id.cb_save_pwd)
  CheckBox cb_save_pwd;

  /**
   * login reads these fields rather than the views, so every path that leads to login must refresh
   * them from the inputs first.
   */
  private String phone;
  private String pwd;

  public static void open(@NonNull final BaseActivity activity) {
    Bundle bundle = new Bundle();
    activity.startActivity(bundle, LoginActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    //关闭splash界面
    AppManager.getInstance().finishActivity(SplashActivity.class);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override
  public void initActivity(final Bundle savedInstanceState) {
    iv_back.setVisibility(View.GONE);
    // Runs asynchronously under its own progress dialog while the stored credentials below are
    // filled in.
    getOemInfo();
    // The save-password box starts ticked only when a non-empty password was stored; a stored
    // phone is shown with the cursor at its end.
    phone = HawkUtil.getPhone();
    pwd = HawkUtil.getPwd();
    if (!TextUtils.isEmpty(phone)) {
      etPhone.setText(phone);
      etPhone.setSelection(phone.length());
    }
    if (!TextUtils.isEmpty(pwd)) {
      etPwd.setText(pwd);
      cb_save_pwd.setChecked(true);
    } else {
      cb_save_pwd.setChecked(false);
    }
    etPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
          case EditorInfo.IME_ACTION_GO: //点击go的时候监听
            // Same capture as onViewClicked, because this path skips the click handler but still
            // ends in login.
            phone = etPhone.getText().toString().trim();
            pwd = etPwd.getText().toString().trim();
            openBasePermission();
            break;
          default:
            break;
        }
        // Returning false leaves the event unconsumed, so the default editor action handling still
        // runs after the login attempt starts.
        return false;
      }
    });
  }

  @Override
  public void initListener() {
    cb_save_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unticking wipes the stored password at once; ticking saves nothing until a login
        // succeeds.
        if (!b) {
          HawkUtil.setPwd("");
        }
      }
    });
  }

  @OnClick({R.id.tv_forget_pwd, R.id.btn_login, R.id.tv_register, R.id.iv_clear, R.id.iv_eye})
  public void onViewClicked(View view) {
    // Captured before the switch because the btn_login branch needs them in phone and pwd for
    // login.
    phone = etPhone.getText().toString().trim();
    pwd = etPwd.getText().toString().trim();

    switch (view.getId()) {
      case R.id.tv_forget_pwd:
        ForgetPwdActivity.open(activity, etPhone.getText().toString().trim());
        break;
      case R.id.btn_login:
        openBasePermission();
        break;
      case R.id.tv_register:
        RegisterActivity.open(activity, etPhone.getText().toString().trim());
        break;
      case R.id.iv_clear:
        etPhone.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reopens the keyboard on the cleared phone field so the user can type straight away.
        imm.showSoftInput(etPhone, InputMethodManager.SHOW_FORCED);
        break;
      case R.id.iv_eye:
        etPwd.toggle(ivEye);
        break;
      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  private void login(String imei) {
    // Checks run in order and only the first failure is shown; no request is made unless both the
    // phone and password checks pass.
    if (!etPhone.isRight()) {
      showMessage("请输入正确的手机号码！");
    } else if (!etPwd.isRightLoginPwd()) {
      showMessage("请输入6-16位密码！");
    } else {
      showProgressDialog("正在登录...");
      Map<String, String> map = new HashMap<>();
      map.put("mobile", phone);
      map.put("password", pwd);
      map.put("imei", imei);
      // The map is serialized to JSON and sent as the request body; nothing is sent if that JSON
      // is empty.
      if (!StringUtil.isEmpty(JsonUtil.toJson(map))) {
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).login(JsonUtil.toJson(map)).compose(applySchedulers())
            .subscribe(new RequestCallBackStr<JSONObject>() {
              @Override
              public void success(JSONObject response, String msg) {
                closeProgressDialog();
                // With an empty token the dialog closes but nothing is stored and the screen stays
                // open.
                if (!StringUtil.isEmpty(response.getString("token"))) {
                  //存储用户的基本信息
                  HawkUtil.setToken(response.getString("token"));
                  HawkUtil.setUserId(response.getString("memid"));
                  HawkUtil.setRealName(response.getString("realname"));
                  HawkUtil.setUserHeadUrl(response.getString("photo"));
                  // isauth must be an integer string, because Integer.parseInt throws on anything
                  // else, and the number is mapped through AuthEnum.getEnumByCode.
                  HawkUtil.setRealNameStatus(AuthEnum.getEnumByCode(Integer.parseInt(response.getString("isauth"))));
                  HawkUtil.setPhone(response.getString("mobile"));
                  HawkUtil.setPreMobile(response.getString("premobile"));
                  String hasPayPwd = response.getString("istradepwd");
                  // "1" stores true and "2" stores false; any other value, or none, leaves the
                  // earlier stored flag unchanged.
                  if (!StringUtil.isEmpty(hasPayPwd) && "1".equals(hasPayPwd)) { // 有支付密码
                    HawkUtil.setHasPayPwd(true);
                  } else if (!StringUtil.isEmpty(hasPayPwd) && "2".equals(hasPayPwd)) { // 没有支付密码
                    HawkUtil.setHasPayPwd(false);
                  }
                  HawkUtil.setIsPayNoPwd(response.getString("ispaypwd"));
                  HawkUtil.setIsShop(response.getString("isshop"));
                  HawkUtil.setShopLogo(response.getString("shoplogo"));
                  HawkUtil.setSHOPID(response.getString("shopid"));
                  HawkUtil.setShopName(response.getString("shopname"));
                  HawkUtil.setIsPayNotice(response.getString("ispaynotice"));
                  HawkUtil.setIsVoiceReport(response.getString("isvoicereport"));
                  //跳转到主页面
                  MainActivity.open(activity);
                  //存储密码
                  if (cb_save_pwd.isChecked()) {
                    // The password is persisted only after a successful login and only while the
                    // box is ticked, otherwise any stored copy is cleared.
                    HawkUtil.setPwd(etPwd.getText().toString().trim());
                  } else {
                    HawkUtil.setPwd("");
                  }
                  finish();
                }
              }

              @Override
              public void fail(String errCode, String errStr) {
                closeProgressDialog();
                showMessage(errStr);
                // A failed login also clears stored session data through HawkUtil.logOut after
                // showing the server message.
                HawkUtil.logOut();
              }
            });
      }
    }
  }

  private void getOemInfo() {
    showProgressDialog("");
    Httpbuid.httpbuid.createApi(AuthInfoApi.class)
        .getOemInfo("")
        .compose(applySchedulers())
        .subscribe(new RequestCallBackStr<JSONObject>() {
          @Override
          public void success(JSONObject response, String msg) {
            closeProgressDialog();
            // On a null response the logo, title and stored values are left as they were.
            if (response != null) {
              GlideUtil.loadPicture(response.getString("oemlogo"), iv_logo, -1);
              tvAppName.setText("欢迎使用" + response.getString("oemname"));
              HawkUtil.setServeTel(response.getString("servtel"));
              HawkUtil.setOemName(response.getString("oemname"));
              HawkUtil.setCompanyName(response.getString("companyname"));
              HawkUtil.setTitle_Aqno(response.getString("aqno"));
              HawkUtil.setTitle_Website(response.getString("website"));
              HawkUtil.setTitle_ShareUrl(response.getString("shareurl"));
              String appShareDes = null;
              // sharedesc is stored base64-decoded; if decoding throws, the raw value is stored
              // instead.
              try {
                appShareDes = StringUtil.base64ToString(response.getString("sharedesc"));
              } catch (Exception e) {
                appShareDes = response.getString("sharedesc");
              }
              HawkUtil.setTitle_ShareDesc(appShareDes);
              HawkUtil.setTitle_BalanceName(response.getString("balancename"));
              HawkUtil.setTitle_UamountName(response.getString("uamountname"));
              HawkUtil.setTitle_UcoinName(response.getString("ucoinname"));
              HawkUtil.setTitle_UdiamondeName(response.getString("udiamondename"));
              HawkUtil.setTitle_UscoreName(response.getString("uscorename"));
              HawkUtil.setTitle_UcircleName(response.getString("ucirclename"));
              HawkUtil.setTitle_UcenterName(response.getString("ucentername"));
              HawkUtil.setTitle_UpayName(response.getString("upayname"));
              HawkUtil.setTitle_Mycentername(response.getString("mycentername"));
              HawkUtil.setTitle_MallName(response.getString("mallname"));
              HawkUtil.setTitle_ThemeColor(response.getString("themecolor"));
            }
          }

          @Override
          public void fail(String errCode, String errStr) {
            closeProgressDialog();
            showMessage(errStr);
          }
        });
  }

  /**
   * Set when the permission flow goes to system settings, so that returning to this screen retries
   * once.
   */
  private boolean canRequestPermission = false;

  @Override
  protected void onResume() {
    super.onResume();
    if (canRequestPermission) {
      openBasePermission();
      // Cleared after the retry so later resumes do not start the permission flow again.
      canRequestPermission = false;
    }
  }

  private void openBasePermission() {
    // Below API 23 no runtime permission request is made and login runs directly with the IMEI.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      PermissionUtil.openBasePermission(activity, new PermissionUtil.PermissionCallBack() {
        @Override
        public void success() {
          login(AppApplication.getInstance().getImei());
        }

        @Override
        public void onSetting() {
          canRequestPermission = true;
        }

        @Override
        public void fail() {
          // A refused permission closes the login screen instead of logging in.
          finish();
        }
      });
    } else {
      login(AppApplication.getInstance().getImei());
    }
  }
}
