/*
 * Checks the two record screens reached from a card's detail. One is the repayment records of a
 * credit card with a plan of 1000; the other is the transfer records of a debit card after a
 * transfer of 100 from the credit card to it. All data is first created on the server through
 * AppHost, and the screens are then opened via BankCardDetailActivity and read. The transfer row
 * leads on to ChargeDetailRecordActivity, whose amounts must agree with the row.
 */
package com.sylenix.upaythelife.activity.cards;

import static com.sylenix.upaythelife.AppHost.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.telsario.activity.BaseActivity;
import com.telsario.utils.HawkUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChargeRecordActivityTest {

  /** Opens the card's detail screen and taps one of its record rows; returns the records screen. */
  private static <T extends Activity> T records(BaseActivity main, String cardId, String type, int row) {
    BankCardDetailActivity.open(main, cardId, type, "#c7000b");
    AppHost.click(AppHost.next().findViewById(row));
    return AppHost.next();
  }

  @Test
  public void cardRecordsShowThePlanAndTheTransfer() {
    BaseActivity main = (BaseActivity) AppHost.login(AppHost.register("abc12345"), "abc12345");
    String token = HawkUtil.getToken();
    String credit = AppHost.addCard(token, "6253301234567890", 5, 22);
    String debit = AppHost.addCard(token, "6222020000000123", 0, 0);
    JSONObject plan = AppHost.startPlan(token, credit, "1000");
    String orderNo = AppHost.api("orderCreate", token, Map.of("amount", "100", "cardId1", credit, "cardId2", debit))
        .getJSONObject("data").getString("orderno");
    // Submitting the created order makes it appear in the transfer records, where it is still
    // shown as processing.
    AppHost.api("orderSub", token, Map.of("orderNo", orderNo));

    PayRecordActivity payRecords = records(main, credit, "1", R.id.dcl_pay_records);
    assertEquals("还款记录", text(payRecords, R.id.tv_title));
    // The plan section is built after loading, so the existence of its state view marks that the
    // data has arrived.
    AppHost.waitUntil(() -> payRecords.findViewById(R.id.tv_plan_state) != null);
    assertEquals("计划时间：" + plan.getString("startdate") + "至" + plan.getString("enddate"),
        text(payRecords, R.id.tv_bill_date_zone));
    assertEquals("还款中", text(payRecords, R.id.tv_plan_state));
    assertEquals("¥1000.00", text(payRecords, R.id.tv_total_ammount));
    // For the plan of 1000 the screen shows a handling charge of 10.50, as the server computed it.
    assertEquals("¥10.50", text(payRecords, R.id.tv_handling_charge));

    ChargeRecordActivity transfers = records(main, debit, "2", R.id.dcl_charge_records);
    RecyclerView list = transfers.findViewById(R.id.recyclerView);
    AppHost.waitUntil(() -> list.getChildCount() == 1);
    View row = list.getChildAt(0);
    assertEquals("¥ 100.00", ((TextView) row.findViewById(R.id.tv_all_amount)).getText().toString());
    assertEquals("¥ 2.60", ((TextView) row.findViewById(R.id.tv_charge_fee)).getText().toString());
    assertEquals("处理中", ((TextView) row.findViewById(R.id.tv_charge_state)).getText().toString());
    AppHost.click(row);
    ChargeDetailRecordActivity detail = AppHost.next();
    AppHost.waitUntil(() -> text(detail, R.id.tv_bill_number).equals(orderNo));
    assertEquals("100.00", text(detail, R.id.tv_charge_amount));
    assertEquals("处理中", text(detail, R.id.tv_charge_state));
    assertEquals("2.60", text(detail, R.id.tv_fee_amount));
    // The received amount is the transfer less its fee: 100.00 - 2.60 = 97.40.
    assertEquals("97.40", text(detail, R.id.tv_get_amount));
    // Both card numbers keep only their first four and last four digits: 6253301234567890 becomes
    // 6253 **** **** 7890.
    assertEquals("(中国工商银行6253 **** **** 7890)", text(detail, R.id.tv_bank_out));
    assertEquals("(中国工商银行6222 **** **** 0123)", text(detail, R.id.tv_bank_in));
  }
}
