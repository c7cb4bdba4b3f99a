/*
 * Tests the message center for a new user. Each kind of message shows its latest entry, the unread
 * badge of personal notices goes away after reading them, and each list opens with its messages.
 * With notifications off, a banner links to the settings, and a tap made while logged out leads to
 * login. Rows are found through their visible text, and row climbs from that text to its list row.
 */
package com.sylenix.upaythelife.activity.messageinfos;

import static com.sylenix.upaythelife.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.LoginActivity;
import com.telsario.utils.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoCenterActivityTest {
  @Test
  public void bellShowsTheLatestOfEachKindAndReadingClearsTheBadge() {
    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    AppHost.click(main.findViewById(R.id.rb_mine));
    AppHost.click(main.findViewById(R.id.iv_mine_msg2));
    InfoCenterActivity center = AppHost.next();
    View decor = center.getWindow().getDecorView();
    View personal = row(AppHost.findText(decor, "个人通知"));
    assertEquals("注册成功", text(personal, R.id.tv_info_content));
    // There is one unread message, so the badge reads 1 and is fully opaque.
    assertEquals("1", text(personal, R.id.tv_info_number));
    assertEquals(1f, personal.findViewById(R.id.tv_info_number).getAlpha(), 0);
    assertEquals("欢迎使用", text(row(AppHost.findText(decor, "系统公告")), R.id.tv_info_content));
    assertEquals("新用户专享", text(row(AppHost.findText(decor, "精选活动")), R.id.tv_info_content));

    AppHost.clickText(decor, "个人通知");
    MessageListActivity list = AppHost.next();
    assertEquals("个人通知", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
    View notice = row(AppHost.findText(list.getWindow().getDecorView(), "注册成功"));
    assertEquals("欢迎加入，请先完成实名认证并绑定银行卡。", text(notice, R.id.tv_content));
    list.onBackPressed();
    // The list's result is handed to the center explicitly, and the next line waits for the
    // refresh that follows.
    shadowOf(center).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), null);
    // The badge is hidden by alpha 0 rather than by visibility, so the wait checks alpha.
    AppHost.waitUntil(() -> row(AppHost.findText(decor, "个人通知")).findViewById(R.id.tv_info_number).getAlpha() == 0);

    AppHost.clickText(decor, "系统公告");
    MessageListActivity notices = AppHost.next();
    assertEquals("账户、银行卡与还款计划都可在APP内管理。",
        text(row(AppHost.findText(notices.getWindow().getDecorView(), "欢迎使用")), R.id.tv_content));
  }

  @Test
  public void mutedNotificationsShowTheBannerAndALoggedOutTapAsksForLogin() {
    AppHost.login(AppHost.register("abc12345"), "abc12345");
    Context app = RuntimeEnvironment.getApplication();
    shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
    // The center is built after notifications are turned off, so the banner shows on creation.
    InfoCenterActivity center = Robolectric.buildActivity(InfoCenterActivity.class).setup().get();
    assertEquals(View.VISIBLE, center.rl_open_permission.getVisibility());
    AppHost.click(center.tv_open_permission);
    Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());

    // Logging out after the screen is open makes the next tap start login instead of the list.
    HawkUtil.logOut();
    AppHost.clickText(center.getWindow().getDecorView(), "系统公告");
    assertEquals(LoginActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
  }

  /** The list row that holds the view. */
  private static View row(View view) {
    // Climbs parents until it reaches the direct child of a RecyclerView, so the view must sit
    // inside such a list.
    while (!(view.getParent() instanceof RecyclerView)) {
      view = (View) view.getParent();
    }
    return view;
  }

}
