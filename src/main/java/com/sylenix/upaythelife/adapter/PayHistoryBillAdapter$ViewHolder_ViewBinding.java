/*
 * Attaches the views of one group row to the public fields of PayHistoryBillAdapter.ViewHolder.
 * The constructor looks up each id in the source view and assigns it. unbind sets every field back
 * to null and then drops the holder, so unbind works once per binding.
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

public class PayHistoryBillAdapter$ViewHolder_ViewBinding<T extends PayHistoryBillAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PayHistoryBillAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view is not of the given class; the quoted string names the field in that message.
    target.tv_bill_date_zone = Utils.findRequiredViewAsType(source, R.id.tv_bill_date_zone, "field 'tv_bill_date_zone'", TextView.class);
    target.tv_plan_state = Utils.findRequiredViewAsType(source, R.id.tv_plan_state, "field 'tv_plan_state'", TextView.class);
    target.tv_total_ammount = Utils.findRequiredViewAsType(source, R.id.tv_total_ammount, "field 'tv_total_ammount'", TextView.class);
    target.tv_handling_charge = Utils.findRequiredViewAsType(source, R.id.tv_handling_charge, "field 'tv_handling_charge'", TextView.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.cb_show = Utils.findRequiredViewAsType(source, R.id.cb_show, "field 'cb_show'", ImageView.class);
    // bottom_line is a plain View, so only its presence is checked.
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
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
