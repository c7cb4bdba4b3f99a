/*
 * Checks the referral circle and team screens against accounts linked by the register API's
 * preMobile field, building chains such as inviter → direct → indirect. openCircle logs in and
 * opens the circle once Mine shows the expected member count. The private helpers walk up to a
 * list row or a ViewPager page, or search depth-first for a TextView, so that assertions apply to
 * one row or one page. Further checks cover the role drill-down to direct and indirect members,
 * dialling the referrer, and the per-service team analysis while no orders exist.
 */
package com.sylenix.upaythelife.activity.operateanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgentGroupActivityNewTest {
  @Test
  public void invitedAccountsShowInTheInvitersCircleAndTeam() {
    String inviter = AppHost.register("abc12345");
    String direct = invite(inviter);
    String indirect = invite(direct);
    AgentGroupActivityNew group = openCircle(inviter, 2);
    View decor = group.getWindow().getDecorView();
    AppHost.findText(decor, direct);
    // The circle lists only direct invitees; the second-level account must not appear anywhere in
    // the window.
    assertNull(find(decor, indirect));

    AppHost.clickText(decor, "我的团队");
    // The team page loads its counts asynchronously; a total of 2 splits into one direct and one
    // indirect member.
    AppHost.waitUntil(() -> "2".equals(text(decor, R.id.tv_all_direct_number)));
    assertEquals("1", text(decor, R.id.tv_drect_number));
    assertEquals("1", text(decor, R.id.tv_indirect_number));
    View team = decor.findViewById(R.id.tv_all_direct_number);
    // Climbs to the ViewPager page that holds the team counts, so the role search below stays
    // within that page.
    while (!(team.getParent() instanceof ViewPager)) {
      team = (View) team.getParent();
    }
    View role = row(AppHost.findText(team, "普通会员"));
    assertEquals("直接推广人数: 1", text(role, R.id.tv_direct_market));
    assertEquals("间接推广人数: 1", text(role, R.id.tv_indirect_market));

    AppHost.click(role);
    ItemCompanyActivity company = AppHost.next();
    View companyDecor = company.getWindow().getDecorView();
    assertEquals("普通会员", text(companyDecor, R.id.tv_title));
    AppHost.findText(companyDecor, direct);
    // The company screen first lists direct members; the indirect tab lists the second-level
    // account.
    AppHost.clickText(companyDecor, "间接推广");
    AppHost.findText(companyDecor, indirect);
  }

  @Test
  public void referrerHeadsTheCircleAndATapOffersToCallThem() {
    String inviter = AppHost.register("abc12345");
    String me = invite(inviter);
    invite(me);
    // This account has a referrer and one invitee, and Mine counts it as 1 member. The referrer
    // still appears in the list.
    AgentGroupActivityNew group = openCircle(me, 1);
    View decor = group.getWindow().getDecorView();
    RecyclerView list = (RecyclerView) row(AppHost.findText(decor, inviter)).getParent();
    // The referrer is the first child of the list, ahead of the invitee.
    assertEquals(inviter, text(list.getChildAt(0), R.id.tv_member_phone));
    AppHost.clickText(decor, inviter);
    assertEquals(inviter, AppHost.dialogText());
    AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    // Confirming the call dialog starts a dial intent, read from the application's started
    // activities, whose data is a tel: URI with the referrer's number.
    Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:" + inviter, dial.getDataString());

    // 我的团队 → 数据分析: what the team ordered, per service (nothing yet)
    AppHost.clickText(decor, "我的团队");
    AppHost.click(AppHost.findText(decor, "数据分析"));
    GroupMemberAnalysisActivity analysis = AppHost.next();
    View rows = analysis.getWindow().getDecorView();
    // No orders exist yet, so the transfer row and the totals all show zero.
    View transfer = row(AppHost.findText(rows, "转账"));
    assertEquals("收益 0.00", text(transfer, R.id.tv_income));
    assertEquals("0.00", text(transfer, R.id.tv_income_amount));
    assertEquals("0", text(transfer, R.id.tv_member_number));
    assertEquals("0.00", analysis.tv_all_income_number.getText().toString());
    assertEquals("我的分润", analysis.tv_my_ue.getText().toString());
  }

  /** Registers an account with the inviter's mobile as its referrer (preMobile). */
  private static String invite(String inviter) {
    // Each invitee needs an SMS code from sendMes before register accepts it.
    String mobile = AppHost.newMobile();
    AppHost.api("sendMes", null, Map.of("mobile", mobile));
    AppHost.api("register", null, Map.of("mobile", mobile, "password", "abc12345", "smscode", AppHost.smsCode(mobile),
        "preMobile", inviter));
    return mobile;
  }

  /** Logs in and opens Mine → the circle, once Mine has loaded the account. */
  private static AgentGroupActivityNew openCircle(String mobile, int team) {
    Activity main = AppHost.login(mobile, "abc12345");
    AppHost.click(main.findViewById(R.id.rb_mine));
    // Waits for the count text, such as "2位圈友", so Mine has loaded the account before the circle
    // row is tapped.
    AppHost.findText(main.getWindow().getDecorView(), team + "位圈友");
    AppHost.click(main.findViewById(R.id.rl_mine_agent));
    AgentGroupActivityNew group = AppHost.next();
    assertEquals("我的圈友", text(group.getWindow().getDecorView(), R.id.tv_title));
    return group;
  }

  /**
   * Climbs from a view to the direct child of its RecyclerView, which is the whole row. The view
   * must sit inside a RecyclerView, because the loop has no other stop.
   */
  private static View row(View view) {
    while (!(view.getParent() instanceof RecyclerView)) {
      view = (View) view.getParent();
    }
    return view;
  }

  /**
   * Returns null when no view with that id exists under parent, instead of throwing.
   */
  private static String text(View parent, int id) {
    TextView view = parent.findViewById(id);
    return view == null ? null : view.getText().toString();
  }

  /**
   * Depth-first search for a TextView whose text exactly equals text. It returns the first match
   * or null, which lets the test assert absence.
   */
  private static TextView find(View root, String text) {
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
      return (TextView) root;
    }
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      TextView found = find(((ViewGroup) root).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
