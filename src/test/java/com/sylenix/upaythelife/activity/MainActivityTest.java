/*
 * Checks how the main screen routes a scan result. Each result is posted on the default EventBus
 * as an EventCenter event with code 28, the main looper is drained so the subscriber runs, and the
 * intent of the next started activity is inspected. Results that open a screen at once are read
 * right after posting. The one whose screen starts only later is polled with AppHost.waitUntil.
 * Failures show up as toasts instead of started activities.
 */
package com.sylenix.upaythelife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.activity.mine.MemberCenterActivity;
import com.sylenix.upaythelife.activity.payactivitys.GetUActivity;
import com.sylenix.upaythelife.activity.payactivitys.SetChargeAmontActivity;
import com.sylenix.upaythelife.activity.shops.PayWebKitViewActivty;
import com.sylenix.upaythelife.activity.shops.TBSWebViewActivity;
import com.sylenix.upaythelife.api.H5Api;
import com.telsario.constant.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /** Hands a scan result to the main screen as the capture screen does. */
  private static void post(String result) {
    // Code 28 is the event the main screen takes as a scan result, the same one the capture screen
    // sends.
    EventBus.getDefault().post(new EventCenter<>(28, result));
    // Idling the main looper runs anything the post queued there, so a screen started at once is
    // already recorded when scan reads it.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Scans a result that opens a screen at once; returns what was started. */
  private static Intent scan(String result) {
    post(result);
    // getNextStartedActivity also removes the intent, so each scan sees only its own start and
    // gets null when nothing started.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @Test
  public void scanResultsRouteByKind() {
    // The scans are routed by the main screen that logging in opens, so a logged-in user is needed
    // first.
    AppHost.login(AppHost.register("abc12345"), "abc12345");

    Intent web = scan(H5Api.personalChargeUrl + "?memid=7");
    assertEquals(PayWebKitViewActivty.class.getName(), web.getComponent().getClassName());
    assertEquals("付款", web.getStringExtra("title"));
    assertEquals(H5Api.personalChargeUrl + "?memid=7", web.getStringExtra("url"));
    Intent site = scan("http://shop.example/pay?memid=7");
    assertEquals(TBSWebViewActivity.class.getName(), site.getComponent().getClassName());
    assertEquals("http://shop.example/pay?memid=7", site.getStringExtra("url"));

    Intent coins = scan("UlifeApp://UcoinPay/10001");
    assertEquals(GetUActivity.class.getName(), coins.getComponent().getClassName());
    assertEquals("10001", coins.getStringExtra("userId"));

    Intent upgrade = scan("UlifeApp://MemberUpgrade/OfflineActivity");
    assertEquals(MemberCenterActivity.class.getName(), upgrade.getComponent().getClassName());
    assertEquals("2", upgrade.getStringExtra("comeFrom"));

    // This result starts nothing and shows no toast, so both the intent and the latest toast must
    // be null.
    assertNull(scan("9912345678901234"));
    assertNull(ShadowToast.getLatestToast());

    post("134567890123456789");
    // This result's screen is started only later, so the test polls for a started activity instead
    // of reading it right after the post.
    AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent collect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(SetChargeAmontActivity.class.getName(), collect.getComponent().getClassName());
    assertEquals("2", collect.getStringExtra("type"));
    assertFalse(collect.getStringExtra("orderNo").isEmpty());

    post("051234567890123456");
    // The next two results fail with toasts; the empty one fails at once, and the final check
    // proves neither of the last three posts started a screen.
    AppHost.waitUntil(() -> ShadowToast.showedToast("付款码无效或已过期"));
    post("");
    assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }
}
