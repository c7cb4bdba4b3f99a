package com.sylenix.upaythelife;

import com.sylenix.upaythelife.base.AppApplication;

/**
 * The app's own AppApplication as the host runs it. Android creates a service that an app binds;
 * Robolectric does not, so the host hands the push service's binder over first (AppHost).
 */
public class HostApplication extends AppApplication {
  @Override
  public void onCreate() {
    AppHost.bindPushService(this);
    super.onCreate();
  }
}
