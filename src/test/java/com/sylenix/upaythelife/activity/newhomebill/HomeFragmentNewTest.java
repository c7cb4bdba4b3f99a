/*
 * Tests the bill list on home. A card is shown with its bank, bill state and days-to-date.
 * Cancelling a delete rebinds the list, and confirming it removes the card on the server. A card
 * with a running plan shows a disabled in-progress button and cannot be deleted, and a card
 * already billed shows an update button that opens the bill fetch screen. Bill and due days are
 * set relative to today, so the asserted labels hold whatever the run date.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import static com.sylenix.upaythelife.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.mail.BillSRCActivity;
import com.telsario.utils.HawkUtil;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tall screen, so that home shows both cards of a test without scrolling. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomeFragmentNewTest {
  /**
   * Day-of-month values; at a month's end they wrap, for example TODAY 31 and TOMORROW 1.
   */
  private static final int TODAY = LocalDate.now().getDayOfMonth();
  private static final int TOMORROW = LocalDate.now().plusDays(1).getDayOfMonth();

  /** Logs in on the app, opens the bill tab and waits until it lists the card with that tail. */
  private static Activity home(String mobile, String tail) {
    Activity main = AppHost.login(mobile, "abc12345");
    AppHost.click(main.findViewById(R.id.iv_bill));
    AppHost.waitUntil(() -> AppHost.homeCard(main, tail) != null);
    return main;
  }

  @Test
  public void homeListsTheCardAndDeletesIt() {
    String mobile = AppHost.register("abc12345");
    // Bill day today and due day tomorrow, so the row reads as not yet billed, with the bill
    // coming out today.
    AppHost.addCard(AppHost.apiLogin(mobile, "abc12345").getString("token"), "6253301234567890", TODAY, TOMORROW);
    Activity main = home(mobile, "7890");
    View row = AppHost.homeCard(main, "7890");
    assertEquals("中国工商银行", text(row, R.id.tv_bank_name_end_code));
    assertEquals("未出账单", text(row, R.id.tv_bill_amount_key));
    // The day count and the text after it read together as one phrase.
    assertEquals("今天出账", text(row, R.id.tv_distance_day) + text(row, R.id.tv_distance_text));
    assertEquals("未出账单", text(row, R.id.btn_op));
    assertEquals("0.00", ((TextView) main.findViewById(R.id.tv_total_ammount)).getText().toString());

    // An array, so that the anonymous observer can set the flag.
    boolean[] rebound = {false};
    ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        rebound[0] = true;
      }
    });
    AppHost.click(row.findViewById(R.id.tv_delete));
    AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
    assertTrue(rebound[0]);
    // The row is looked up again because the rebind may have replaced its view.
    AppHost.click(AppHost.homeCard(main, "7890").findViewById(R.id.tv_delete));
    assertEquals("删除银行卡 (尾号7890)", AppHost.dialogText());
    AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
    AppHost.waitUntil(() -> AppHost.homeCard(main, "7890") == null);
    // The server's card list is empty after the confirmed delete.
    assertTrue(AppHost.api("getMyCards", HawkUtil.getToken(), "").getJSONObject("data").getJSONArray("bankcard").isEmpty());
  }

  @Test
  public void billedCardAsksForItsBillAndPlannedCardIsKept() {
    String mobile = AppHost.register("abc12345");
    String token = AppHost.apiLogin(mobile, "abc12345").getString("token");
    // Bill day tomorrow and due day today, so this card is in its billing period with payment due
    // today.
    AppHost.addCard(token, "6253301234560001", TOMORROW, TODAY);
    AppHost.startPlan(token, AppHost.addCard(token, "6225750000002222", TODAY, TOMORROW), "1000");
    Activity main = home(mobile, "2222");
    View planned = AppHost.homeCard(main, "2222");
    assertEquals("处理中", text(planned, R.id.btn_op));
    // The in-progress button cannot be tapped while the plan runs.
    assertFalse(planned.findViewById(R.id.btn_op).isEnabled());
    AppHost.click(planned.findViewById(R.id.tv_delete));
    AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
    // The delete is confirmed, but the server refuses it and its message shows in a dialog.
    AppHost.waitUntil(() -> "该卡有进行中的还款计划，无法删除".equals(AppHost.dialogText()));

    View billed = AppHost.homeCard(main, "0001");
    assertEquals("本期账单", text(billed, R.id.tv_bill_amount_key));
    // No bill amount is known yet, so dashes are shown.
    assertEquals("--", text(billed, R.id.tv_bill_amount));
    assertEquals("今天到期", text(billed, R.id.tv_distance_day) + text(billed, R.id.tv_distance_text));
    assertEquals("更新账单", text(billed, R.id.btn_op));
    AppHost.click(billed.findViewById(R.id.btn_op));
    assertTrue(AppHost.next() instanceof BillSRCActivity);
  }
}
