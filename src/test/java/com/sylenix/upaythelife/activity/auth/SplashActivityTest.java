/*
 * Drives the splash screen through two launches in one test. On the first launch, the guide pager
 * shows its experience button only on the last page; tapping it clears the first-run flag, opens
 * login and finishes the splash. The second launch happens after login with notifications
 * disabled: it skips the guide, reaches the main screen and raises the notification-permission
 * dialog. The two halves share the first-run flag and the login session set up through AppHost, so
 * the second launch relies on the first having cleared that flag.
 */
package com.sylenix.upaythelife.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.MainActivity;
import com.telsario.utils.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
  @Test
  public void firstRunGuideLeadsToLoginAndALaterRunGoesStraightIn() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    ViewPager guide = splash.findViewById(R.id.viewPager);
    View experience = splash.findViewById(R.id.btn_experience);
    assertEquals(View.VISIBLE, guide.getVisibility());
    // Page 1 serves as a middle page, and any page before the last keeps the button hidden.
    guide.setCurrentItem(1);
    assertEquals(View.GONE, experience.getVisibility());
    // getCount() - 1 is the index of the last page, the only one where the button must show.
    guide.setCurrentItem(guide.getAdapter().getCount() - 1);
    assertEquals(View.VISIBLE, experience.getVisibility());
    AppHost.click(experience);
    assertFalse(HawkUtil.isFirstIn());
    assertTrue(AppHost.awaitNext() instanceof LoginActivity);
    assertTrue(splash.isFinishing());

    // later start, logged in, with notifications off: the splash, then the main screen, which
    // asks for notifications
    AppHost.login(AppHost.register("abc12345"), "abc12345");
    Context app = RuntimeEnvironment.getApplication();
    // Notifications are turned off before the second launch so that the main screen opens its
    // permission dialog.
    shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
    splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertEquals(View.GONE, splash.findViewById(R.id.viewPager).getVisibility());
    assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_splash).getVisibility());
    MainActivity main = AppHost.awaitNext();
    assertEquals("开启U付生活通知权限，重要的消息不再错过。", AppHost.dialogText());
    // Confirming the dialog sends the user to the app's notification settings, which is checked
    // through the action of the next started intent.
    AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication())
        .getNextStartedActivity().getAction());

    // back twice to leave
    main.onBackPressed();
    // The first press only shows the toast and leaves the screen open.
    assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    assertFalse(main.isFinishing());
    main.onBackPressed();
    assertTrue(main.isFinishing());
  }
}
