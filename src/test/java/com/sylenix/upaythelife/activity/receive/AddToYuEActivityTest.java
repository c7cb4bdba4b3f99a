/*
 * Checks a balance top-up paid by WeChat, from Mine through the wallet and a confirmation dialog
 * to the WeChat pay callback screen. On this device the callback reports that the WeChat version
 * can't pay. The test then expects no further screen and asks the server to confirm the usable
 * balance is still 0.00.
 */
package com.sylenix.upaythelife.activity.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.mine.UMoneyActivity;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.wxapi.WXPayEntryActivity;
import com.telsario.utils.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddToYuEActivityTest {
  @Test
  public void topUpByWechatStaysUnpaid() {
    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    main.findViewById(R.id.rb_mine).performClick();
    // Waits for the user info so the balance entry acts on a loaded account.
    AppHost.waitUntil(() -> AppApplication.getInstance().getUserInfo() != null);
    AppHost.click(main.findViewById(R.id.vll_ballance));
    UMoneyActivity wallet = AppHost.next();
    AppHost.click(wallet.tv_addYuE);
    // The wallet shows a confirmation dialog before opening the top-up screen.
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    AddToYuEActivity topUp = AppHost.next();

    topUp.et_amount.setText("50");
    AppHost.click(topUp.rl_receive_card);
    // WeChat is chosen from the method picker dialog, which also enables submit.
    ShadowDialog.getLatestDialog().findViewById(R.id.cl_wechat).performClick();
    assertEquals("微信", topUp.tv_bank_name.getText().toString());
    assertTrue(topUp.tv_commit.isEnabled());
    AppHost.click(topUp.tv_commit);
    assertTrue(AppHost.awaitNext() instanceof WXPayEntryActivity);
    AppHost.waitUntil(() -> AppHost.dialogText() != null);
    assertEquals("当前微信版本不支持支付", AppHost.dialogText());
    assertNull(AppHost.next());
    // The failed WeChat payment leaves the usable balance at 0.00.
    assertEquals("0.00", AppHost.api("getBalance", HawkUtil.getToken(), Map.of()).getJSONObject("data").getString("usenum"));
  }
}
