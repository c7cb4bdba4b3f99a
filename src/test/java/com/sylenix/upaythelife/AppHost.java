package com.sylenix.upaythelife;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.sylenix.upaythelife.pushs.RabbitmqService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

/**
 * Does what Android does for the app under Robolectric: grants the permissions a user would
 * grant, creates the push service that AppApplication starts and binds, and runs the main
 * looper while the app waits for its server.
 */
public final class AppHost {
  private AppHost() {
  }

  private static ServiceController<RabbitmqService> pushService;

  /** Creates the push service and hands its binder to bindService, as Android would. */
  static void bindPushService(Application app) {
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Intent intent = new Intent(app, RabbitmqService.class);
    pushService = Robolectric.buildService(RabbitmqService.class, intent);
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
        new ComponentName(app, RabbitmqService.class), pushService.get().onBind(intent));
  }

  /** The push service that the app started: created, and its worker consuming when consume is set. */
  public static RabbitmqService pushService(boolean consume) {
    pushService.create();
    if (consume) {
      pushService.startCommand(0, 1);
    }
    return pushService.get();
  }

  /** Runs the main looper until the condition holds (the server answers on other threads). */
  public static void waitUntil(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** The next activity the app started, created and shown, or null. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> T next() {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (intent == null) {
      return null;
    }
    try {
      Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
      return Robolectric.buildActivity(type, intent).setup().get();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }
}
