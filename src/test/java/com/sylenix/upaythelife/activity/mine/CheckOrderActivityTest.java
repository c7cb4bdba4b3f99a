/*
 * Tests the order view CheckOrderActivity. A VIP upgrade order, created through the API and left
 * unpaid, shows its price, name and count when reached from the member center. An unknown order
 * number brings up the server's message. The first test waits for the user info and the member
 * intro to load before moving on to the next screen.
 */
package com.sylenix.upaythelife.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.base.AppApplication;
import com.telsario.utils.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CheckOrderActivityTest {
  @Test
  public void memberCenterShowsTheUnpaidUpgradeOrder() {
    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    // Creates an upgrade order for role 2 that the test never pays.
    AppHost.api("upMemberByMoney", HawkUtil.getToken(), Map.of("roleId", "2", "payType", "2", "cardId1", "", "orderType", "1"));
    main.findViewById(R.id.rb_mine).performClick();
    AppHost.waitUntil(() -> AppApplication.getInstance().getUserInfo() != null);
    AppHost.click(main.findViewById(R.id.ll_member_right));
    MemberCenterActivity center = AppHost.next();
    AppHost.waitUntil(() -> center.tvIntro.getText().length() > 0);
    // The order link sits on the second page of the member pager.
    center.viewPager.setCurrentItem(1);
    assertEquals(View.VISIBLE, center.ll_check_order.getVisibility());
    AppHost.click(center.ll_check_order);

    CheckOrderActivity order = AppHost.next();
    // The price is filled after loading, and its ¥ sign marks the arrival of the data.
    AppHost.waitUntil(() -> order.tv_product_price.getText().toString().startsWith("¥"));
    assertEquals("¥99.00", order.tv_product_price.getText().toString());
    assertEquals("VIP会员", order.tv_product_descript.getText().toString());
    assertEquals("数量x1", order.tv_product_number.getText().toString());
    assertNotEquals("", order.tv_order_creat_time.getText().toString());
    // The state shows -- for this unpaid order.
    assertEquals("--", order.tv_order_state.getText().toString());
  }

  @Test
  public void unknownOrderShowsTheServersMessage() {
    AppHost.login(AppHost.register("abc12345"), "abc12345");
    // Order number 0 matches no order, so the server answers with its not-found message.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckOrderActivity.class).putExtra("orderNumber", "0");
    Robolectric.buildActivity(CheckOrderActivity.class, intent).setup();
    AppHost.waitUntil(() -> "订单不存在".equals(AppHost.dialogText()));
  }
}
