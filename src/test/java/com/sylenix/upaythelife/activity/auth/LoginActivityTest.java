/*
 * Logs in against the server after registering a fresh account through AppHost. Every path ends in
 * HawkUtil. A success, through AppHost.login or the keyboard's go action, stores the phone and
 * login state and starts MainActivity. A wrong password leaves the user logged out and shows the
 * server's message as a toast.
 */
package com.sylenix.upaythelife.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.MainActivity;
import com.telsario.utils.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
  @Test
  public void logInStoresTheAccountAndOpensMain() {
    String mobile = AppHost.register("abc12345");
    Activity main = AppHost.login(mobile, "abc12345");
    assertTrue(main instanceof MainActivity);
    assertEquals(mobile, HawkUtil.getPhone());
  }

  @Test
  public void goKeyInThePasswordFieldLogsIn() {
    String mobile = AppHost.register("abc12345");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((TextView) login.findViewById(R.id.et_phone)).setText(mobile);
    TextView pwd = login.findViewById(R.id.et_pwd);
    pwd.setText("abc12345");
    // The go action on the password field triggers the same login as the button.
    pwd.onEditorAction(EditorInfo.IME_ACTION_GO);
    AppHost.waitUntil(HawkUtil::isLogin);
    assertTrue(AppHost.next() instanceof MainActivity);
  }

  @Test
  public void wrongPasswordShowsTheServersMessage() {
    String mobile = AppHost.register("abc12345");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((TextView) login.findViewById(R.id.et_phone)).setText(mobile);
    ((TextView) login.findViewById(R.id.et_pwd)).setText("wrong999");
    // The toast appears only once the server answers, so its presence is polled before its text is
    // compared.
    login.findViewById(R.id.btn_login).performClick();
    AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null);
    assertFalse(HawkUtil.isLogin());
    assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
  }
}
