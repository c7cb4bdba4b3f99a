package com.sylenix.upaythelife;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stubserver.StubServer;

/**
 * Starts the server stand-in in-process on a free port before the first test and points the
 * app's base-URL setting at it, unless upay.baseUrl already names a running one.
 */
public class StubServerListener extends RunListener {
  @Override
  public void testRunStarted(Description description) throws Exception {
    if (System.getProperty("upay.baseUrl") == null) {
      StubServer server = StubServer.start(0);
      System.setProperty("upay.baseUrl", "http://localhost:" + server.getPort() + "/");
    }
  }
}
