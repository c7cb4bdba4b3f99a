/*
 * Drives the screen that builds a repayment plan for a credit card with no bill, through the app's
 * UI and a live server, using the AppHost helpers. openNewPlan sets up an account and card and
 * opens the plan screen. It stores the card id and the bill screen in static fields that the tests
 * read afterwards, so every test must call it first. The tests cover a confirmed one-day plan, the
 * input checks (trade password, amount range, unsupported pay method), and a 19-day plan paid with
 * a wrong trade password.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import static com.sylenix.upaythelife.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.ConfirmPhoneActivity;
import com.telsario.utils.HawkUtil;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewBillPlanActivityTest {
  /** A repay day 20 days ahead: the server then allows plans of 1 to 20 days. */
  private static final int REPAY_DAY = LocalDate.now().plusDays(20).getDayOfMonth();
  /**
   * Card id returned by addCard in openNewPlan; the tests pass it to planCurrent to read the plan
   * the server holds for that card.
   */
  private static String cardId;
  /**
   * Bill screen started just before the plan screen; the first test expects it to finish once the
   * plan is created.
   */
  private static CreditCardBillActivity bill;

  private static void confirmDialog() {
    AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
  }

  /**
   * Logs in a real-named user with a credit card ending 7890 (with a trade password when tradePwd
   * is set), taps "无账单还款？" on its home row and confirms; returns the plan screen.
   */
  private static NewBillPlanActivity openNewPlan(String tradePwd) {
    String mobile = AppHost.register("abc12345");
    AppHost.realName(mobile, "abc12345", "王小明");
    // The token comes from a separate API login so the card exists before the UI login loads the
    // home list.
    cardId = AppHost.addCard(AppHost.apiLogin(mobile, "abc12345").getString("token"), "6253301234567890", 5, REPAY_DAY);
    Activity main = AppHost.login(mobile, "abc12345");
    if (tradePwd != null) {
      // The trade password is set after the UI login; when it is null the account has none, which
      // the validation test relies on.
      AppHost.setTradePwd(mobile, tradePwd);
    }
    AppHost.click(main.findViewById(R.id.iv_bill));
    // The home list loads asynchronously, so the card row is searched for only after a row ending
    // 7890 appears.
    AppHost.waitUntil(() -> AppHost.homeCard(main, "7890") != null);
    AppHost.click(AppHost.homeCard(main, "7890").findViewById(R.id.iv_more));
    assertEquals("无账单还款？", AppHost.dialogText());
    confirmDialog();
    // Confirming starts two screens in order, the bill screen and then the plan screen, so they
    // must be taken in this order.
    bill = AppHost.next();
    NewBillPlanActivity plan = AppHost.next();
    // The amount hint holds the server's allowed range, so a non-null hint means the plan limits
    // have loaded.
    AppHost.waitUntil(() -> plan.etAmount.getHint() != null);
    return plan;
  }

  @Test
  public void makeARepaymentPlan() {
    NewBillPlanActivity plan = openNewPlan("135790");
    assertEquals("参考金额:500.0-20000.0元", plan.etAmount.getHint().toString());
    plan.etAmount.setText("1000");
    AppHost.click(plan.btnRepament);
    PreViewPlanActivity preview = AppHost.awaitNext();
    String tomorrow = LocalDate.now().plusDays(1).toString();
    assertEquals("¥ 1000.00", text(preview, R.id.tv_pay_ammount));
    // The fee is 85 per 10,000: 1000 × 85 / 10000 = 8.50. Two transactions at 1.00 each add 2.00,
    // so the total is 10.50.
    assertEquals("还款手续费 (85元/万元)", text(preview, R.id.tv_pay_charge_rate));
    assertEquals("¥ 8.50", text(preview, R.id.tv_pay_charge_fee));
    assertEquals("¥ 2.00/2笔", text(preview, R.id.tv_total_handlers));
    assertEquals("¥ 10.50", text(preview, R.id.tv_total_fee));
    assertEquals(tomorrow + "至" + tomorrow, text(preview, R.id.tv_bill_date_zone));

    AppHost.click(preview.findViewById(R.id.tv_start_plan));
    // The credit remaining on the card must cover the amount plus all fees: 1000 + 10.50 =
    // 1010.50.
    assertEquals("请确保还款计划执行期内信用卡剩余可用额度不低于1010.50元", AppHost.dialogText());
    confirmDialog();
    // The pay-password keypad opens asynchronously; its title view appearing shows it can take
    // input.
    AppHost.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_title) != null);
    AppHost.typePayPwd("135790");
    AppHost.waitUntil(preview::isFinishing);
    assertEquals("计划创建成功", ShadowToast.getTextOfLatestToast());
    assertTrue(bill.isFinishing());
    JSONObject current = AppHost.api("planCurrent", HawkUtil.getToken(), Map.of("cardId", cardId)).getJSONObject("data");
    // After creation the server reports planstatus "4" and the full 1000.00 still to pay.
    assertEquals("4", current.getString("planstatus"));
    assertEquals("1000.00", current.getString("needpay"));
  }

  @Test
  public void planNeedsATradePasswordAndAnAmountInItsRange() {
    NewBillPlanActivity plan = openNewPlan(null);
    plan.etAmount.setText("1000");
    AppHost.click(plan.btnRepament);
    assertEquals("请先设置交易密码", AppHost.dialogText());
    confirmDialog();
    // Confirming the no-password dialog sends the user to phone confirmation, where a trade
    // password is set up.
    assertTrue(AppHost.next() instanceof ConfirmPhoneActivity);

    AppHost.setTradePwd(HawkUtil.getPhone(), "135790");
    plan.etAmount.setText("");
    AppHost.click(plan.btnRepament);
    assertEquals("请输入合法的还款金额", ShadowToast.getTextOfLatestToast());
    plan.etAmount.setText("20001");
    AppHost.click(plan.btnRepament);
    // 20001 is one above the 20000.0 upper bound in the hint, so the range dialog shows. An empty
    // field gives the toast instead.
    assertEquals("请输入500.0-20000.0之间的还款金额", AppHost.dialogText());
    AppHost.click(plan.rbWeiXin);
    assertEquals("该还款方式正在研发", ShadowToast.getTextOfLatestToast());
    // Picking the unsupported WeChat option disables the plan button, so no further screen starts.
    assertFalse(plan.btnRepament.isEnabled());
    assertNull(AppHost.next());
  }

  @Test
  public void chosenDaysMakeThePlanAndAWrongTradePasswordStartsNothing() {
    NewBillPlanActivity plan = openNewPlan("135790");
    AppHost.click(plan.ll_upsmart_pay);
    // Choosing the smart plan starts at 20 days, the most the 20-day repay window allows. Plus
    // stays at 20 and minus gives 19.
    assertEquals("20", plan.tv_pay_times.getText().toString());
    AppHost.click(plan.iv_plus);
    assertEquals("20", plan.tv_pay_times.getText().toString());
    AppHost.click(plan.iv_decreate);
    assertEquals("19", plan.tv_pay_times.getText().toString());
    plan.etAmount.setText("1900");
    AppHost.click(plan.btnRepament);
    PreViewPlanActivity preview = AppHost.awaitNext();
    // 19 days give 38 transactions at 1.00 each. The fee is 1900 × 85 / 10000 = 16.15, so the
    // total is 38.00 + 16.15 = 54.15.
    assertEquals("¥ 38.00/38笔", text(preview, R.id.tv_total_handlers));
    assertEquals("¥ 54.15", text(preview, R.id.tv_total_fee));
    AppHost.click(preview.findViewById(R.id.tv_start_plan));
    confirmDialog();
    AppHost.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_title) != null);
    AppHost.typePayPwd("000000");
    AppHost.waitUntil(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(preview.isFinishing());
    JSONObject current = AppHost.api("planCurrent", HawkUtil.getToken(), Map.of("cardId", cardId)).getJSONObject("data");
    // A wrong trade password leaves the preview open and the card with no plan (isplan "0").
    assertEquals("0", current.getString("isplan"));
  }
}
