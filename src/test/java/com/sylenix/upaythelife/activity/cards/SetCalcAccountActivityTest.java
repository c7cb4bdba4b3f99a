/*
 * Tests adding a card through SetCalcAccountActivity and the AddCreditCardActivity form that
 * follows it. It covers adding a new credit card from the home bill tab, completing an already
 * listed card whose number must end in the same four digits, and the checks on the card number
 * field. verifiedUser registers and real-name verifies a new user in each test, and the owner name
 * shown on the screen is the verified one. Results are checked on screen and against the card list
 * that getMyCards returns.
 */
package com.sylenix.upaythelife.activity.cards;

import static com.sylenix.upaythelife.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.mail.AddCreditCardActivity;
import com.telsario.activity.BaseActivity;
import com.telsario.utils.HawkUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetCalcAccountActivityTest {
  @Test
  public void addACreditCardFromHome() {
    Activity main = verifiedUser("王小明");
    AppHost.click(main.findViewById(R.id.iv_bill));
    AppHost.click(main.findViewById(R.id.iv_add_card));
    SetCalcAccountActivity calc = AppHost.next();
    assertEquals("王小明", text(calc, R.id.tv_cardowner_name));
    TextView cardNo = calc.findViewById(R.id.et_card_no);
    assertEquals("请输入银行卡号", cardNo.getHint().toString());
    cardNo.setText("6253301234567890");
    // The field groups digits in fours as they are entered: 6253301234567890 shows as 6253 3012
    // 3456 7890.
    assertEquals("6253 3012 3456 7890", cardNo.getText().toString());
    AppHost.click(calc.findViewById(R.id.btn_next));
    // The form starts only after the number is checked, so the test waits for it instead of taking
    // the next screen at once.
    AddCreditCardActivity add = AppHost.awaitNext();
    // The bank name and the card kind are joined by three spaces.
    assertEquals("中国工商银行   信用卡", text(add, R.id.tv_bank_name));

    fillCreditCard(add, "13800138000", "0829", "123");
    AppHost.pickDay(add, R.id.ll_bill_day, 5);
    AppHost.pickDay(add, R.id.ll_repayment_day, 22);
    // A picked day of 5 shows padded as 05 on the form, but the server stores it as 5.
    assertEquals("05", text(add, R.id.tv_bill_day));
    AppHost.click(add.findViewById(R.id.btn_add_credit_card));
    AppHost.waitUntil(add::isFinishing);
    // Finishing the form also closes the number screen, so both are gone after one add.
    assertTrue(calc.isFinishing());
    JSONObject card = myCards().getJSONObject(0);
    assertEquals("6253301234567890", card.getString("cardno"));
    assertEquals("5", card.getString("billday"));
    assertEquals("22", card.getString("repayday"));
    assertEquals("13800138000", card.getString("bankmobile"));
  }

  /**
   * The server stand-in never marks a card incomplete (isfull "0"), so the "请补全信用卡" prompt
   * does not come up; completion starts here from the card as the server lists it.
   */
  @Test
  public void completeACardByItsTail() {
    Activity main = verifiedUser("王小明");
    String token = HawkUtil.getToken();
    // The card is added directly through the API with bill day 3 and repay day 20, so completion
    // starts from known values.
    AppHost.api("addCard", token, Map.of("bankCode", "BOC", "cardType", "1", "cardNo", "6259080000004321",
        "bankMobile", "13800138000", "cardValid", "0829", "cardCvn2", "123", "billDay", "3", "repayDay", "20"));
    JSONObject card = myCards().getJSONObject(0);
    // Passing the card's JSON opens the screen in completion mode, whose hint asks for a number
    // ending in the card's tail 4321.
    SetCalcAccountActivity.openSetCalcAccount((BaseActivity) main, card.toJSONString());
    SetCalcAccountActivity calc = AppHost.next();
    TextView cardNo = calc.findViewById(R.id.et_card_no);
    assertEquals("请输入尾号为4321的信用卡号", cardNo.getHint().toString());
    // A number with the wrong tail is refused at once with a toast that repeats the hint.
    cardNo.setText("6259080000001234");
    AppHost.click(calc.findViewById(R.id.btn_next));
    assertEquals("请输入尾号为4321的信用卡号", ShadowToast.getTextOfLatestToast());
    // This number has the right tail but is not reported as a credit card, and that toast arrives
    // asynchronously, hence showedToast inside a wait.
    cardNo.setText("6222020000004321");
    AppHost.click(calc.findViewById(R.id.btn_next));
    AppHost.waitUntil(() -> ShadowToast.showedToast("该卡不是信用卡"));

    cardNo.setText("6259080000004321");
    AppHost.click(calc.findViewById(R.id.btn_next));
    AddCreditCardActivity add = AppHost.awaitNext();
    // The form comes prefilled with the card's stored days, unpadded: 3 and 20.
    assertEquals("3", text(add, R.id.tv_bill_day));
    assertEquals("20", text(add, R.id.tv_repayment_day));
    fillCreditCard(add, "13911112222", "1130", "456");
    AppHost.click(add.findViewById(R.id.btn_add_credit_card));
    AppHost.waitUntil(add::isFinishing);
    JSONArray cards = myCards();
    // Completing updates the same card instead of adding one: there is still one card, with the
    // same cardid and the new phone.
    assertEquals(1, cards.size());
    assertEquals(card.getString("cardid"), cards.getJSONObject(0).getString("cardid"));
    assertEquals("13911112222", cards.getJSONObject(0).getString("bankmobile"));
  }

  @Test
  public void cardNumberChecksShowTheirMessages() {
    verifiedUser("王小明");
    SetCalcAccountActivity calc = Robolectric.buildActivity(SetCalcAccountActivity.class).setup().get();
    TextView cardNo = calc.findViewById(R.id.et_card_no);
    // Eight digits keep the next button disabled, and nine enable it.
    cardNo.setText("62253301");
    assertFalse(calc.findViewById(R.id.btn_next).isEnabled());
    cardNo.setText("622533012");
    assertTrue(calc.findViewById(R.id.btn_next).isEnabled());
    AppHost.click(calc.findViewById(R.id.btn_next));
    // Nine digits get past the button but not the check, which asks for the full number.
    assertEquals("请输入完整卡号", AppHost.dialogText());
    // Each pair is a number and the dialog message the app shows for it.
    String[][] refused = {{"6225330123", "请输入正确的银行卡号"}, {"6011000000000004", "暂不支持该银行卡，请更换其他银行卡"}};
    for (String[] c : refused) {
      cardNo.setText(c[0]);
      AppHost.click(calc.findViewById(R.id.btn_next));
      // The dialog text is awaited instead of read at once, since these checks may finish
      // asynchronously.
      AppHost.waitUntil(() -> c[1].equals(AppHost.dialogText()));
    }
    // None of the refused numbers started a screen.
    assertNull(AppHost.next());
  }

  private static Activity verifiedUser(String name) {
    String mobile = AppHost.register("abc12345");
    AppHost.realName(mobile, "abc12345", name);
    return AppHost.login(mobile, "abc12345");
  }

  private static JSONArray myCards() {
    // The body is empty; the card list sits under data.bankcard.
    return AppHost.api("getMyCards", HawkUtil.getToken(), "").getJSONObject("data").getJSONArray("bankcard");
  }

  private static void fillCreditCard(AddCreditCardActivity add, String phone, String expiry, String cvv) {
    ((TextView) add.findViewById(R.id.et_phone)).setText(phone);
    ((TextView) add.findViewById(R.id.et_expire)).setText(expiry);
    ((TextView) add.findViewById(R.id.et_cvv)).setText(cvv);
  }

}
