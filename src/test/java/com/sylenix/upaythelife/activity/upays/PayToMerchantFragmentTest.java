package com.sylenix.upaythelife.activity.upays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayToMerchantFragmentTest {
  @Test
  public void payCodeShowsALiveCodeForTheChosenSource() {
    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    main.findViewById(R.id.rb_u_pay).performClick();
    AppHost.waitUntil(() -> main.findViewById(R.id.iv_charge_code_pic) != null
        && AppHost.qrText(main.findViewById(R.id.iv_charge_code_pic)) != null);
    ImageView code = main.findViewById(R.id.iv_charge_code_pic);
    String first = AppHost.qrText(code);
    assertTrue(first, first.matches("0[0-5]\\d{16}"));

    main.findViewById(R.id.rl_charge_type).performClick();
    RecyclerView sources = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
    AppHost.waitUntil(() -> sources.getChildCount() > 0);
    sources.getChildAt(0).findViewById(R.id.rl_top_view).performClick();
    assertEquals("余额支付(剩余:0.00)", ((TextView) main.findViewById(R.id.tv_pay_type_name)).getText().toString());
    AppHost.waitUntil(() -> !first.equals(AppHost.qrText(code)));

    String token = AppHost.apiLogin(AppHost.register("abc12345"), "abc12345").getString("token");
    assertNotEquals("", AppHost.api("scanCheck", token, Map.of("code", AppHost.qrText(code)))
        .getJSONObject("data").getString("orderno"));
  }
}
