package com.sylenix.upaythelife.activity.auth;

import static com.sylenix.upaythelife.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.payolk.ocrlib.situ.SampleIdcardCaptorActivity;
import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.telsario.utils.AuthEnum;
import com.telsario.utils.HawkUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutoRealNameActivityTest {
  /**
   * The ID-card reader here is a picture picker and the server's recognition a stand-in that
   * cannot read a picture: the user gets as far as its refusal, and stays 未实名.
   */
  @Test
  public void idCardPhotosGoToTheServerWhichCannotRecogniseThem() {
    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    assertEquals(AuthEnum.未实名, HawkUtil.getRealNameStatus());
    AppHost.click(main.findViewById(R.id.iv_bill));
    AppHost.click(main.findViewById(R.id.iv_add_card));
    assertEquals("请先进行实名认证", AppHost.dialogText());
    AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
    AutoRealNameActivity realName = AppHost.next();
    assertEquals("实名认证", text(realName, R.id.tv_title));

    AppHost.click(realName.findViewById(R.id.btn_next));
    assertEquals("身份证正面获取失败，请再次扫描", ShadowToast.getTextOfLatestToast());
    photograph(realName, R.id.fl_zheng_mian);
    assertEquals(View.INVISIBLE, realName.findViewById(R.id.tv_zheng_mian_text).getVisibility());
    AppHost.click(realName.findViewById(R.id.btn_next));
    assertEquals("身份证反面获取失败，请再次扫描", ShadowToast.getTextOfLatestToast());
    photograph(realName, R.id.fl_fan_mian);

    AppHost.click(realName.findViewById(R.id.btn_next));
    AppHost.waitUntil(() -> "验证失败，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("请添加身份证人像面", text(realName, R.id.tv_zheng_mian_text));
    assertEquals("请添加身份证国徽面", text(realName, R.id.tv_fan_mian_text));
    assertEquals(AuthEnum.未实名, HawkUtil.getRealNameStatus());
    // the pictures were dropped, so leaving asks nothing
    realName.onBackPressed();
    assertTrue(realName.isFinishing());
  }

  @Test
  public void leavingWithAPhotoAsksFirst() {
    AppHost.login(AppHost.register("abc12345"), "abc12345");
    AutoRealNameActivity realName = Robolectric.buildActivity(AutoRealNameActivity.class).setup().get();
    photograph(realName, R.id.fl_zheng_mian);
    AppHost.click(realName.findViewById(R.id.iv_back));
    assertEquals("退出将不保存信息,您确定要退出吗？", AppHost.dialogText());
    assertFalse(realName.isFinishing());
    AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
    assertTrue(realName.isFinishing());
    assertNull(AppHost.next());
  }

  /** Taps the frame, lets the stand-in reader pick a picture, and hands its result back. */
  private static void photograph(AutoRealNameActivity realName, int frame) {
    AppHost.click(realName.findViewById(frame));
    Intent captorIntent = shadowOf(realName).peekNextStartedActivityForResult().intent;
    SampleIdcardCaptorActivity captor = AppHost.next();
    Intent pick = shadowOf(captor).getNextStartedActivity();
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
    Uri picture = Uri.parse("content://media/external/images/media/" + frame);
    shadowOf(captor.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
    shadowOf(captor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    assertTrue(captor.isFinishing());
    shadowOf(realName).receiveResult(captorIntent, shadowOf(captor).getResultCode(), shadowOf(captor).getResultIntent());
  }

}
