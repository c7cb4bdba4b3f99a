/*
 * Registers accounts through RegisterActivity against the server. The first test enters from
 * login, which carries the typed number over, requests a code and registers with it, then proves
 * the account with a direct login call. The second runs a table of inputs that are each refused
 * locally with a toast. It then tries inputs that pass the local checks but are refused by the
 * server in dialogs: a code that was never sent, and a number already registered. fill sets every
 * field and the protocol box at once, so each case starts from a full form.
 */
package com.sylenix.upaythelife.activity.auth;

import static com.sylenix.upaythelife.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
  @Test
  public void registerFromTheLoginScreenMakesAnAccountThatLogsIn() {
    String mobile = AppHost.newMobile();
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((TextView) login.findViewById(R.id.et_phone)).setText(mobile);
    AppHost.click(login.findViewById(R.id.tv_register));
    RegisterActivity register = AppHost.next();
    assertEquals(mobile, text(register, R.id.et_phone));

    AppHost.click(register.findViewById(R.id.btn_code));
    AppHost.waitUntil(() -> AppHost.dialogText() != null);
    assertEquals("验证码已发送至:" + mobile + " 请输入！", AppHost.dialogText());
    // Once a code has been sent, btn_code is disabled.
    assertFalse(register.findViewById(R.id.btn_code).isEnabled());

    fill(register, mobile, AppHost.smsCode(mobile), "abc12345", "abc12345", true);
    AppHost.click(register.findViewById(R.id.btn_register));
    AppHost.waitUntil(register::isFinishing);
    assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    assertEquals(0, AppHost.api("login", null, Map.of("mobile", mobile, "password", "abc12345")).getIntValue("code"));
  }

  @Test
  public void inputChecksAndServerRefusalsShowTheirMessages() {
    RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    String mobile = AppHost.newMobile();
    // Each row changes one field of an otherwise valid form, so its message shows which check
    // fired; the assertion message names the phone and password of a failing row.
    String[][] cases = {
        // phone, code, password, confirmation, protocol ticked -> message
        {"2" + mobile.substring(1), "1", "abc12345", "abc12345", "1", "请输入正确的手机号码！"},
        {mobile + "0", "1", "abc12345", "abc12345", "1", "请输入正确的手机号码！"},
        {mobile, "", "abc12345", "abc12345", "1", "请输入验证码"},
        {mobile, "1", "abc12", "abc12", "1", "请输入6-16位密码！"},
        {mobile, "1", "abcdefgh123456789", "abcdefgh123456789", "1", "请输入6-16位密码！"},
        {mobile, "1", "abc12345", "", "1", "请输入确认密码"},
        {mobile, "1", "abc12345", "abc12346", "1", "两次输入的密码不相同"},
        {mobile, "1", "abc12345", "abc12345", "", "请阅读使用协议！"},
    };
    for (String[] c : cases) {
      fill(register, c[0], c[1], c[2], c[3], !c[4].isEmpty());
      AppHost.click(register.findViewById(R.id.btn_register));
      assertEquals(c[0] + "/" + c[2], c[5], ShadowToast.getTextOfLatestToast());
    }
    ((TextView) register.findViewById(R.id.et_phone)).setText("1380013800");
    AppHost.click(register.findViewById(R.id.btn_code));
    assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());

    // 16 characters pass the check; the server then refuses the code that was never sent
    fill(register, mobile, "000000", "abcdefgh12345678", "abcdefgh12345678", true);
    AppHost.click(register.findViewById(R.id.btn_register));
    AppHost.waitUntil(() -> AppHost.dialogText() != null);
    assertEquals("验证码错误或已失效", AppHost.dialogText());
    assertFalse(register.isFinishing());

    // AppHost.register takes a fresh number, and registering it again must be refused; the server
    // reports the taken number even though the code 000000 is also wrong.
    String taken = AppHost.register("abc12345");
    fill(register, taken, "000000", "abc12345", "abc12345", true);
    AppHost.click(register.findViewById(R.id.btn_register));
    AppHost.waitUntil(() -> "该手机号已注册，请直接登录".equals(AppHost.dialogText()));
  }

  private static void fill(RegisterActivity register, String phone, String code, String pwd, String sure,
      boolean protocol) {
    ((TextView) register.findViewById(R.id.et_phone)).setText(phone);
    ((TextView) register.findViewById(R.id.et_code)).setText(code);
    ((TextView) register.findViewById(R.id.et_pwd)).setText(pwd);
    ((TextView) register.findViewById(R.id.et_pwd_sure)).setText(sure);
    ((CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(protocol);
  }

}
