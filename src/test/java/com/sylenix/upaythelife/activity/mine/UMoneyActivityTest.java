/*
 * Opens both wallet screens from Mine for a new user. The U-coin screen shows an empty ledger and
 * a 0.00 total. On the U-diamond screen, the in and out buttons each only toast that the feature
 * is not open. Both wallets are the same activity class, told apart by the title it shows.
 */
package com.sylenix.upaythelife.activity.mine;

import static com.sylenix.upaythelife.AppHost.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.base.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UMoneyActivityTest {

  @Test
  public void walletsShowTheServersLedgerAndDiamondsAreNotOpen() {
    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    main.findViewById(R.id.rb_mine).performClick();
    // The wallet rows are tapped only after the user info has loaded.
    AppHost.waitUntil(() -> AppApplication.getInstance().getUserInfo() != null);

    AppHost.click(main.findViewById(R.id.vll_U_money));
    UMoneyActivity coins = AppHost.next();
    assertEquals("我的U币", text(coins, R.id.tv_title));
    // An empty ledger from the server shows the no-data text.
    AppHost.waitUntil(() -> "暂无数据".equals(text(coins, R.id.tvNoData)));
    assertEquals("0.00", text(coins, R.id.tv_number));

    AppHost.click(main.findViewById(R.id.vll_red_pakage));
    UMoneyActivity diamonds = AppHost.next();
    assertEquals("我的U钻", text(diamonds, R.id.tv_title));
    AppHost.click(diamonds.findViewById(R.id.tv_u_z_in));
    assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    AppHost.click(diamonds.findViewById(R.id.tv_u_z_out));
    // A count of 2 means one toast per diamond button and none from the coin screen.
    assertEquals(2, ShadowToast.shownToastCount());
  }
}
