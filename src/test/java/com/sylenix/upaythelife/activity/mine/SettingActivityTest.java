/*
 * Exercises the settings screen: the version row's update check, log out and cache clearing. The
 * system property stub.appVersion sets the version the server offers. openSettings sets a newer
 * version so the main screen's own update dialog appears and is declined, then clears it.
 * serverVersionBack also clears the property after each test, so one test's value cannot carry
 * into the next. check sets a version, taps the row and returns whichever toast or new dialog that
 * tap produced, which lets many versions be tried in one loop.
 */
package com.sylenix.upaythelife.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.LoginActivity;
import com.telsario.myviews.MineLinearLayout;
import com.telsario.utils.AuthEnum;
import com.telsario.utils.HawkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
  /**
   * The update notes shown by the dialog; matching them tells the update dialog apart from any
   * other dialog.
   */
  private static final String UPDATE = "1. 修复已知问题。\n2. 优化使用体验。";

  @After
  public void serverVersionBack() {
    System.clearProperty("stub.appVersion");
  }

  @Test
  public void updateIsOfferedAtStartAndTheVersionRowFindsNoNewerOne() {
    SettingActivity setting = openSettings(AppHost.register("abc12345"));
    // The right-hand text of the version row, read through the row's content view.
    assertEquals("版本 1.0.0", right(setting, R.id.tv_version));
    AppHost.click(setting.findViewById(R.id.tv_version));
    AppHost.waitUntil(() -> "没有新版本".equals(ShadowToast.getTextOfLatestToast()));
    // No dialog text, so the answer was only the toast.
    assertNull(AppHost.dialogText());
  }

  @Test
  public void logOutDeletesTheTokenKeepsThePhoneAndOpensLogin() {
    String mobile = AppHost.register("abc12345");
    SettingActivity setting = openSettings(mobile);
    AppHost.click(setting.findViewById(R.id.btn_out));
    assertFalse(HawkUtil.isLogin());
    // Log out empties the user id and resets the real-name status to the unverified value, while
    // the stored phone number survives.
    assertEquals("", HawkUtil.getUserId());
    assertEquals(AuthEnum.未实名, HawkUtil.getRealNameStatus());
    assertEquals(mobile, HawkUtil.getPhone());
    assertTrue(setting.isFinishing());
    assertTrue(AppHost.next() instanceof LoginActivity);
  }

  @Test
  public void anUpdateIsOfferedOnlyForANewerServerVersion() {
    SettingActivity setting = openSettings(AppHost.register("abc12345"));
    // the app is 1.0.0 (version code 1); versions compare part by part, numerically
    String[] newer = {"1.0.1", "1.1.0", "2.0.0", "1.0.10", "2"};
    // Example: 0.10.10 is older because its first part 0 is below 1, and 1 counts as equal to
    // 1.0.0, so neither is offered.
    String[] notNewer = {"1.0.0", "0.9.9", "0.10.10", "1"};
    for (String version : newer) {
      assertEquals(version, UPDATE, check(setting, version));
      // Declining closes the dialog, so the next check sees a dialog different from the one
      // remembered as before.
      AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂不更新");
    }
    for (String version : notNewer) {
      assertEquals(version, "没有新版本", check(setting, version));
    }
    // Neither declining nor the not-newer answers touch the session.
    assertTrue(HawkUtil.isLogin());

    // 立即更新 logs out first, then downloads the package and hands it to the installer
    check(setting, "1.0.1");
    AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新");
    assertFalse(HawkUtil.isLogin());
    // The download has finished once the progress dialog is the latest dialog and is no longer
    // showing.
    AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
        && !ShadowDialog.getLatestDialog().isShowing());
    Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("application/vnd.android.package-archive", install.getType());
    // The installer intent's data points at the downloaded file, which must not be empty.
    assertTrue(new File(install.getData().getPath()).length() > 0);
  }

  @Test
  public void clearCacheEmptiesTheCacheOnce() throws IOException {
    // A 2048-byte file makes the cache row start at 2.00KB, since 2048 / 1024 = 2.
    try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.tmp"))) {
      out.write(new byte[2048]);
    }
    SettingActivity setting = openSettings(AppHost.register("abc12345"));
    assertEquals("2.00KB", right(setting, R.id.mll_clear_cache));
    AppHost.click(setting.findViewById(R.id.mll_clear_cache));
    AppHost.waitUntil(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("0KB", right(setting, R.id.mll_clear_cache));
    assertEquals(0, RuntimeEnvironment.getApplication().getCacheDir().listFiles().length);
    // A second tap finds nothing to clear, so it shows the no-need toast instead of clearing
    // again.
    AppHost.click(setting.findViewById(R.id.mll_clear_cache));
    assertEquals("不需要清理", ShadowToast.getTextOfLatestToast());
  }

  /**
   * Logs in and opens the settings from Mine. The main screen checks for an update by itself 2 s
   * after it starts: with a newer version on the server it offers it, and the user declines.
   */
  private static SettingActivity openSettings(String mobile) {
    // Set before login so that the main screen's automatic check finds a newer version.
    System.setProperty("stub.appVersion", "1.0.1");
    Activity main = AppHost.login(mobile, "abc12345");
    // Waits the few seconds until the main screen's own check shows the update notes.
    AppHost.waitUntil(() -> UPDATE.equals(AppHost.dialogText()));
    AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂不更新");
    // Cleared so the server goes back to its default offer, which the first test shows is not
    // newer than 1.0.0.
    System.clearProperty("stub.appVersion");
    AppHost.click(main.findViewById(R.id.rb_mine));
    AppHost.click(main.findViewById(R.id.iv_setting2));
    return AppHost.next();
  }

  /** Taps 版本 with the server offering version; returns the update dialog's text or the toast. */
  private static String check(SettingActivity setting, String version) {
    System.setProperty("stub.appVersion", version);
    // Resetting the toasts and remembering the current dialog makes the wait below end only on
    // something this tap produced.
    ShadowToast.reset();
    Dialog before = ShadowDialog.getLatestDialog();
    AppHost.click(setting.findViewById(R.id.tv_version));
    AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog() != before);
    // When both a toast and a new dialog exist, the toast's text is returned.
    return ShadowToast.getLatestToast() != null ? ShadowToast.getTextOfLatestToast() : AppHost.dialogText();
  }

  private static String right(SettingActivity setting, int row) {
    // Each settings row is a MineLinearLayout whose right-hand TextView holds the row's value.
    TextView text = ((MineLinearLayout) setting.findViewById(row)).getContent_right();
    return text.getText().toString();
  }
}
