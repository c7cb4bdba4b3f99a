/*
 * Checks that Mine opens the server's web pages: help and card application in TBSWebViewActivity,
 * and shop orders in PayWebKitViewActivty. It compares the loaded URL with the H5Api constants and
 * fetches each page to check its title. It also checks that the advert banner is hidden for a new
 * account.
 */
package com.sylenix.upaythelife.activity.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.H5Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TBSWebViewActivityTest {
  @Test
  public void mineOpensTheServersPagesAndShowsNoAdvertBanner() {
    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    AppHost.click(main.findViewById(R.id.rb_mine));
    // Waiting for the banner to be gone also ensures Mine has loaded before its rows are tapped.
    AppHost.waitUntil(() -> main.findViewById(R.id.banner).getVisibility() == View.GONE);

    AppHost.click(main.findViewById(R.id.mll_help));
    TBSWebViewActivity help = AppHost.next();
    assertEquals(H5Api.helpCenter, AppHost.loadedUrl(help));
    // Fetches the loaded URL again and checks the page's own title.
    assertTrue(AppHost.page(AppHost.loadedUrl(help)).contains("<title>帮助中心</title>"));

    AppHost.click(main.findViewById(R.id.mll_add_bank_card));
    TBSWebViewActivity card = AppHost.next();
    // The card page's title bar shows the same name as the page's title.
    assertEquals("我要办卡", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
    assertTrue(AppHost.page(AppHost.loadedUrl(card)).contains("<title>我要办卡</title>"));

    // the shop order rows open in the pay-capable web view, without a title bar
    AppHost.click(main.findViewById(R.id.tv_toPay));
    PayWebKitViewActivty orders = AppHost.next();
    // The orders page is opened with searchType=1 added to the search URL.
    assertEquals(H5Api.shoppingUrlSearch + "searchType=1", AppHost.loadedUrl(orders));
    assertEquals(View.GONE, orders.findViewById(R.id.rl_title_bar).getVisibility());
    assertTrue(AppHost.page(AppHost.loadedUrl(orders)).contains("<title>我的订单</title>"));
  }
}
