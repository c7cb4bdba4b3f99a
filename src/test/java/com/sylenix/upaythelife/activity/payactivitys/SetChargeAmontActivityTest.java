/*
 * Checks the amount entry screen started with a type extra and an orderNo extra. Type "1" filters
 * and formats the amount and hands it back as a sticky EventCenter event. Type "2" uses a second
 * field and sends the amount to the server for the given order. The type helper enters characters
 * one at a time so that the field's filtering runs on each keystroke, as it would when typing.
 */
package com.sylenix.upaythelife.activity.payactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.sylenix.upaythelife.AppHost;
import com.telsario.constant.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetChargeAmontActivityTest {
  /**
   * Builds the screen through its full lifecycle with the two extras it reads.
   */
  private static SetChargeAmontActivity open(String type, String orderNo) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetChargeAmontActivity.class)
        .putExtra("type", type).putExtra("orderNo", orderNo);
    return Robolectric.buildActivity(SetChargeAmontActivity.class, intent).setup().get();
  }

  /** Types the keys one by one, as the keyboard would. */
  private static void type(EditText field, String keys) {
    // Clears first so earlier text doesn't join the new keys.
    field.setText("");
    for (char key : keys.toCharArray()) {
      field.getText().append(key);
    }
  }

  @Test
  public void amountKeepsTwoDecimalsAndIsHandedBackFormatted() {
    SetChargeAmontActivity screen = open("1", "");
    assertFalse(screen.tv_commit.isEnabled());
    // A second dot and a third decimal are dropped as typed: "12.3.45" becomes "12.34".
    type(screen.et_amount, "12.3.45");
    assertEquals("12.34", screen.et_amount.getText().toString());
    type(screen.et_amount, ".5");
    // A leading dot gets a zero: ".5" becomes "0.5".
    assertEquals("0.5", screen.et_amount.getText().toString());
    assertTrue(screen.tv_commit.isEnabled());
    screen.tv_commit.performClick();
    // The amount is handed back with two decimals, "0.50", as the sticky event's data.
    assertEquals("0.50", ((EventCenter<?>) EventBus.getDefault().getStickyEvent(EventCenter.class)).getData());
    assertTrue(screen.isFinishing());

    SetChargeAmontActivity zero = open("1", "");
    type(zero.et_amount, "0.00");
    zero.tv_commit.performClick();
    // Zero is refused with a toast and the screen stays open.
    assertEquals("输入金额应大于0", ShadowToast.getTextOfLatestToast());
    assertFalse(zero.isFinishing());
  }

  @Test
  public void collectingChecksTheAmountAndShowsTheServersAnswer() {
    AppHost.login(AppHost.register("abc12345"), "abc12345");
    // Type "2" needs a login because it asks the server about order "0", which doesn't exist.
    SetChargeAmontActivity screen = open("2", "0");
    // Type "2" reads et_amount2, not et_amount.
    type(screen.et_amount2, "0");
    screen.tv_commit.performClick();
    assertEquals("输入金额应大于0", ShadowToast.getTextOfLatestToast());
    type(screen.et_amount2, "8.8");
    screen.tv_commit.performClick();
    AppHost.waitUntil(() -> ShadowToast.showedToast("订单不存在"));
  }
}
