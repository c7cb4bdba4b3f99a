package com.sylenix.upaythelife.pushs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.activity.payactivitys.PaySuccessActivity;
import com.telsario.utils.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.PushSender;

/**
 * Push against the local RabbitMQ broker: once logged in with the main screen up, the service's
 * worker asks for pushInfo, declares and binds the user's queue, and each published type reaches
 * its handler. One test, since the connection is a process-wide singleton (it runs in its own JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class RabbitmqServiceTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void publishedMessagesReachTheirHandlers() throws Exception {
    String mobile = AppHost.register("abc12345");
    AppHost.login(mobile, "abc12345");
    AppHost.startPushService();
    AppHost.waitUntil(() -> shadowOf(app).getBroadcastIntents().stream()
        .anyMatch(i -> "com.agui.BroadUIMessage".equals(i.getAction()) && i.getIntExtra("eventtype", 0) == 1));

    PushSender.publish(mobile, 1, "{\"title\":\"账单提醒\",\"content\":\"本期账单已出\"}", "");
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    AppHost.waitUntil(() -> shadowOf(notifications).size() > 0);
    Notification shown = shadowOf(notifications).getAllNotifications().get(0);
    assertEquals("账单提醒", shadowOf(shown).getContentTitle().toString());

    PushSender.publish(mobile, 5, "{\"title\":\"收款成功\",\"content\":\"收款100.00元\",\"amount\":\"100.00\"}", HawkUtil.getToken());
    AppHost.waitUntil(() -> {
      Intent started = shadowOf(app).getNextStartedActivity();
      return started != null && started.getComponent().getClassName().equals(PaySuccessActivity.class.getName());
    });

    PushSender.publish(mobile, 8, "{\"title\":\"下线通知\",\"content\":\"账号已被强制下线\"}", "");
    AppHost.waitUntil(() -> !HawkUtil.isLogin());
    assertFalse(HawkUtil.isLogin());
  }
}
