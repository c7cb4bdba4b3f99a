/*
 * Drives the real-name screen end to end with native graphics, so the PNG card pictures from
 * AppHost.idCard are real images for the server to read. Each picture goes in through photograph,
 * which plays the capture screen and the gallery pick it starts, then hands the capture result
 * back to the real-name screen. The tests cover a successful read and confirmation that changes
 * HawkUtil's status and updates the main and settings screens, refusals of missing or blank
 * pictures, and the leave dialog shown once a picture is held.
 */
package com.sylenix.upaythelife.activity.auth;

import static com.sylenix.upaythelife.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.payolk.ocrlib.situ.SampleIdcardCaptorActivity;
import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.dialog.RealNameConfirmDialog;
import com.telsario.utils.AuthEnum;
import com.telsario.utils.HawkUtil;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoRealNameActivityTest {
  /** 我的 → 实名认证: the server reads the drawn card's name and number, the user confirms them. */
  @Test
  public void idCardPhotosAreReadAndTheUserBecomesRealNamed() {
    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    assertEquals(AuthEnum.未实名, HawkUtil.getRealNameStatus());
    // rb_mine switches the main screen to its 我的 tab, where mll_to_realname opens
    // AutoRealNameActivity.
    AppHost.click(main.findViewById(R.id.rb_mine));
    AppHost.click(main.findViewById(R.id.mll_to_realname));
    AutoRealNameActivity realName = AppHost.next();
    // The front carries a name line and an ID number line; the confirm dialog later shows exactly
    // these values, so they must match the assertions below.
    photograph(realName, R.id.fl_zheng_mian, AppHost.idCard("姓名  张晓明", "公民身份号码  11010119900307123X"));
    // A blank card is enough for the back in this flow.
    photograph(realName, R.id.fl_fan_mian, AppHost.idCard());

    AppHost.click(realName.findViewById(R.id.btn_next));
    // The pictures are read by the server, so the confirm dialog appears only after an answer and
    // is polled for.
    AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RealNameConfirmDialog);
    View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    assertEquals("姓名：张晓明", text(confirm, R.id.tv_name));
    assertEquals("身份证号：11010119900307123X", text(confirm, R.id.tv_id_card));
    AppHost.click(confirm.findViewById(R.id.tv_confirm));
    // Confirming closes the real-name screen, and only after that must the stored status read 已实名.
    AppHost.waitUntil(realName::isFinishing);
    assertEquals(AuthEnum.已实名, HawkUtil.getRealNameStatus());
    // The main screen hides its real-name entry in response, which can lag behind, so this is
    // polled too.
    AppHost.waitUntil(() -> main.findViewById(R.id.mll_to_realname).getVisibility() == View.GONE);
    AppHost.click(main.findViewById(R.id.iv_setting2));
    // iv_setting2 opens the next screen, whose tv_head shows the confirmed name.
    assertEquals("张晓明", text(AppHost.next(), R.id.tv_head));
  }

  /** A front with no text on it is refused, and the user stays 未实名. */
  @Test
  public void aPictureWithNoTextIsRefused() {
    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    assertEquals(AuthEnum.未实名, HawkUtil.getRealNameStatus());
    // Adding a card from the bill tab is blocked for an unverified user by a dialog whose tv_sure
    // opens the real-name screen.
    AppHost.click(main.findViewById(R.id.iv_bill));
    AppHost.click(main.findViewById(R.id.iv_add_card));
    assertEquals("请先进行实名认证", AppHost.dialogText());
    AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
    AutoRealNameActivity realName = AppHost.next();
    assertEquals("实名认证", text(realName, R.id.tv_title));

    // With no front picture held, btn_next toasts at once without reaching the server.
    AppHost.click(realName.findViewById(R.id.btn_next));
    assertEquals("身份证正面获取失败，请再次扫描", ShadowToast.getTextOfLatestToast());
    photograph(realName, R.id.fl_zheng_mian, AppHost.idCard());
    // Once a front is held its hint text turns INVISIBLE, and btn_next then complains about the
    // missing back instead.
    assertEquals(View.INVISIBLE, realName.findViewById(R.id.tv_zheng_mian_text).getVisibility());
    AppHost.click(realName.findViewById(R.id.btn_next));
    assertEquals("身份证反面获取失败，请再次扫描", ShadowToast.getTextOfLatestToast());
    // After that refusal btn_next is disabled; giving the back lets the next click through.
    assertFalse(realName.findViewById(R.id.btn_next).isEnabled());
    photograph(realName, R.id.fl_fan_mian, AppHost.idCard());

    AppHost.click(realName.findViewById(R.id.btn_next));
    // Blank pictures reach the server, which finds no text; after the polled failure toast both
    // frames show their empty-state hints again.
    AppHost.waitUntil(() -> "验证失败，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("请添加身份证人像面", text(realName, R.id.tv_zheng_mian_text));
    assertEquals(View.VISIBLE, realName.findViewById(R.id.tv_zheng_mian_text).getVisibility());
    assertEquals("请添加身份证国徽面", text(realName, R.id.tv_fan_mian_text));
    assertEquals(AuthEnum.未实名, HawkUtil.getRealNameStatus());
    // the pictures were dropped, so leaving asks nothing
    realName.onBackPressed();
    assertTrue(realName.isFinishing());
  }

  @Test
  public void leavingWithAPhotoAsksFirst() {
    // Only a logged-in session is needed here, so the screen is built directly instead of through
    // the main screen.
    AppHost.login(AppHost.register("abc12345"), "abc12345");
    AutoRealNameActivity realName = Robolectric.buildActivity(AutoRealNameActivity.class).setup().get();
    photograph(realName, R.id.fl_zheng_mian, AppHost.idCard());
    // Holding a picture makes the back button ask first; the screen stays open until tv_sure is
    // tapped.
    AppHost.click(realName.findViewById(R.id.iv_back));
    assertEquals("退出将不保存信息,您确定要退出吗？", AppHost.dialogText());
    assertFalse(realName.isFinishing());
    AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
    assertTrue(realName.isFinishing());
    // Leaving this way starts no other screen.
    assertNull(AppHost.next());
  }

  /** Taps the frame, lets the stand-in reader pick the picture (PNG), and hands its result back. */
  private static void photograph(AutoRealNameActivity realName, int frame, byte[] png) {
    AppHost.click(realName.findViewById(frame));
    // Kept so that receiveResult below can match the capture result to the request the real-name
    // screen made.
    Intent captorIntent = shadowOf(realName).peekNextStartedActivityForResult().intent;
    SampleIdcardCaptorActivity captor = AppHost.next();
    // The captor starts a picker, and this intent is the request that the gallery result below
    // answers.
    Intent pick = shadowOf(captor).getNextStartedActivity();
    // The frame id makes each URI distinct, so front and back pictures never share a registered
    // stream.
    Uri picture = Uri.parse("content://media/external/images/media/" + frame);
    // The PNG bytes are served for that URI through the shadow content resolver, as a gallery
    // would.
    shadowOf(captor.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png));
    shadowOf(captor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    // A successful pick makes the captor finish with a result, which is forwarded to the real-name
    // screen as if the system returned it.
    assertTrue(captor.isFinishing());
    shadowOf(realName).receiveResult(captorIntent, shadowOf(captor).getResultCode(), shadowOf(captor).getResultIntent());
  }

}
