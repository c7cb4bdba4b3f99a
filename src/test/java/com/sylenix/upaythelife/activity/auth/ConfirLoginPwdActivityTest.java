/*
 * Covers the password check that guards changing the login phone, reached from settings through
 * openFromSettings. A correct password leads to ConfirmPhoneActivity, where an SMS code for a new
 * number moves the account, logs the user out and reopens login; afterwards the server's login
 * call accepts only the new number. A wrong password only toasts, while a token replaced by a
 * fresh login elsewhere makes the server answer 401 and the app log out.
 */
package com.sylenix.upaythelife.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.mine.SettingActivity;
import com.telsario.utils.HawkUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfirLoginPwdActivityTest {
  @Test
  public void changeTheLoginPhoneThenLogInWithTheNewOne() {
    String mobile = AppHost.register("abc12345");
    Activity main = AppHost.login(mobile, "abc12345");
    ConfirLoginPwdActivity confirm = openFromSettings();
    TextView pwd = confirm.findViewById(R.id.et_pwd);
    // A five-character password leaves btn_modify disabled.
    pwd.setText("abc12");
    assertFalse(confirm.findViewById(R.id.btn_modify).isEnabled());
    pwd.setText("abc12345");
    AppHost.click(confirm.findViewById(R.id.btn_modify));
    // The password is checked by the server, so the next screen is awaited instead of taken at
    // once.
    ConfirmPhoneActivity phone = AppHost.awaitNext();
    assertEquals("修改登录手机号", ((TextView) phone.findViewById(R.id.tv_title)).getText().toString());

    String newMobile = AppHost.newMobile();
    TextView code = phone.findViewById(R.id.et_code);
    ((TextView) phone.findViewById(R.id.et_phone)).setText(newMobile);
    AppHost.click(phone.findViewById(R.id.btn_code));
    // smsCode yields the code issued for the number only once the request has reached the server,
    // so it is polled.
    AppHost.waitUntil(() -> AppHost.smsCode(newMobile) != null);
    code.setText(AppHost.smsCode(newMobile));
    assertTrue(phone.findViewById(R.id.btn_reset_phone).isEnabled());
    AppHost.click(phone.findViewById(R.id.btn_reset_phone));
    // The change logs the user out; waiting for isLogin to turn false comes before checking the
    // toast and the screens.
    AppHost.waitUntil(() -> !HawkUtil.isLogin());
    assertEquals("手机号码修改成功,请重新登录。", ShadowToast.getTextOfLatestToast());
    assertTrue(main.isFinishing());
    assertTrue(AppHost.next() instanceof LoginActivity);
    // Direct api calls confirm the account moved: the new number logs in with code 0 and the old
    // one is reported unregistered.
    assertEquals(0, AppHost.api("login", null, Map.of("mobile", newMobile, "password", "abc12345")).getIntValue("code"));
    assertEquals("该手机号未注册", AppHost.api("login", null, Map.of("mobile", mobile, "password", "abc12345")).getString("msg"));
  }

  @Test
  public void aWrongPasswordIsToldAndAStaleTokenLogsOut() {
    String mobile = AppHost.register("abc12345");
    Activity main = AppHost.login(mobile, "abc12345");
    ConfirLoginPwdActivity confirm = openFromSettings();
    ((TextView) confirm.findViewById(R.id.et_pwd)).setText("abc99999");
    AppHost.click(confirm.findViewById(R.id.btn_modify));
    // The server's refusal arrives asynchronously, and the user stays logged in after it.
    AppHost.waitUntil(() -> ShadowToast.showedToast("登录密码错误"));
    assertTrue(HawkUtil.isLogin());

    // logging in elsewhere replaces the token this app holds: the server answers 401
    AppHost.api("login", null, Map.of("mobile", mobile, "password", "abc12345"));
    ((TextView) confirm.findViewById(R.id.et_pwd)).setText("abc12345");
    AppHost.click(confirm.findViewById(R.id.btn_modify));
    AppHost.waitUntil(() -> !HawkUtil.isLogin());
    assertTrue(ShadowToast.showedToast("登录已失效,请重新登录！"));
    assertTrue(main.isFinishing());
    assertTrue(AppHost.next() instanceof LoginActivity);
  }

  private static ConfirLoginPwdActivity openFromSettings() {
    // Settings is built directly, so only the login the test set up decides what it shows;
    // tv_reset_pwd opens the password check.
    SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    AppHost.click(setting.findViewById(R.id.tv_reset_pwd));
    return AppHost.next();
  }
}
