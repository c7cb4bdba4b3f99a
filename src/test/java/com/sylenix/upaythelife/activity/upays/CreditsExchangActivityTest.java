/*
 * Drives a purchase paid in U币 through the app: it registers and logs in a user, sets a trade
 * password, opens the mall web page and calls its buy bridge with a product's JSON. The first try
 * has no delivery address, so committing the order is refused with a toast. An address is then
 * added through the API, and a second try goes through the exchange agreement dialog to the
 * exchange screen, where the user's 0.00 balance cannot cover the 50-coin price. AppHost.next() is
 * read right after the action that opens each screen, so reordering steps hands the wrong screen
 * to the assertions.
 */
package com.sylenix.upaythelife.activity.upays;

import static com.sylenix.upaythelife.AppHost.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.MainActivity;
import com.sylenix.upaythelife.activity.shops.PayWebKitViewActivty;
import com.sylenix.upaythelife.api.H5Api;
import com.sylenix.upaythelife.base.AppApplication;
import com.telsario.utils.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CreditsExchangActivityTest {

  @Test
  public void exchangeAsksToAgreeAndChecksTheCoinsLeft() {
    String mobile = AppHost.register("abc12345");
    MainActivity main = (MainActivity) AppHost.login(mobile, "abc12345");
    AppHost.setTradePwd(mobile, "135790");
    main.findViewById(R.id.rb_mine).performClick();
    // The mall is opened only once AppApplication holds the user info that follows the tab switch.
    AppHost.waitUntil(() -> AppApplication.getInstance().getUserInfo() != null);
    PayWebKitViewActivty.openUrl(main, "商城", H5Api.shoppingUrlSearch + "searchType=0", true, "");
    PayWebKitViewActivty mall = AppHost.next();

    // a product priced in U-coins: the mall page's buy button calls the app's JS bridge
    String cup = "{\"proId\":\"P7\",\"title\":\"保温杯\",\"imgUrl\":\"\",\"num\":\"1\",\"price\":\"50\",\"name\":\"U币\"}";
    // The total asserted below joins the JSON's price "50" and name "U币" into "50U币".
    mall.buyBtn(cup);
    Activity noAddress = AppHost.next();
    assertEquals("50U币", text(noAddress, R.id.tv_all_amount));
    AppHost.click(noAddress.findViewById(R.id.tv_commit_order));
    assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

    // The address is added with the logged-in user's token, so the next order screen can load it.
    AppHost.api("addAddress", HawkUtil.getToken(), Map.of("linkName", "张三", "linkMobile", mobile, "provinceCode", "310000",
        "cityCode", "310100", "countyCode", "310115", "streetCode", "310115005", "address", "世纪大道1号"));
    // A fresh buy opens a new order screen; the receiver name arrives later, hence the wait before
    // committing.
    mall.buyBtn(cup);
    Activity order = AppHost.next();
    AppHost.waitUntil(() -> text(order, R.id.tv_receiver_name).equals("张三"));
    AppHost.click(order.findViewById(R.id.tv_commit_order));
    assertEquals("兑换协议", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    CreditsExchangActivity exchange = AppHost.next();
    assertEquals("50", exchange.tv_exchange_amount.getText().toString());
    // A new account holds 0.00 U币, which is less than the 50 asked, so the commit ends in the
    // 可用U币不足 toast.
    assertEquals("可用U币:  0.00", exchange.tv_usable_amount.getText().toString());
    AppHost.click(exchange.btn_exchange_commit);
    assertEquals("可用U币不足", ShadowToast.getTextOfLatestToast());
  }
}
