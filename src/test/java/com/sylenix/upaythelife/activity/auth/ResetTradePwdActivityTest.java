/*
 * Checks ResetTradePwdActivity's input rules and how it fails without a prior SMS check.
 * btn_modify is disabled for each refused pair, a mismatch is caught locally with a toast, and
 * matching entries go to the server, which refuses them. The screen then stays open, closes its
 * progress dialog and leaves the pay-password flag unset.
 */
package com.sylenix.upaythelife.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.telsario.utils.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetTradePwdActivityTest {
  @Test
  public void onlySixDigitsTwiceAndAnSmsCheckSetThePassword() {
    AppHost.login(AppHost.register("abc12345"), "abc12345");
    ResetTradePwdActivity reset = Robolectric.buildActivity(ResetTradePwdActivity.class).setup().get();
    TextView pwd = reset.findViewById(R.id.et_trade_pwd);
    TextView sure = reset.findViewById(R.id.et_trade_confirm_pwd);
    // In each pair one field is not six digits: too short, holding a letter, or too long.
    String[][] refused = {{"12345", "123456"}, {"123456", "12345a"}, {"1234567", "123456"}};
    for (String[] c : refused) {
      pwd.setText(c[0]);
      sure.setText(c[1]);
      assertFalse(c[0] + "/" + c[1], reset.findViewById(R.id.btn_modify).isEnabled());
    }
    pwd.setText("123456");
    sure.setText("654321");
    // Two different six-digit entries still enable the button; the mismatch is only found on
    // click.
    assertTrue(reset.findViewById(R.id.btn_modify).isEnabled());
    AppHost.click(reset.findViewById(R.id.btn_modify));
    assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

    // without the SMS check the server refuses; the screen only closes its progress dialog
    sure.setText("123456");
    AppHost.click(reset.findViewById(R.id.btn_modify));
    // progressDialog is read straight from the activity, and its closing is the only sign that the
    // server's refusal arrived.
    AppHost.waitUntil(() -> !reset.progressDialog.isShowing());
    assertFalse(HawkUtil.getHasPayPwd());
    assertFalse(reset.isFinishing());
  }
}
