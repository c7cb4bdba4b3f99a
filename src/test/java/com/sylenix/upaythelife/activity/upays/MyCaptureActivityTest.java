/*
 * Plays a merchant scanning a customer's pay code. One user, known only through API calls, gets a
 * pay code from qrcodeCreate. A second user logs in through the UI and opens the scanner from the
 * U付 tab, and the code is fed to the capture fragment as a rendered image. The scanner then closes
 * and the amount screen opens, and confirming 25.00 there must end in the toast saying the payment
 * request was sent.
 */
package com.sylenix.upaythelife.activity.upays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.payactivitys.SetChargeAmontActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyCaptureActivityTest {
  @Test
  public void merchantScansACustomersPayCodeAndAsksForTheAmount() {
    // The customer's token only signs API calls; the UI session belongs to the user logged in
    // below.
    String customer = AppHost.apiLogin(AppHost.register("abc12345"), "abc12345").getString("token");
    String payCode = AppHost.api("qrcodeCreate", customer, Map.of("payType", "1")).getJSONObject("data").getString("code");

    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    main.findViewById(R.id.rb_u_pay).performClick();
    AppHost.waitUntil(() -> main.findViewById(R.id.tv_scan) != null);
    AppHost.click(main.findViewById(R.id.tv_scan));
    // A 400×400 QR image of the pay code is handed to the capture fragment's analyzeFrame in place
    // of a camera frame.
    MyCaptureActivity capture = AppHost.next();
    ((CaptureFragment) capture.getSupportFragmentManager().findFragmentById(R.id.framlayout))
        .analyzeFrame(CodeUtils.createImage(payCode, 400, 400, null, 0));
    assertTrue(capture.isFinishing());

    // The amount screen opens only after the decode, so the test waits for it instead of taking it
    // at once.
    SetChargeAmontActivity amount = AppHost.awaitNext();
    assertEquals("确认收款", amount.tv_commit.getText().toString());
    amount.et_amount2.setText("25.00");
    amount.tv_commit.performClick();
    // The request is answered asynchronously, so the toast is awaited rather than read right away.
    AppHost.waitUntil(() -> ShadowToast.showedToast("已发送付款请求，等待对方确认"));
  }
}
