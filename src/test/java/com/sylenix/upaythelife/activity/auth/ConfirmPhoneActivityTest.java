/*
 * Exercises ConfirmPhoneActivity in the modes chosen by its type extra: settings opens it to set
 * the trade password after an SMS check, and open builds it directly with type 1 or 2. The happy
 * path sends a code, enters it and continues on ResetTradePwdActivity, whose success finishes both
 * screens and makes the server's checkTradePwd accept the new password. The other test walks the
 * local and server checks on the code and phone fields.
 */
package com.sylenix.upaythelife.activity.auth;

import static com.sylenix.upaythelife.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
public class ConfirmPhoneActivityTest {
  @Test
  public void setTheTradePasswordAfterAnSmsCheck() {
    String mobile = AppHost.register("abc12345");
    AppHost.login(mobile, "abc12345");
    assertFalse(HawkUtil.getHasPayPwd());
    SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    AppHost.click(setting.findViewById(R.id.tv_modify_pay_pwd));
    ConfirmPhoneActivity phone = AppHost.next();
    assertEquals("设置交易密码", text(phone, R.id.tv_title));
    // In this mode the phone comes from the logged-in account instead of being typed.
    assertEquals(mobile, text(phone, R.id.tv_phone_confirm));

    AppHost.click(phone.findViewById(R.id.btn_code));
    // String.valueOf turns a missing dialog into "null", so startsWith never throws while polling.
    AppHost.waitUntil(() -> String.valueOf(AppHost.dialogText()).startsWith("验证码已发送至"));
    ((TextView) phone.findViewById(R.id.et_code)).setText(AppHost.smsCode(mobile));
    assertTrue(phone.findViewById(R.id.btn_modify).isEnabled());
    AppHost.click(phone.findViewById(R.id.btn_modify));
    // The code is checked by the server before the reset screen starts, hence awaitNext.
    ResetTradePwdActivity reset = AppHost.awaitNext();
    ((TextView) reset.findViewById(R.id.et_trade_pwd)).setText("135790");
    ((TextView) reset.findViewById(R.id.et_trade_confirm_pwd)).setText("135790");
    AppHost.click(reset.findViewById(R.id.btn_modify));
    AppHost.waitUntil(reset::isFinishing);
    assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
    assertTrue(HawkUtil.getHasPayPwd());
    assertTrue(phone.isFinishing());
    // The server itself confirms the new password, using the stored token.
    assertEquals(0, AppHost.api("checkTradePwd", HawkUtil.getToken(), Map.of("password", "135790")).getIntValue("code"));
  }

  @Test
  public void phoneAndCodeChecksShowTheirMessages() {
    String mobile = AppHost.register("abc12345");
    AppHost.login(mobile, "abc12345");
    ConfirmPhoneActivity check = open("1");
    TextView code = check.findViewById(R.id.et_code);
    // A blank code keeps btn_modify disabled; 000000 enables it, and the server refuses it while
    // the screen stays open.
    code.setText(" ");
    assertFalse(check.findViewById(R.id.btn_modify).isEnabled());
    code.setText("000000");
    AppHost.click(check.findViewById(R.id.btn_modify));
    AppHost.waitUntil(() -> ShadowToast.showedToast("验证码错误或已失效"));
    assertFalse(check.isFinishing());

    ConfirmPhoneActivity change = open("2");
    TextView phone = change.findViewById(R.id.et_phone);
    ((TextView) change.findViewById(R.id.et_code)).setText("123456");
    // Ten digits are refused locally with a toast, and btn_reset_phone stays disabled even though
    // a code is filled in.
    phone.setText("1390000000");
    AppHost.click(change.findViewById(R.id.btn_code));
    assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    assertFalse(change.findViewById(R.id.btn_reset_phone).isEnabled());
    // 11 characters are enough to ask for a code; the server refuses a number that is not a mobile
    phone.setText("23900000000");
    assertFalse(change.findViewById(R.id.btn_reset_phone).isEnabled());
    AppHost.click(change.findViewById(R.id.btn_code));
    AppHost.waitUntil(() -> AppHost.dialogText() != null);
    assertEquals("请输入正确的手机号码", AppHost.dialogText());
    // The account's own number enables btn_reset_phone, and the server refuses it as unchanged, so
    // the user stays logged in.
    phone.setText(mobile);
    assertTrue(change.findViewById(R.id.btn_reset_phone).isEnabled());
    AppHost.click(change.findViewById(R.id.btn_reset_phone));
    AppHost.waitUntil(() -> ShadowToast.showedToast("新手机号与原手机号相同"));
    assertTrue(HawkUtil.isLogin());
  }

  private static ConfirmPhoneActivity open(String type) {
    // type picks the mode; these tests use 1 for the plain code check and 2 for the phone change.
    Intent intent = new Intent().putExtra("type", type);
    return Robolectric.buildActivity(ConfirmPhoneActivity.class, intent).setup().get();
  }

}
