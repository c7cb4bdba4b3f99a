/*
 * Drives a full purchase of the member gift through the UI and then checks the server's record of
 * it. A new user with a trade password and one address on the server opens the member center and
 * picks the shopping page. From there the shop WebView opens, and its JS bridge call opens the
 * order screen. The order is committed and the clWechat payment is tried, and the API then shows
 * the order stored unpaid with the role unchanged. Each step reaches the next screen through
 * AppHost.next and AppHost.waitUntil, so the clicks must run in this order.
 */
package com.sylenix.upaythelife.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.shops.PayWebKitViewActivty;
import com.sylenix.upaythelife.api.H5Api;
import com.sylenix.upaythelife.base.AppApplication;
import com.telsario.utils.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommitOrderActivityTest {
  @Test
  public void giftFromTheShopIsOrderedToTheDefaultAddressAndStaysUnpaid() {
    String mobile = AppHost.register("abc12345");
    Activity main = AppHost.login(mobile, "abc12345");
    AppHost.setTradePwd(mobile, "135790");
    // The address is created through the API before any screen opens, so the order screen can fill
    // in a default address; the address line asserted there comes from this record.
    AppHost.api("addAddress", HawkUtil.getToken(), Map.of("linkName", "张三", "linkMobile", mobile, "provinceCode", "440000",
        "cityCode", "440100", "countyCode", "440106", "streetCode", "440106001", "address", "科华街1号"));
    main.findViewById(R.id.rb_mine).performClick();
    // Waits until Mine has loaded the user info before tapping the member row.
    AppHost.waitUntil(() -> AppApplication.getInstance().getUserInfo() != null);
    AppHost.click(main.findViewById(R.id.ll_member_right));
    MemberCenterActivity center = AppHost.next();
    AppHost.waitUntil(() -> center.tvIntro.getText().length() > 0);
    // Pager page 2 is the one whose buy button reads the shopping label; the rolelist entry at
    // index 2 below belongs to the same page.
    center.viewPager.setCurrentItem(2);
    assertEquals("我要购物", center.tv_up_type.getText().toString());
    AppHost.click(center.ll_to_up_buy);
    // The confirm dialog's sure button is what opens the shop WebView.
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    PayWebKitViewActivty shop = AppHost.next();

    // the shop's own pages load in it; another site's link goes to the browser, away from the bridge
    WebView web = shop.findViewById(R.id.webView);
    // Calls the client's override directly, as a navigation would: the shop URL is loaded in the
    // same WebView, while the other host's URL starts an activity carrying it as data.
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, H5Api.shoppingUrl);
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://shop.example/pay");
    assertEquals(H5Api.shoppingUrl, shadowOf(web).getLastLoadedUrl());
    assertEquals("http://shop.example/pay", shadowOf(shop).getNextStartedActivity().getDataString());

    // the gift page's buy button calls the app's JS bridge
    shop.buyBtn("{\"proId\":\"G1001\",\"title\":\"会员礼包\",\"imgUrl\":\"\",\"num\":\"1\",\"price\":\"999.00\",\"orderType\":\"1\"}");
    CommitOrderActivity order = AppHost.next();
    AppHost.waitUntil(() -> order.tv_receive_address.getText().length() > 0);
    assertEquals("广东省  广州市  天河区五山街道科华街1号", order.tv_receive_address.getText().toString());
    assertEquals("¥999.00", order.tv_all_amount.getText().toString());
    AppHost.click(order.tv_commit_order);
    PayOfMemberActivity pay = AppHost.next();
    AppHost.click(pay.clWechat);
    AppHost.click(pay.btnUpgrade);
    // Lets the payment hand-off start; with no payment app able to take it, the refusal dialog is
    // what appears.
    AppHost.awaitNext();
    AppHost.waitUntil(() -> "当前微信版本不支持支付".equals(AppHost.dialogText()));

    JSONObject roles = AppHost.api("getMemberCenter", HawkUtil.getToken(), Map.of()).getJSONObject("data");
    // Role id 1 is unchanged because the order was placed but never paid.
    assertEquals("1", roles.getString("myroleid"));
    // The buyorderno of that page's role entry is the number of the order just placed.
    String orderNo = roles.getJSONArray("rolelist").getJSONObject(2).getString("buyorderno");
    JSONObject placed = AppHost.api("orderQuery", HawkUtil.getToken(), Map.of("orderNo", orderNo)).getJSONObject("data");
    assertEquals("会员礼包", placed.getString("giftname"));
    assertEquals("天河区", placed.getString("countyname"));
    assertEquals("1", placed.getString("orderstatus"));
  }
}
