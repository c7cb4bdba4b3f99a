/*
 * Checks that login lands on the mall tab, titled to match, with the shop URL loaded in its
 * WebView. It also checks that the page served at that URL carries the mall title.
 */
package com.sylenix.upaythelife.activity.mofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.H5Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingFragmentTest {
  @Test
  public void theMallIsTheTabShownAfterLogin() {
    Activity main = AppHost.login(AppHost.register("abc12345"), "abc12345");
    assertTrue(((RadioButton) main.findViewById(R.id.rb_mall)).isChecked());
    assertEquals("商城", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
    assertEquals(H5Api.shoppingUrl, AppHost.loadedUrl(main));
    // Fetches the HTML served at that URL, so the page content is checked as well as the address.
    assertTrue(AppHost.page(H5Api.shoppingUrl).contains("<title>商城</title>"));
  }
}
