/*
 * Covers resetting the login password by SMS code on ForgetPwdActivity. One test enters from the
 * login screen, which passes the typed number on, and then uses direct login calls to show that
 * only the new password works. The other shows the local checks on the confirmation field and a
 * server refusal of a wrong code, after which the old password still logs in. fill sets the code
 * and both password fields in one step.
 */
package com.sylenix.upaythelife.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
public class ForgetPwdActivityTest {
  @Test
  public void resetBySmsCodeReplacesTheLoginPassword() {
    String mobile = AppHost.register("abc12345");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((TextView) login.findViewById(R.id.et_phone)).setText(mobile);
    // The number typed on the login screen is carried into the reset screen.
    AppHost.click(login.findViewById(R.id.tv_forget_pwd));
    ForgetPwdActivity forget = AppHost.next();
    assertEquals(mobile, ((TextView) forget.findViewById(R.id.et_phone)).getText().toString());

    AppHost.click(forget.findViewById(R.id.btn_code));
    // Both the issued code and the sent dialog are awaited, so the code request has fully come
    // back before the form is filled.
    AppHost.waitUntil(() -> AppHost.smsCode(mobile) != null && AppHost.dialogText() != null);
    fill(forget, AppHost.smsCode(mobile), "new54321", "new54321");
    AppHost.click(forget.findViewById(R.id.btn_modify));
    AppHost.waitUntil(forget::isFinishing);
    assertEquals("操作成功,请登录", ShadowToast.getTextOfLatestToast());
    assertEquals(0, AppHost.api("login", null, Map.of("mobile", mobile, "password", "new54321")).getIntValue("code"));
    assertEquals("密码错误", AppHost.api("login", null, Map.of("mobile", mobile, "password", "abc12345")).getString("msg"));
  }

  @Test
  public void confirmationChecksAndAWrongCodeKeepTheScreen() {
    String mobile = AppHost.register("abc12345");
    ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
    ((TextView) forget.findViewById(R.id.et_phone)).setText(mobile);
    // A four-character confirmation gets the missing-confirmation message rather than the mismatch
    // one; the code is not checked until the server call.
    fill(forget, "123456", "new54321", "new5");
    AppHost.click(forget.findViewById(R.id.btn_modify));
    assertEquals("请输入确认新密码", ShadowToast.getTextOfLatestToast());
    fill(forget, "123456", "new54321", "new54322");
    AppHost.click(forget.findViewById(R.id.btn_modify));
    assertEquals("两次输入的密码不相同", ShadowToast.getTextOfLatestToast());

    fill(forget, "000000", "new54321", "new54321");
    AppHost.click(forget.findViewById(R.id.btn_modify));
    // The server's refusal comes as a dialog, leaving the screen open and the password unchanged.
    AppHost.waitUntil(() -> AppHost.dialogText() != null);
    assertEquals("验证码错误或已失效", AppHost.dialogText());
    assertFalse(forget.isFinishing());
    assertEquals(0, AppHost.api("login", null, Map.of("mobile", mobile, "password", "abc12345")).getIntValue("code"));
  }

  private static void fill(ForgetPwdActivity forget, String code, String pwd, String sure) {
    ((TextView) forget.findViewById(R.id.et_code)).setText(code);
    ((TextView) forget.findViewById(R.id.et_pwd)).setText(pwd);
    ((TextView) forget.findViewById(R.id.et_pwd_sure)).setText(sure);
  }
}
