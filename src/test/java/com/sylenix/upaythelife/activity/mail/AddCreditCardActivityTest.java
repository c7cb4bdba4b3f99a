/*
 * Tests the card form AddCreditCardActivity, opened with the card data that verifyVardno returns
 * for a number. For a credit card it checks the order and text of the field checks. For a debit
 * card it checks that only the phone is asked for and that binding the same card a second time is
 * refused. verifiedUser creates a new real-name verified user for each test.
 */
package com.sylenix.upaythelife.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.telsario.activity.BaseActivity;
import com.telsario.utils.HawkUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddCreditCardActivityTest {
  @Test
  public void creditCardFormChecksShowTheirMessages() {
    AddCreditCardActivity add = open(verifiedUser(), "4367420000001111");
    // Expiry is MMYY, so months 13 and 00 both fall outside 1 to 12 and give the same message.
    String[][] cases = {
        // phone, expiry, CVV -> message
        {"1380013800", "0829", "123", "请输入正确的手机号"},
        {"13800138000", "082", "123", "请输入MM/YY"},
        {"13800138000", "1329", "123", "有效期前两位(月份)应大于0小于13"},
        {"13800138000", "0029", "123", "有效期前两位(月份)应大于0小于13"},
        {"13800138000", "0829", "12", "请输入卡背面后三位"},
        {"13800138000", "0829", "123", "请选择账单日"},
    };
    // The checks stop at the first bad field, so each case is valid up to the field it breaks; the
    // last case passes every field and stops at the missing bill day.
    for (String[] c : cases) {
      fill(add, c[0], c[1], c[2]);
      AppHost.click(add.findViewById(R.id.btn_add_credit_card));
      // The expiry and CVV form the assertion message, which tells the failing case apart.
      assertEquals(c[1] + "/" + c[2], c[3], AppHost.dialogText());
    }
    // With a bill day picked, the next missing field is the repay day.
    AppHost.pickDay(add, R.id.ll_bill_day, 5);
    AppHost.click(add.findViewById(R.id.btn_add_credit_card));
    assertEquals("请选择还款日", AppHost.dialogText());
  }

  @Test
  public void aDebitCardNeedsOnlyThePhoneAndBindsOnce() {
    BaseActivity main = verifiedUser();
    AddCreditCardActivity add = open(main, "6217000000002222");
    assertEquals("中国建设银行   储蓄卡", ((TextView) add.findViewById(R.id.tv_bank_name)).getText().toString());
    // The debit form hides the bill day field, and empty expiry and CVV are accepted for it.
    assertEquals(View.GONE, add.findViewById(R.id.ll_bill_day).getVisibility());
    fill(add, "13800138000", "", "");
    AppHost.click(add.findViewById(R.id.btn_add_credit_card));
    AppHost.waitUntil(add::isFinishing);

    AddCreditCardActivity again = open(main, "6217000000002222");
    fill(again, "13800138000", "", "");
    AppHost.click(again.findViewById(R.id.btn_add_credit_card));
    // The refusal comes back from the server, so the test waits for the dialog before reading it.
    AppHost.waitUntil(() -> AppHost.dialogText() != null);
    assertEquals("该银行卡已绑定", AppHost.dialogText());
    assertFalse(again.isFinishing());
  }

  private static BaseActivity verifiedUser() {
    String mobile = AppHost.register("abc12345");
    AppHost.realName(mobile, "abc12345", "王小明");
    return (BaseActivity) AppHost.login(mobile, "abc12345");
  }

  /** Opens the form with the card as the server recognises it, as SetCalcAccountActivity does. */
  private static AddCreditCardActivity open(BaseActivity main, String cardNo) {
    // verifyVardno returns the recognised card under data, and its JSON is what the form is opened
    // with.
    AddCreditCardActivity.open(main, AppHost.api("verifyVardno", HawkUtil.getToken(), Map.of("cardNo", cardNo))
        .getJSONObject("data").toJSONString());
    return AppHost.next();
  }

  private static void fill(AddCreditCardActivity add, String phone, String expiry, String cvv) {
    ((TextView) add.findViewById(R.id.et_phone)).setText(phone);
    ((TextView) add.findViewById(R.id.et_expire)).setText(expiry);
    ((TextView) add.findViewById(R.id.et_cvv)).setText(cvv);
  }
}
