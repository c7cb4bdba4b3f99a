/*
 * Binds the views of a PreViewPlanActivity layout into the activity's fields, and sends clicks on
 * the back, start-plan and rebuild views to the activity's single OnViewClicked handler. The
 * constructor looks up each view by id in the source hierarchy and casts it to the field's type.
 * The three clickable views are also kept in private fields so that unbind can detach their
 * listeners. unbind works only once per binding: it clears target at the end, so a second call
 * throws.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PreViewPlanActivity_ViewBinding<T extends PreViewPlanActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the target's iv_back field holds the same
   * view cast to ImageView.
   */
  private View ivBackView;

  private View tvStartPlanView;

  private View tvRebuildView;

  @UiThread
  public PreViewPlanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted description names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.ll_preview_all = Utils.findRequiredViewAsType(source, R.id.ll_preview_all, "field 'll_preview_all'", LinearLayout.class);
    // Fetched first as a plain View so that the same instance can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been handed off, so a quick double tap does not reach OnViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this handler, so the activity must tell them apart by
        // the id of p0.
        target.OnViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    target.tv_plan_date_zone = Utils.findRequiredViewAsType(source, R.id.tv_plan_date_zone, "field 'tv_plan_date_zone'", TextView.class);
    target.tv_pay_ammount = Utils.findRequiredViewAsType(source, R.id.tv_pay_ammount, "field 'tv_pay_ammount'", TextView.class);
    target.tv_handlers_charge = Utils.findRequiredViewAsType(source, R.id.tv_handlers_charge, "field 'tv_handlers_charge'", TextView.class);
    target.tv_total_handlers = Utils.findRequiredViewAsType(source, R.id.tv_total_handlers, "field 'tv_total_handlers'", TextView.class);
    target.tv_pay_charge_rate = Utils.findRequiredViewAsType(source, R.id.tv_pay_charge_rate, "field 'tv_pay_charge_rate'", TextView.class);
    target.tv_pay_charge_fee = Utils.findRequiredViewAsType(source, R.id.tv_pay_charge_fee, "field 'tv_pay_charge_fee'", TextView.class);
    target.tv_turn_over_fee = Utils.findRequiredViewAsType(source, R.id.tv_turn_over_fee, "field 'tv_turn_over_fee'", TextView.class);
    target.tv_total_fee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tv_total_fee'", TextView.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tipLayout, "field 'tipLayout'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_bottom_action = Utils.findRequiredViewAsType(source, R.id.ll_bottom_action, "field 'll_bottom_action'", LinearLayout.class);
    target.tv_bill_date_zone = Utils.findRequiredViewAsType(source, R.id.tv_bill_date_zone, "field 'tv_bill_date_zone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_plan, "field 'tv_start_plan' and method 'OnViewClicked'");
    target.tv_start_plan = Utils.castView(view, R.id.tv_start_plan, "field 'tv_start_plan'", TextView.class);
    tvStartPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rebuild, "field 'tv_rebuild' and method 'OnViewClicked'");
    target.tv_rebuild = Utils.castView(view, R.id.tv_rebuild, "field 'tv_rebuild'", TextView.class);
    tvRebuildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the last step below sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the activity drop its view references once the layout is gone.
    target.refreshLayout = null;
    target.expandableListView = null;
    target.ll_preview_all = null;
    target.iv_back = null;
    target.tv_title = null;
    target.rl_title_bar = null;
    target.tv_plan_date_zone = null;
    target.tv_pay_ammount = null;
    target.tv_handlers_charge = null;
    target.tv_total_handlers = null;
    target.tv_pay_charge_rate = null;
    target.tv_pay_charge_fee = null;
    target.tv_turn_over_fee = null;
    target.tv_total_fee = null;
    target.tipLayout = null;
    target.ll_content = null;
    target.ll_bottom_action = null;
    target.tv_bill_date_zone = null;
    target.tv_start_plan = null;
    target.tv_rebuild = null;

    // The listener is detached before the reference is dropped, so the view stops holding the
    // anonymous listener that captures target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvStartPlanView.setOnClickListener(null);
    tvStartPlanView = null;
    tvRebuildView.setOnClickListener(null);
    tvRebuildView = null;

    // Cleared last so that any later unbind call hits the guard above.
    this.target = null;
  }
}
