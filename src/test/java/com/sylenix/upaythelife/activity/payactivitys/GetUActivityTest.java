/*
 * Checks sending U coins between accounts: showing the user's own receive code, scanning someone
 * else's code, and the checks on the send screen. The first test goes through Mine and the wallet.
 * It feeds a generated QR image straight to the capture fragment, so no camera is needed. The
 * second test starts the send screen directly with a userId extra, to show that the user's own id
 * is refused and that the select-all control fills the balance.
 */
package com.sylenix.upaythelife.activity.payactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.mine.UMoneyActivity;
import com.sylenix.upaythelife.activity.upays.MyCaptureActivity;
import com.sylenix.upaythelife.base.AppApplication;
import com.telsario.utils.HawkUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetUActivityTest {
  @Test
  public void showMyCoinCodeAndScanAnothersToSendCoins() {
    String receiverMobile = AppHost.register("abc12345");
    // memid is the id a receive code carries; it is kept so a code for this account can be built
    // below.
    String receiver = AppHost.apiLogin(receiverMobile, "abc12345").getString("memid");
    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    main.findViewById(R.id.rb_mine).performClick();
    // Waits for the user info from Mine; the wallet entry is tapped only after it exists.
    AppHost.waitUntil(() -> AppApplication.getInstance().getUserInfo() != null);
    AppHost.click(main.findViewById(R.id.vll_U_money));
    UMoneyActivity wallet = AppHost.next();

    AppHost.click(wallet.tv_u_in);
    Activity myCode = AppHost.next();
    ImageView qr = myCode.findViewById(R.id.iv_u_code);
    AppHost.waitUntil(() -> AppHost.qrText(qr) != null);
    // The receive code encodes the prefix followed by the logged-in user's id.
    assertEquals("UlifeApp://UcoinPay/" + HawkUtil.getUserId(), AppHost.qrText(qr));

    AppHost.click(wallet.tv_u_out);
    MyCaptureActivity capture = AppHost.next();
    ((CaptureFragment) capture.getSupportFragmentManager().findFragmentById(R.id.framlayout))
        .analyzeFrame(CodeUtils.createImage("UlifeApp://UcoinPay/" + receiver, 400, 400, null, 0));
    GetUActivity send = AppHost.next();
    AppHost.waitUntil(() -> send.tv_last_U.getText().length() > 0);
    // The payee's 11-digit mobile is masked: the first three digits, four stars, then the last
    // four from index 7.
    assertEquals(receiverMobile.substring(0, 3) + "****" + receiverMobile.substring(7), send.tv_phone.getText().toString());
    assertEquals("U币(剩余0.00)", send.tv_last_U.getText().toString());
    send.et_u_amount.setText("5");
    AppHost.click(send.tv_commit);
    // A new account has 0.00 coins, so sending 5 is refused locally.
    assertEquals("输入的金额不能大于剩余金额", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void ownCodeIsRefusedAndAllFillsTheRemainingCoins() {
    AppHost.login(AppHost.register("abc12345"), "abc12345");
    Intent own = new Intent(RuntimeEnvironment.getApplication(), GetUActivity.class).putExtra("userId", HawkUtil.getUserId());
    Robolectric.buildActivity(GetUActivity.class, own).setup();
    // Uses the logged-in user's own id as payee, which the screen rejects with a toast.
    AppHost.waitUntil(() -> ShadowToast.showedToast("不能向自己转账"));

    String other = AppHost.apiLogin(AppHost.register("abc12345"), "abc12345").getString("memid");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetUActivity.class).putExtra("userId", other);
    GetUActivity send = Robolectric.buildActivity(GetUActivity.class, intent).setup().get();
    AppHost.waitUntil(() -> send.tv_last_U.getText().length() > 0);
    AppHost.click(send.tv_select_all);
    // Select-all copies the remaining balance, 0.00, and the send button stays disabled.
    assertEquals("0.00", send.et_u_amount.getText().toString());
    assertFalse(send.tv_commit.isEnabled());
  }
}
