/*
 * Checks the pay code on the U付 tab and a merchant charging it. After login and a card added
 * through the API, the QR image must hold an 18-digit code. Choosing the card in the source dialog
 * must relabel the source and replace the code. With password-free pay turned on, a second user,
 * acting as merchant, checks the current code to get an order number and submits 8.80. The payer's
 * order query must then report status "4".
 */
package com.sylenix.upaythelife.activity.upays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.telsario.utils.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayToMerchantFragmentTest {
  @Test
  public void payCodeShowsALiveCodeForTheChosenSource() {
    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    // The card number ends in 7890, the suffix expected in the source label asserted below.
    AppHost.addCard(HawkUtil.getToken(), "6253301234567890", 5, 22);
    main.findViewById(R.id.rb_u_pay).performClick();
    // The wait needs both the view and an image that decodes, since the code arrives after the tab
    // opens.
    AppHost.waitUntil(() -> main.findViewById(R.id.iv_charge_code_pic) != null
        && AppHost.qrText(main.findViewById(R.id.iv_charge_code_pic)) != null);
    ImageView code = main.findViewById(R.id.iv_charge_code_pic);
    String first = AppHost.qrText(code);
    // The pattern asks for '0', a digit from 0 to 5 and 16 more digits, 18 in all; the code itself
    // is the failure message.
    assertTrue(first, first.matches("0[0-5]\\d{16}"));

    main.findViewById(R.id.rl_charge_type).performClick();
    RecyclerView sources = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
    // The source list fills asynchronously; row 1, the second row, must be the added card, as the
    // label check below confirms.
    AppHost.waitUntil(() -> sources.getChildCount() > 1);
    sources.getChildAt(1).findViewById(R.id.rl_top_view).performClick();
    assertEquals("中国工商银行信用卡(7890)", ((TextView) main.findViewById(R.id.tv_pay_type_name)).getText().toString());
    // Switching the source replaces the code, so the test waits until the image no longer holds
    // the first one.
    AppHost.waitUntil(() -> !first.equals(AppHost.qrText(code)));

    // with password-free pay on, the merchant's charge is submitted from the card at once, no prompt
    AppHost.api("openPaypwd", HawkUtil.getToken(), Map.of("isOpen", "1"));
    String token = AppHost.apiLogin(AppHost.register("abc12345"), "abc12345").getString("token");
    // The code read here is the one shown after the switch, i.e. the card's code.
    String orderNo = AppHost.api("scanCheck", token, Map.of("code", AppHost.qrText(code)))
        .getJSONObject("data").getString("orderno");
    assertNotEquals("", orderNo);
    assertEquals("付款已提交，等待银行处理",
        AppHost.api("scanSub", token, Map.of("orderNo", orderNo, "amount", "8.80")).getString("msg"));
    // The order is queried with the payer's token, the user logged into the UI.
    assertEquals("4", AppHost.api("orderQuery", HawkUtil.getToken(), Map.of("orderNo", orderNo))
        .getJSONObject("data").getString("orderstatus"));
  }
}
