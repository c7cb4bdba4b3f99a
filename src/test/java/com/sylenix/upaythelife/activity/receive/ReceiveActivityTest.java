/*
 * Checks transfers from a credit card to a savings card. home registers, adds one card of each
 * kind through the API and taps the home receive button. pick opens a card row's picker and
 * chooses its only card. One test runs a paid transfer through to the success screen and the
 * server record. The other walks the checks in the order the screen makes them: trade password,
 * amount, credit card, savings card, and finally the server's minimum.
 */
package com.sylenix.upaythelife.activity.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.payactivitys.PaySuccessActivity;
import com.telsario.utils.HawkUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiveActivityTest {
  /**
   * Id of the savings card from the last home call; the record query reads it.
   */
  private static String debitId;

  /** Logs in with a credit card (7890) and a savings card (0123) and taps 收款 on home. */
  private static Activity home(boolean withTradePwd) {
    String mobile = AppHost.register("abc12345");
    Activity main = AppHost.login(mobile, "abc12345");
    if (withTradePwd) {
      AppHost.setTradePwd(mobile, "135790");
    }
    // Cards are added after the UI login, with its stored token.
    AppHost.addCard(HawkUtil.getToken(), "6253301234567890", 5, 22);
    debitId = AppHost.addCard(HawkUtil.getToken(), "6222020000000123", 0, 0);
    AppHost.click(main.findViewById(R.id.iv_bill));
    // Waits for the home list to build the receive button before tapping it.
    AppHost.waitUntil(() -> main.findViewById(R.id.tv_head_receive_money) != null);
    AppHost.click(main.findViewById(R.id.tv_head_receive_money));
    return main;
  }

  /** Taps the card row, then the first card that the picker lists. */
  private static void pick(View row) {
    AppHost.click(row);
    RecyclerView cards = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
    // Each picker lists exactly one card, because the account holds one card of each kind.
    AppHost.waitUntil(() -> cards.getChildCount() == 1);
    AppHost.click(cards.getChildAt(0));
  }

  @Test
  public void transferFromCreditCardToSavingsCard() {
    home(true);
    ReceiveActivity receive = AppHost.next();
    // The screen refreshes on open; input is given once the refresh ends.
    AppHost.waitUntil(() -> !receive.refreshLayout.isRefreshing());
    receive.etAmount.setText("100");
    // Fee = 0.60% of the amount + 2.00 per transfer: 100 × 0.006 + 2.00 = 2.60.
    assertEquals("手续费 ¥ 2.60", receive.tvCharge.getText().toString());
    pick(receive.llCreditCard);
    assertEquals("中国工商银行", receive.tvCreditBankName.getText().toString());
    assertEquals("[7890]", receive.tvCreaditBankCode.getText().toString());
    pick(receive.ll_receive);
    assertEquals("[0123]", receive.tvReceiveBankCode.getText().toString());

    AppHost.click(receive.btnReceive);
    AppHost.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_title) != null);
    AppHost.typePayPwd("135790");
    PaySuccessActivity result = AppHost.awaitNext();
    assertEquals("提交成功", ((TextView) result.findViewById(R.id.tv_pay_state)).getText().toString());
    assertEquals("¥  100.00", result.tv_pay_amount.getText().toString());
    // The newest record on the savings card has orderstatus "4" after a submitted transfer.
    assertEquals("4", AppHost.api("getChargeRecords", HawkUtil.getToken(), Map.of("cardId", debitId))
        .getJSONObject("data").getJSONArray("record").getJSONObject(0).getString("orderstatus"));
  }

  @Test
  public void transferChecksItsInputsAndShowsTheServersRefusal() {
    Activity main = home(false);
    // With no trade password, tapping receive shows a dialog instead of opening the screen.
    assertEquals("请先设置交易密码", AppHost.dialogText());
    assertNull(AppHost.next());
    ShadowDialog.getLatestDialog().dismiss();
    AppHost.setTradePwd(HawkUtil.getPhone(), "135790");
    AppHost.click(main.findViewById(R.id.tv_head_receive_money));
    ReceiveActivity receive = AppHost.next();
    AppHost.waitUntil(() -> !receive.refreshLayout.isRefreshing());
    AppHost.click(receive.iv_charge_tip);
    assertEquals("转账金额 * 0.60%(费率) + 2.00(单笔代付手续费) = 实际手续费。", AppHost.dialogText());
    ShadowDialog.getLatestDialog().dismiss();

    AppHost.click(receive.btnReceive);
    assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
    receive.etAmount.setText("12.99");
    // 12.99 × 0.006 + 2.00 = 2.07794, shown as 2.07: the fee is cut to cents, not rounded up to
    // 2.08.
    assertEquals("手续费 ¥ 2.07", receive.tvCharge.getText().toString());
    AppHost.click(receive.btnReceive);
    assertEquals("请选择信用卡", ShadowToast.getTextOfLatestToast());
    pick(receive.llCreditCard);
    AppHost.click(receive.btnReceive);
    assertEquals("请选择储蓄卡", ShadowToast.getTextOfLatestToast());
    pick(receive.ll_receive);
    receive.etAmount.setText("5");
    AppHost.click(receive.btnReceive);
    // 5 passes the local checks, but the server refuses amounts under 10; the refusal arrives as a
    // toast later.
    AppHost.waitUntil(() -> "转账金额不能少于10元".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(AppHost.next());
  }
}
