/*
 * Tests the receive-money page, page 1 of the U付 tab's pager, whose QR code is a URL built from
 * personalChargeUrl with the user's memid, an actid and an amount. openReceiveCode waits until the
 * code reads that URL with an empty actid and amount=0, and returns the part that ends in
 * "actid=". The first test pays the user through the API, sets an amount on the code and reads the
 * record list. The second picks a business type through the selector screen and expects its id
 * inside the code.
 */
package com.sylenix.upaythelife.activity.upays;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.newhomebill.BusinessSelectActivity;
import com.sylenix.upaythelife.activity.payactivitys.SetChargeAmontActivity;
import com.sylenix.upaythelife.api.H5Api;
import com.telsario.utils.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PersonalChargeFragmentTest {
  /** Opens the U付 tab's 收钱码 page and waits for the code; returns its URL without actid. */
  private static String openReceiveCode(Activity main) {
    main.findViewById(R.id.rb_u_pay).performClick();
    // The pager exists only after the tab is shown, so it is awaited before page 1 is selected.
    AppHost.waitUntil(() -> main.findViewById(R.id.pager) != null);
    ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
    // With no business chosen the code reads ...&actid=&amount=0; a chosen actid is appended right
    // after "actid=".
    String url = H5Api.personalChargeUrl + "?memid=" + HawkUtil.getUserId() + "&actid=";
    AppHost.waitUntil(() -> main.findViewById(R.id.iv_charge_code_pic_m) != null
        && (url + "&amount=0").equals(AppHost.qrText(main.findViewById(R.id.iv_charge_code_pic_m))));
    return url;
  }

  @Test
  public void receiveCodeCarriesMyIdAndAmountAndListsWhatWasPaid() {
    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    String payer = AppHost.apiLogin(AppHost.register("abc12345"), "abc12345").getString("token");
    // The payment is made before the page opens, so it is already in the records read at the end.
    AppHost.api("scanPaySub", payer, Map.of("memId", HawkUtil.getUserId(), "amount", "12.00", "payType", "2"));
    String url = openReceiveCode(main);

    main.findViewById(R.id.tv_set_charge_ammount).performClick();
    SetChargeAmontActivity amount = AppHost.next();
    // "12.5" is entered but shown with two decimals: the code ends in &amount=12.50 and the label
    // reads 12.50.
    amount.et_amount.setText("12.5");
    amount.tv_commit.performClick();
    ImageView code = main.findViewById(R.id.iv_charge_code_pic_m);
    AppHost.waitUntil(() -> (url + "&amount=12.50").equals(AppHost.qrText(code)));
    assertEquals("12.50", ((TextView) main.findViewById(R.id.tv_charge_amont)).getText().toString());
    // Once an amount is set, the same button turns into the one that clears it.
    assertEquals("清除金额", ((TextView) main.findViewById(R.id.tv_set_charge_ammount)).getText().toString());

    main.findViewById(R.id.ll_charge_record).performClick();
    Activity records = AppHost.next();
    AppHost.waitUntil(() -> records.findViewById(R.id.tv_charge_ammount) != null);
    // The record is the 12.00 paid by API, shown with a plus sign, not the 12.50 put on the code,
    // which nobody paid.
    assertEquals("+12.00", ((TextView) records.findViewById(R.id.tv_charge_ammount)).getText().toString());
    assertEquals("待处理", ((TextView) records.findViewById(R.id.tv_charge_state)).getText().toString());
  }

  @Test
  public void chosenBusinessTypeGoesIntoTheCode() {
    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    String url = openReceiveCode(main);
    // a shop's business list, as the page hands it to the selector
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessSelectActivity.class)
        .putExtra("data", "[{\"actid\":\"A1\",\"actname\":\"餐饮\",\"rate\":\"0.38%\",\"remark\":\"\"}]")
        .putExtra("actidSelected", "");
    // setup() takes the selector through its lifecycle so its list is created and can be clicked.
    BusinessSelectActivity select = Robolectric.buildActivity(BusinessSelectActivity.class, intent).setup().get();
    RecyclerView rows = select.findViewById(R.id.recyclerView);
    AppHost.waitUntil(() -> rows.getChildCount() > 0);
    // Choosing the only row must make the main screen's code read url + "A1&amount=0", i.e.
    // actid=A1.
    rows.getChildAt(0).performClick();
    ImageView code = main.findViewById(R.id.iv_charge_code_pic_m);
    AppHost.waitUntil(() -> (url + "A1&amount=0").equals(AppHost.qrText(code)));
    assertEquals("餐饮", ((TextView) main.findViewById(R.id.tv_business_type)).getText().toString());
  }
}
