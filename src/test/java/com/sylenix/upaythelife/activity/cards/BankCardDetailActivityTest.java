/*
 * Tests the bank card detail screen for a newly registered user with one credit card ending 7890.
 * It covers masking and revealing the number, editing the remark through PhoneRecordActivity,
 * changing the bill day, turning on the repayment reminder, refusing a remark that is too long,
 * and deleting the card. Each change is checked on screen and also by reading the card back with
 * getCardDetail. openDetail must run first in each test because it sets the static main and cardId
 * that reopen and serverCard read; every opened screen is kept in opened so stopListening can
 * unregister it from EventBus after the test.
 */
package com.sylenix.upaythelife.activity.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.mine.PhoneRecordActivity;
import com.telsario.activity.BaseActivity;
import com.telsario.utils.HawkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BankCardDetailActivityTest {
  /**
   * Shared by openDetail, reopen and serverCard; it keeps the previous test's value until
   * openDetail overwrites it.
   */
  private static String cardId;
  private static BaseActivity main;
  /**
   * Every detail screen opened in the current test, in opening order; stopListening empties it.
   */
  private static final List<BankCardDetailActivity> opened = new ArrayList<>();

  /** A detail screen of an earlier test, with that user's card, would reload on this test's events. */
  @After
  public void stopListening() {
    for (BankCardDetailActivity detail : opened) {
      EventBus.getDefault().unregister(detail);
    }
    opened.clear();
  }

  /** Logs in a user with a credit card ending 7890 (days 5 and 22) and opens its detail. */
  private static BankCardDetailActivity openDetail() {
    main = (BaseActivity) AppHost.login(AppHost.register("abc12345"), "abc12345");
    cardId = AppHost.addCard(HawkUtil.getToken(), "6253301234567890", 5, 22);
    return reopen();
  }

  private static BankCardDetailActivity reopen() {
    BankCardDetailActivity.open(main, cardId, "1", "#c7000b");
    BankCardDetailActivity detail = AppHost.next();
    opened.add(detail);
    // The detail loads asynchronously, so a non-empty bank name is taken as the sign that its data
    // has arrived.
    AppHost.waitUntil(() -> detail.tv_bank_name.getText().length() > 0);
    return detail;
  }

  private static JSONObject serverCard() {
    // Asks the server afresh on each call, so assertions see the values saved most recently.
    return AppHost.api("getCardDetail", HawkUtil.getToken(), Map.of("cardId", cardId)).getJSONObject("data");
  }

  @Test
  public void cardDetailTakesARemarkAndDeletesTheCard() {
    BankCardDetailActivity detail = openDetail();
    assertEquals("中国工商银行", detail.tv_bank_name.getText().toString());
    assertEquals("信用卡", detail.tv_card_type.getText().toString());
    assertEquals("**** **** **** 7890", detail.tv_card_number.getText().toString());
    // Tapping cb_show switches the number from masked to grouped in fours: 6253301234567890
    // becomes 6253 3012 3456 7890.
    AppHost.click(detail.cb_show);
    assertEquals("6253 3012 3456 7890", detail.tv_card_number.getText().toString());
    assertEquals("每月5日", detail.dcl_bill_day.getContent_right().getText().toString());
    assertEquals("13800138000", detail.dcl_card_phone.getContent_right().getText().toString());

    AppHost.click(detail.dcl_remarks);
    PhoneRecordActivity remark = AppHost.next();
    remark.et_bank_remark.setText("房贷卡");
    AppHost.click(remark.findViewById(R.id.tv_right));
    AppHost.waitUntil(remark::isFinishing);
    assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    // The detail refreshes only after the remark screen closes, so the test waits for the new
    // remark instead of reading it at once.
    AppHost.waitUntil(() -> detail.tv_card_use_type.getText().toString().equals("房贷卡"));

    AppHost.click(detail.iv_right);
    RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
    // The menu dialog fills its two rows asynchronously; the first row is the delete action.
    AppHost.waitUntil(() -> menu.getChildCount() == 2);
    AppHost.click(menu.getChildAt(0));
    assertEquals("确定删除该信用卡?", AppHost.dialogText());
    AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
    AppHost.waitUntil(detail::isFinishing);
    assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    // After deletion the server reports the card as missing, which shows the delete reached the
    // server and not just the screen.
    assertEquals("银行卡不存在", AppHost.api("getCardDetail", HawkUtil.getToken(), Map.of("cardId", cardId)).getString("msg"));
  }

  @Test
  public void daysReminderAndRemarkLengthGoToTheServerAsChosen() {
    BankCardDetailActivity detail = openDetail();
    // Only the bill day changes, from 5 to 8. The screen shows it padded as 08 while the server
    // stores 8, and the repay day of 22 must stay as it was.
    AppHost.pickDay(detail, R.id.dcl_bill_day, 8);
    AppHost.waitUntil(() -> "更改成功".equals(AppHost.dialogText()));
    assertEquals("每月08日", detail.dcl_bill_day.getContent_right().getText().toString());
    assertEquals("8", serverCard().getString("billday"));
    assertEquals("22", serverCard().getString("repayday"));
    // Confirming the success dialog closes the detail, so reopen is needed to go on.
    AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
    assertTrue(detail.isFinishing());

    detail = reopen();
    // The card was added without a reminder, so the switch starts off; one tap should store
    // repaywarn as 1.
    assertFalse(detail.switch_btn.isChecked());
    AppHost.click(detail.switch_btn);
    AppHost.waitUntil(() -> "1".equals(serverCard().getString("repaywarn")));

    AppHost.click(detail.dcl_remarks);
    PhoneRecordActivity remark = AppHost.next();
    // Nine characters exceed the limit of eight, so nothing is saved: the server remark stays
    // empty and the remark screen stays open.
    remark.et_bank_remark.setText("一二三四五六七八九");
    AppHost.click(remark.findViewById(R.id.tv_right));
    assertEquals("最多可输入8个字。", ShadowToast.getTextOfLatestToast());
    assertEquals("", serverCard().getString("remark"));
    assertFalse(remark.isFinishing());
    assertEquals("卡片备注", ((TextView) remark.findViewById(R.id.tv_title)).getText().toString());
  }
}
