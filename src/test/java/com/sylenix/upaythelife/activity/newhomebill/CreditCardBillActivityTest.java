/*
 * Tests the credit card bill screen opened from a card row on home. Cards and plans are created
 * through the API with a separate API login, and then the UI login opens the bill tab on home.
 * page finds a fragment's view by its class, and openBill taps the card ending 7890. One test
 * checks the header, the current-plan page and the history tab for a running plan of 1000. The
 * other checks the screen with no plan, and that editing the card needs real-name verification.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import static com.sylenix.upaythelife.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.cards.BankCardDetailActivity;
import com.telsario.utils.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreditCardBillActivityTest {

  /**
   * Returns null when no fragment of that type is attached.
   */
  private static View page(CreditCardBillActivity bill, Class<? extends Fragment> type) {
    for (Fragment f : bill.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f)) {
        return f.getView();
      }
    }
    return null;
  }

  /** Logs in and taps the row of the card ending 7890 on home. */
  private static CreditCardBillActivity openBill(String mobile) {
    Activity main = AppHost.login(mobile, "abc12345");
    AppHost.click(main.findViewById(R.id.iv_bill));
    // The row exists only once home has loaded the card list.
    AppHost.waitUntil(() -> AppHost.homeCard(main, "7890") != null);
    AppHost.click(AppHost.homeCard(main, "7890").findViewById(R.id.item_bg));
    return AppHost.next();
  }

  @Test
  public void billShowsTheRunningPlanAndItsHistory() {
    String mobile = AppHost.register("abc12345");
    // The API login's token is used only for setup calls; the UI login in openBill is separate.
    String token = AppHost.apiLogin(mobile, "abc12345").getString("token");
    // A card with bill day 5 and due day 22, plus a plan of 1000; the dates and charge returned
    // for the plan are compared with the screen.
    JSONObject plan = AppHost.startPlan(token, AppHost.addCard(token, "6253301234567890", 5, 22), "1000");
    String start = plan.getString("startdate");
    String end = plan.getString("enddate");
    CreditCardBillActivity bill = openBill(mobile);
    assertEquals("中国工商银行", bill.tv_bank_name.getText().toString());
    assertEquals("每月5日", bill.tv_bill_day.getText().toString());
    assertEquals("每月22日", bill.tv_pay_day.getText().toString());
    // The amount is shown with two decimals, so 1000 becomes 1000.00.
    AppHost.waitUntil(() -> bill.tv_current_pay.getText().toString().equals("1000.00"));
    assertEquals("0.00", bill.tv_have_payed.getText().toString());

    View current = page(bill, CardCurrentBillFragment.class);
    assertEquals("(" + start + "至" + end + ")", text(current, R.id.tv_bill_date_zone));
    assertEquals("预计" + end + "完成", text(current, R.id.tv_commplite_date));
    // The charge label is the 手续费 prefix followed by the server's value, so the prefix is cut off
    // before the comparison.
    assertEquals(plan.getString("charge"), text(current, R.id.tv_handling_charge).substring("手续费".length()));
    // The plan's first item appears only after its list loads.
    AppHost.waitUntil(() -> current.findViewById(R.id.tv_charge_state) != null);
    assertEquals(start, text(current, R.id.tv_bill_date));
    assertEquals("待处理", text(current, R.id.tv_charge_state));

    // The tab strip's first child holds the tab views; child 1 is the history tab.
    AppHost.click(((ViewGroup) ((ViewGroup) bill.tabs).getChildAt(0)).getChildAt(1));
    View history = page(bill, PayRecordBillFragment.class);
    AppHost.waitUntil(() -> history.findViewById(R.id.tv_plan_state) != null);
    assertEquals("计划时间：" + start + "至" + end, text(history, R.id.tv_bill_date_zone));
    assertEquals("¥1000.00", text(history, R.id.tv_total_ammount));
  }

  @Test
  public void withoutAPlanItOffersOneAndEditingNeedsRealName() {
    String mobile = AppHost.register("abc12345");
    String token = AppHost.apiLogin(mobile, "abc12345").getString("token");
    AppHost.addCard(token, "6253301234567890", 5, 22);
    CreditCardBillActivity bill = openBill(mobile);
    AppHost.waitUntil(() -> bill.tv_have_payed.getText().toString().equals("0.00"));
    // With no plan, the current amount shows dashes instead of a number.
    assertEquals("---", bill.tv_current_pay.getText().toString());
    View current = page(bill, CardCurrentBillFragment.class);
    // Alpha 1 means the new-plan entry is fully visible.
    assertEquals(1f, current.findViewById(R.id.ll_new_plan).getAlpha(), 0f);
    AppHost.click(current.findViewById(R.id.ll_new_plan));
    assertTrue(AppHost.next() instanceof NewBillPlanActivity);

    AppHost.click(bill.findViewById(R.id.tv_edit_bank));
    assertEquals("请先进行实名认证", AppHost.dialogText());
    ShadowDialog.getLatestDialog().dismiss();
    // Verification is done on the server through the host, outside the UI.
    AppHost.realName(mobile, "abc12345", "王小明");
    HawkUtil.logOut(); // logs in again below, as the app does after its session ends
    AppHost.click(openBill(mobile).findViewById(R.id.tv_edit_bank));
    assertTrue(AppHost.next() instanceof BankCardDetailActivity);
  }
}
