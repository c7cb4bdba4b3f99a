package com.sylenix.upaythelife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylenix.upaythelife.activity.auth.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a start: launches the manifest's launcher activity with the app's own
 * AppApplication, follows each activity that the app starts, and prints each screen's class and
 * visible texts. Run it as the README says, with the server stand-in running. With -Dmobile and
 * -Dpwd of a registered account it then logs in on the login screen and launches again.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
  @Test
  public void launch() throws Exception {
    Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    ViewPager guide = splash.findViewById(R.id.viewPager);
    if (guide.getVisibility() == View.VISIBLE) {
      // first start: the user pages through the guide and taps the button on its last page
      print(splash);
      guide.setCurrentItem(guide.getAdapter().getCount() - 1);
      splash.findViewById(R.id.btn_experience).performClick();
    }
    Activity screen = follow(splash);
    String mobile = System.getProperty("mobile");
    if (mobile != null && screen.findViewById(R.id.et_phone) != null) {
      ((TextView) screen.findViewById(R.id.et_phone)).setText(mobile);
      ((TextView) screen.findViewById(R.id.et_pwd)).setText(System.getProperty("pwd"));
      screen.findViewById(R.id.btn_login).performClick();
      follow(screen);
      System.out.println("-- launching again --");
      follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }
  }

  /** Prints the screen, then each screen it starts, until none starts another; returns the last. */
  private static Activity follow(Activity screen) throws InterruptedException {
    while (true) {
      // the screen asks the server and may start the next one after a delay
      for (int i = 0; i < 40 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
      }
      print(screen);
      Activity next = AppHost.next();
      if (next == null) {
        return screen;
      }
      screen = next;
    }
  }

  private static void print(Activity screen) {
    StringBuilder texts = new StringBuilder();
    collect(screen.getWindow().getDecorView(), texts);
    System.out.println(screen.getClass().getSimpleName() + ":" + texts);
  }

  private static void collect(View view, StringBuilder texts) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.append(" [").append(((TextView) view).getText()).append(']');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
