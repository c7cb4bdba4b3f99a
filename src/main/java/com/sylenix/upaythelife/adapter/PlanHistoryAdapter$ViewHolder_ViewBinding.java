/*
 * Finds the seven views of a PlanHistoryAdapter.ViewHolder in an inflated row by id, stores them
 * in the holder's fields, and sets them back to null on unbind. Each lookup is required, so the
 * row layout must contain every id or construction fails. Unbind may be called only once: the
 * second call finds target already null and throws.
 */
package com.sylenix.upaythelife.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

public class PlanHistoryAdapter$ViewHolder_ViewBinding<T extends PlanHistoryAdapter.ViewHolder> implements Unbinder {
  /**
   * Set only between construction and unbind; null afterward marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public PlanHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_bill_date_zone = Utils.findRequiredViewAsType(source, R.id.tv_bill_date_zone, "field 'tv_bill_date_zone'", TextView.class);
    target.tv_plan_state = Utils.findRequiredViewAsType(source, R.id.tv_plan_state, "field 'tv_plan_state'", TextView.class);
    target.tv_total_ammount = Utils.findRequiredViewAsType(source, R.id.tv_total_ammount, "field 'tv_total_ammount'", TextView.class);
    target.tv_handling_charge = Utils.findRequiredViewAsType(source, R.id.tv_handling_charge, "field 'tv_handling_charge'", TextView.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.cb_show = Utils.findRequiredViewAsType(source, R.id.cb_show, "field 'cb_show'", ImageView.class);
    // bottom_line is looked up as a plain View, so no type check is made for it.
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_bill_date_zone = null;
    target.tv_plan_state = null;
    target.tv_total_ammount = null;
    target.tv_handling_charge = null;
    target.rl_item = null;
    target.cb_show = null;
    target.bottom_line = null;

    this.target = null;
  }
}
