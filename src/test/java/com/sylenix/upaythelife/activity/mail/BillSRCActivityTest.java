/*
 * Walks the three entries of the bill import screen reached from the home bill tab. Mail import
 * leads to a mailbox list, online-bank import stops at a dialog, and manual adding starts
 * SetCalcAccountActivity. button finds an entry by the text on its button after waiting for the
 * list to show all three rows.
 */
package com.sylenix.upaythelife.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.cards.SetCalcAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillSRCActivityTest {
  /** Mail and online-bank import have no server side here: both end at "即将上线，敬请期待". */
  @Test
  public void importABillByMailOnlineBankOrByHand() {
    String mobile = AppHost.register("abc12345");
    AppHost.realName(mobile, "abc12345", "王小明");
    Activity main = AppHost.login(mobile, "abc12345");
    AppHost.click(main.findViewById(R.id.iv_bill));
    AppHost.click(main.findViewById(R.id.tv_head_upate));
    BillSRCActivity src = AppHost.next();

    AppHost.click(button(src, "邮箱导入"));
    SelectMailTypeActivity mail = AppHost.next();
    RecyclerView mailboxes = mail.findViewById(R.id.recyclerView);
    // The mailbox list fills asynchronously with six entries, and tapping the first is enough to
    // reach the dialog.
    AppHost.waitUntil(() -> mailboxes.getChildCount() == 6);
    AppHost.click(mailboxes.getChildAt(0));
    assertEquals("即将上线，敬请期待", AppHost.dialogText());

    AppHost.click(button(src, "网银导入"));
    assertEquals("即将上线，敬请期待", AppHost.dialogText());
    // Online-bank import starts no screen of its own.
    assertEquals(null, AppHost.next());

    AppHost.click(button(src, "手动添加"));
    assertTrue(AppHost.next() instanceof SetCalcAccountActivity);
  }

  /** The button of the row whose button reads label. */
  private static View button(BillSRCActivity src, String label) {
    RecyclerView rows = src.findViewById(R.id.recyclerView);
    // The rows are bound asynchronously, so every lookup waits until all three exist.
    AppHost.waitUntil(() -> rows.getChildCount() == 3);
    for (int i = 0; i < rows.getChildCount(); i++) {
      TextView button = rows.getChildAt(i).findViewById(R.id.tv_click);
      if (label.equals(button.getText().toString())) {
        return button;
      }
    }
    // A label with no matching row fails the test, naming the label.
    throw new AssertionError(label);
  }
}
