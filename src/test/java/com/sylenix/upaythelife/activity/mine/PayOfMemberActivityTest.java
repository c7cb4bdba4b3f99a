/*
 * Checks that a paid upgrade cannot be bought from an empty balance. A new user with a trade
 * password opens the member center and moves to the paid-upgrade page, where the buy row becomes
 * visible. The user confirms, picks balance payment and types the password. The refusal dialog
 * must show, no further activity may start, and the server must still report role 1.
 */
package com.sylenix.upaythelife.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.base.AppApplication;
import com.telsario.utils.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayOfMemberActivityTest {
  @Test
  @Config(qualifiers = "h800dp")
  public void paidUpgradeFromTheBalanceIsRefusedAndTheLevelStays() {
    String mobile = AppHost.register("abc12345");
    Activity main = AppHost.login(mobile, "abc12345");
    AppHost.setTradePwd(mobile, "135790");
    main.findViewById(R.id.rb_mine).performClick();
    AppHost.waitUntil(() -> AppApplication.getInstance().getUserInfo() != null);
    AppHost.click(main.findViewById(R.id.ll_member_right));
    MemberCenterActivity center = AppHost.next();
    AppHost.waitUntil(() -> center.tvIntro.getText().toString().contains("权益"));
    // On the pager's first page the buy row is hidden; moving to page 1 is what shows it.
    assertFalse(center.ll_to_up_buy.isShown());
    assertTrue(center.tvIntro.isShown());
    center.viewPager.setCurrentItem(1);
    assertTrue(center.ll_to_up_buy.isShown());
    assertEquals("付费升级", center.tv_up_type.getText().toString());
    AppHost.waitUntil(() -> center.recyclerView.getChildCount() > 0);
    // The first benefit row of the list carries the rate text once the list has filled.
    assertEquals("费率0.55%", ((TextView) center.recyclerView.getChildAt(0).findViewById(R.id.tv_des)).getText().toString());

    AppHost.click(center.ll_to_up_buy);
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    PayOfMemberActivity pay = AppHost.next();
    assertEquals("¥99.00", pay.tvAmount.getText().toString());
    AppHost.click(pay.cl_yue);
    AppHost.click(pay.btnUpgrade);
    // The password pad is ready once its first digit key exists in the latest dialog.
    AppHost.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_num0) != null);
    // Must match the trade password set at the start, or the check would fail on the password
    // instead of the balance.
    AppHost.typePayPwd("135790");
    AppHost.waitUntil(() -> "余额不足".equals(AppHost.dialogText()));
    // A null from next means the refusal started no activity.
    assertNull(AppHost.next());
    assertEquals("1", AppHost.api("getMemberCenter", HawkUtil.getToken(), Map.of()).getJSONObject("data").getString("myroleid"));
  }
}
