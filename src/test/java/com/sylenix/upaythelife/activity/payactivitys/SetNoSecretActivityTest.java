/*
 * Checks the switch that turns password-free payment on and off, and the stored "1"/"2" flag in
 * Hawk. Turning it on needs the trade password in the keypad dialog. The test shows turning it off
 * needs no keypad. Closing the keypad, or entering a wrong password, puts the switch back and
 * leaves the flag at "2".
 */
package com.sylenix.upaythelife.activity.payactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.telsario.utils.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetNoSecretActivityTest {
  @Test
  public void payCodeMenuTurnsPasswordFreePayOnAndOff() {
    String mobile = AppHost.register("abc12345");
    Activity main = AppHost.login(mobile, "abc12345");
    AppHost.setTradePwd(mobile, "135790");
    main.findViewById(R.id.rb_u_pay).performClick();
    // The pay tab builds its views asynchronously, so the more button is tapped only once it
    // exists.
    AppHost.waitUntil(() -> main.findViewById(R.id.iv_more) != null);
    main.findViewById(R.id.iv_more).performClick();
    RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
    AppHost.waitUntil(() -> menu.getChildCount() > 0);
    // The first entry of the more menu opens the password-free settings.
    menu.getChildAt(0).performClick();
    SetNoSecretActivity screen = AppHost.next();

    screen.switch_btn.performClick();
    AppHost.typePayPwd("135790");
    // "1" in Hawk means password-free pay is on after the server accepts the password.
    AppHost.waitUntil(() -> "1".equals(HawkUtil.getIsPayNoPwd()));
    assertEquals("免密支付已开通", ShadowToast.getTextOfLatestToast());

    // No keypad is typed here: turning it off takes effect without the trade password, and the
    // flag becomes "2".
    screen.switch_btn.performClick();
    AppHost.waitUntil(() -> "2".equals(HawkUtil.getIsPayNoPwd()));
    assertEquals("免密支付已关闭", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void wrongPasswordOrClosingTheKeypadTurnsTheSwitchBack() {
    String mobile = AppHost.register("abc12345");
    AppHost.login(mobile, "abc12345");
    AppHost.setTradePwd(mobile, "135790");
    // Starts the screen directly, with the login and trade password already in place.
    SetNoSecretActivity screen = Robolectric.buildActivity(SetNoSecretActivity.class).setup().get();
    screen.switch_btn.performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
    // Closing the keypad with no input unchecks the switch again.
    assertFalse(screen.switch_btn.isChecked());

    screen.switch_btn.performClick();
    AppHost.typePayPwd("000000");
    AppHost.waitUntil(() -> ShadowToast.showedToast("交易密码错误"));
    assertFalse(screen.switch_btn.isChecked());
    // After a wrong password the flag stays "2".
    assertEquals("2", HawkUtil.getIsPayNoPwd());
  }
}
