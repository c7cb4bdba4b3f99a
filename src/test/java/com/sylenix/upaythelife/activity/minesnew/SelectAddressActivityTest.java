/*
 * Checks the area picker's level tabs. After the province, city and county are chosen, tapping the
 * city tab clears that level and the ones below it. Choosing again then completes with the new
 * path. The form that opened the picker receives the full area text once the fourth level is
 * chosen.
 */
package com.sylenix.upaythelife.activity.minesnew;

import static org.junit.Assert.assertEquals;

import com.sylenix.upaythelife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectAddressActivityTest {
  @Test
  public void goingBackToALevelTabRedoesTheLevelsBelowIt() {
    AppHost.login(AppHost.register("abc12345"), "abc12345");
    ReceiveAddrActivity form = Robolectric.buildActivity(ReceiveAddrActivity.class).setup().get();
    AppHost.click(form.llArea);
    SelectAddressActivity picker = AppHost.next();
    AppHost.clickText(picker.recyclerview, "广东省");
    AppHost.clickText(picker.recyclerview, "广州市");
    AppHost.clickText(picker.recyclerview, "天河区");
    // Waits for the street list to load before the tab labels are read.
    AppHost.findText(picker.recyclerview, "五山街道");
    assertEquals("广州市", picker.tv_city.getText().toString());
    assertEquals("天河区", picker.tv_county.getText().toString());
    // The level not yet chosen shows the prompt text.
    assertEquals("请选择", picker.tv_street.getText().toString());

    AppHost.click(picker.tv_city);
    assertEquals("请选择", picker.tv_city.getText().toString());
    // The county tab is emptied along with the city tab it depends on.
    assertEquals("", picker.tv_county.getText().toString());
    AppHost.clickText(picker.recyclerview, "深圳市");
    AppHost.clickText(picker.recyclerview, "福田区");
    AppHost.clickText(picker.recyclerview, "华强北街道");
    AppHost.waitUntil(picker::isFinishing);
    // The new path fully replaces the one chosen first.
    assertEquals("广东省深圳市福田区华强北街道", form.tvArea.getText().toString());
  }
}
