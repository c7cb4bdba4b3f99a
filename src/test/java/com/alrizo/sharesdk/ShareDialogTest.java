/*
 * Robolectric test that logs a fresh account in, opens the share sheet from the Mine tab and
 * checks its four targets. Tapping 微信 closes the sheet without starting an activity. Tapping 二维码
 * opens TwoDimensionCodeActivity, whose QR image must decode to the share link carrying the user
 * id. Saving finishes that screen with TWO_DIMEN_RESULT_CODE and a toast.
 */
package com.alrizo.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.mine.TwoDimensionCodeActivity;
import com.telsario.utils.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
  @Test
  public void inviteSharesTheLinkAndTheQrCodeCarriesIt() {
    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    AppHost.click(main.findViewById(R.id.rb_mine));
    Dialog share = open(main);
    for (String target : new String[] {"微信", "朋友圈", "QQ", "二维码"}) {
      // findText waits up to 60 s and throws on timeout, so the label passed here is only the
      // failure message.
      assertNotNull(target, AppHost.findText(share.getWindow().getDecorView(), target));
    }
    // no WeChat here: the share ends in the stand-in's error and nothing else happens
    AppHost.clickText(share.getWindow().getDecorView(), "微信");
    assertFalse(share.isShowing());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

    // The first tap closed the sheet, so it is opened again; open checks that a new ShareDialog is
    // showing.
    share = open(main);
    AppHost.clickText(share.getWindow().getDecorView(), "二维码");
    TwoDimensionCodeActivity card = AppHost.next();
    View save = AppHost.findText(card.getWindow().getDecorView(), "保存到相册");
    // The image is found through the save button: the first child of the button's parent holds it
    // at index 1, so a layout change on that screen breaks this lookup.
    ImageView code = (ImageView) ((ViewGroup) ((ViewGroup) save.getParent()).getChildAt(0)).getChildAt(1);
    AppHost.waitUntil(() -> AppHost.qrText(code) != null);
    // With upay.baseUrl B and user id 7, the expected text is B + "h5/share.html?memid=7".
    assertEquals(System.getProperty("upay.baseUrl") + "h5/share.html?memid=" + HawkUtil.getUserId(), AppHost.qrText(code));
    AppHost.click(save);
    assertTrue(card.isFinishing());
    assertEquals(TwoDimensionCodeActivity.TWO_DIMEN_RESULT_CODE, shadowOf(card).getResultCode());
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已保存在"));
  }

  /** Taps Mine's 分享 row once Mine has loaded the account; returns the share sheet. */
  private static Dialog open(Activity main) {
    // A new account has promoted nobody, so this count text shows only once Mine is loaded, and
    // findText blocks until then.
    AppHost.findText(main.getWindow().getDecorView(), "已成功推广0人");
    AppHost.click(main.findViewById(R.id.mll_share));
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
    return dialog;
  }
}
