package com.sylenix.upaythelife.probe;

import com.sylenix.upaythelife.AppHost;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
  void count() throws Exception {
    Field f = EventBus.class.getDeclaredField("typesBySubscriber");
    f.setAccessible(true);
    Map<?, ?> m = (Map<?, ?>) f.get(EventBus.getDefault());
    System.out.println("PROBE subscribers: " + m.keySet());
  }
  @Test
  public void a() throws Exception {
    AppHost.login(AppHost.register("abc12345"), "abc12345");
    count();
  }
  @Test
  public void b() throws Exception {
    AppHost.login(AppHost.register("abc12345"), "abc12345");
    count();
  }
}
