/*
 * Tests the bill list screen after a user transfers 100 between two of their own cards. Today's
 * list shows the transfer as -100.00, and its detail screen shows matching values. Picking
 * yesterday in the date dialog empties the list, and the bill-by-day view of PayRecordActivity
 * groups the transfer under today. loginWithATransfer builds the server data each test starts
 * from, and dates come from LocalDate.now(), so expected values follow the date on which the tests
 * run.
 */
package com.sylenix.upaythelife.activity.cards;

import static com.sylenix.upaythelife.AppHost.find;
import static com.sylenix.upaythelife.AppHost.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.base.AppApplication;
import com.telsario.activity.BaseActivity;
import com.telsario.utils.HawkUtil;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyBillStatictisActivityTest {

  /** Logs in and submits a transfer of 100.00 on the server; returns the main screen. */
  private static Activity loginWithATransfer() {
    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    String token = HawkUtil.getToken();
    // Both cards are added inline as the transfer's source and target; the order number that
    // orderCreate returns is needed to submit the order.
    String orderNo = AppHost.api("orderCreate", token, Map.of("amount", "100",
        "cardId1", AppHost.addCard(token, "6253301234567890", 5, 22),
        "cardId2", AppHost.addCard(token, "6222020000000123", 0, 0))).getJSONObject("data").getString("orderno");
    AppHost.api("orderSub", token, Map.of("orderNo", orderNo));
    return main;
  }

  @Test
  public void myBillListsTodaysTransferAndShowsItsDetail() {
    Activity main = loginWithATransfer();
    AppHost.click(main.findViewById(R.id.rb_mine));
    // The mine tab loads the user info asynchronously, so the bill entry is tapped only once that
    // info is set.
    AppHost.waitUntil(() -> AppApplication.getInstance().getUserInfo() != null);
    AppHost.click(main.findViewById(R.id.mll_mybill_record));
    MyBillStatictisActivity bill = AppHost.next();
    // The screen opens on today, written in the same yyyy-MM-dd form that LocalDate.toString()
    // gives.
    assertEquals(LocalDate.now().toString(), bill.tv_select_date.getText().toString());
    RecyclerView list = bill.findViewById(R.id.recyclerView);
    AppHost.waitUntil(() -> list.getChildCount() == 1);
    View row = list.getChildAt(0);
    assertEquals("转账", text(row, R.id.tv_charge_type));
    assertEquals("-100.00", text(row, R.id.tv_charge_ammount));
    assertEquals("处理中", text(row, R.id.tv_charge_state));
    // The row's time is not known beforehand, so it is kept to compare with the detail screen.
    String time = text(row, R.id.tv_charge_date);

    AppHost.click(row);
    MyBillDetailActivity detail = AppHost.next();
    AppHost.waitUntil(() -> detail.tv_seqno.getText().length() > 0);
    assertEquals("-100.00", detail.tv_trade_ammount.getText().toString());
    assertEquals("处理中", detail.tv_trade_state.getText().toString());
    assertEquals("转账", detail.tv_remark.getText().toString());
    assertEquals(time, detail.tv_create_time.getText().toString());
    assertEquals(View.GONE, detail.rl_money_type.getVisibility());
  }

  @Test
  public void anotherDayShowsItsOwnBillAndTheBillByDayGroupsToday() {
    Activity main = loginWithATransfer();
    MyBillStatictisActivity.open((BaseActivity) main);
    MyBillStatictisActivity bill = AppHost.next();
    RecyclerView list = bill.findViewById(R.id.recyclerView);
    AppHost.waitUntil(() -> list.getChildCount() == 1);
    LocalDate yesterday = LocalDate.now().minusDays(1);
    AppHost.click(bill.tv_select_date);
    View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    ((DatePicker) find(picker, DatePicker.class, null))
        .updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
    AppHost.click(find(picker, TextView.class, "确定"));
    // The only transfer was made today, so yesterday's list is empty.
    AppHost.waitUntil(() -> list.getChildCount() == 0);
    assertEquals(yesterday.toString(), bill.tv_select_date.getText().toString());

    // An empty card id with the type billrecords opens the records screen as the bill grouped by
    // day, titled 我的账单, instead of a card's repayment records.
    PayRecordActivity.open((BaseActivity) main, "", "billrecords");
    PayRecordActivity records = AppHost.next();
    assertEquals("我的账单", text(records.getWindow().getDecorView(), R.id.tv_title));
    AppHost.waitUntil(() -> records.findViewById(R.id.tv_charge_ammount) != null);
    assertEquals(LocalDate.now().toString(), text(records.getWindow().getDecorView(), R.id.tv_bill_date));
    assertEquals("-100.00", text(records.getWindow().getDecorView(), R.id.tv_charge_ammount));
  }
}
