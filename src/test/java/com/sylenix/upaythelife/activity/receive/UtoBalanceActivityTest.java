/*
 * Checks the profit-share screen and the screen it opens for either a withdrawal or a move to the
 * balance. openProfitShare logs in, optionally sets a trade password, and waits for the frozen
 * amount text so the server data has loaded. The withdraw test reads the fee, the minimum and the
 * available amount. The move test shows that a trade password is needed and that amounts of zero
 * or above the available 0.00 are refused with dialogs.
 */
package com.sylenix.upaythelife.activity.receive;

import static com.sylenix.upaythelife.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.base.AppApplication;
import com.telsario.utils.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtoBalanceActivityTest {

  /** Logs in, opens Mine and taps the profit-share amount; returns the profit-share screen. */
  private static Activity openProfitShare(boolean withTradePwd) {
    String mobile = AppHost.register("abc12345");
    Activity main = AppHost.login(mobile, "abc12345");
    if (withTradePwd) {
      AppHost.setTradePwd(mobile, "135790");
    }
    main.findViewById(R.id.rb_mine).performClick();
    AppHost.waitUntil(() -> AppApplication.getInstance().getUserInfo() != null);
    AppHost.click(main.findViewById(R.id.rl_u_money));
    Activity share = AppHost.next();
    // The frozen-amount text appears only after the server answer, so it marks the screen as
    // ready.
    AppHost.waitUntil(() -> "已冻结分润0.00".equals(text(share, R.id.tv_freeze_u)));
    return share;
  }

  @Test
  public void withdrawShowsTheServersLimitAndFeeAndNeedsACard() {
    Activity share = openProfitShare(true);
    assertEquals("0.00", text(share, R.id.tv_fenrun));
    AppHost.click(share.findViewById(R.id.tv_UE_withdraw));
    UtoBalanceActivity draw = AppHost.next();
    AppHost.waitUntil(() -> draw.tv_lest_width_amount.getText().length() > 0);
    // The withdrawal fee is a flat 2.00 per withdrawal; the hint gives the 10.00 minimum.
    assertEquals("手续费2.00元/笔", draw.tv_lest_width_amount.getText().toString());
    assertEquals("单次提现金额不能少于10.00元", draw.et_amount.getHint().toString());
    assertEquals("可用分润0.00元", draw.tv_amount_usable.getText().toString());
    AppHost.click(draw.iv_widthdraw_charge);
    assertEquals("实际手续费：2.00元/笔。", AppHost.dialogText());
    draw.et_amount.setText("20");
    // 20 exceeds the 0.00 available and no card is bound, so submit stays disabled.
    assertFalse(draw.tv_commit.isEnabled());
  }

  @Test
  public void moveToBalanceNeedsATradePasswordAndChecksTheAmount() {
    Activity share = openProfitShare(false);
    AppHost.click(share.findViewById(R.id.tv_UE_toYuE));
    assertEquals("请先设置交易密码", AppHost.dialogText());
    // Without a trade password only the dialog shows and no screen opens.
    assertNull(AppHost.next());

    AppHost.setTradePwd(HawkUtil.getPhone(), "135790");
    AppHost.click(share.findViewById(R.id.tv_UE_toYuE));
    // Moving to the balance opens the same screen class as the withdrawal, in its other mode.
    UtoBalanceActivity move = AppHost.next();
    // no fee hint when moving to the balance; the available amount and 全部转入 show
    assertFalse(move.iv_widthdraw_charge.isShown());
    assertTrue(move.tv_amount_usable.isShown());
    assertTrue(move.tv_all_to_balance.isShown());
    assertEquals("全部转入", move.tv_all_to_balance.getText().toString());
    AppHost.click(move.tv_all_to_balance);
    // 全部转入 fills the available amount, 0.00, which submit then refuses.
    assertEquals("0.00", move.et_amount.getText().toString());
    AppHost.click(move.tv_commit);
    assertEquals("输入金额必须大于0", AppHost.dialogText());
    move.et_amount.setText("20");
    AppHost.click(move.tv_commit);
    // 20 is above the 0.00 available, so a different dialog shows.
    assertEquals("输入金额不能大于可用分润", AppHost.dialogText());
  }
}
