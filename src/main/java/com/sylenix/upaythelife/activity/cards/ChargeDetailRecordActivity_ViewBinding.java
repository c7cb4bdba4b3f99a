/*
 * Looks up the ten TextViews of ChargeDetailRecordActivity's layout by id and assigns them to the
 * activity's fields, then clears them again on unbind. None of them has a listener, so unbind only
 * has to null the fields and the target reference; calling it twice throws.
 */
package com.sylenix.upaythelife.activity.cards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

public class ChargeDetailRecordActivity_ViewBinding<T extends ChargeDetailRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Every id is required: a missing or wrongly typed view fails this constructor with a message
   * naming the field, so the layout and the field list must stay in step.
   */
  @UiThread
  public ChargeDetailRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_charge_amount = Utils.findRequiredViewAsType(source, R.id.tv_charge_amount, "field 'tv_charge_amount'", TextView.class);
    target.tv_charge_state = Utils.findRequiredViewAsType(source, R.id.tv_charge_state, "field 'tv_charge_state'", TextView.class);
    target.tv_fee_amount = Utils.findRequiredViewAsType(source, R.id.tv_fee_amount, "field 'tv_fee_amount'", TextView.class);
    target.tv_get_amount = Utils.findRequiredViewAsType(source, R.id.tv_get_amount, "field 'tv_get_amount'", TextView.class);
    target.tv_bill_number = Utils.findRequiredViewAsType(source, R.id.tv_bill_number, "field 'tv_bill_number'", TextView.class);
    target.tv_bill_create_time = Utils.findRequiredViewAsType(source, R.id.tv_bill_create_time, "field 'tv_bill_create_time'", TextView.class);
    target.tv_bank_out = Utils.findRequiredViewAsType(source, R.id.tv_bank_out, "field 'tv_bank_out'", TextView.class);
    target.tv_bill_out_time = Utils.findRequiredViewAsType(source, R.id.tv_bill_out_time, "field 'tv_bill_out_time'", TextView.class);
    target.tv_bank_in = Utils.findRequiredViewAsType(source, R.id.tv_bank_in, "field 'tv_bank_in'", TextView.class);
    target.tv_bill_in_time = Utils.findRequiredViewAsType(source, R.id.tv_bill_in_time, "field 'tv_bill_in_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check detects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releasing the view references keeps the activity from holding views it no longer uses.
    target.tv_charge_amount = null;
    target.tv_charge_state = null;
    target.tv_fee_amount = null;
    target.tv_get_amount = null;
    target.tv_bill_number = null;
    target.tv_bill_create_time = null;
    target.tv_bank_out = null;
    target.tv_bill_out_time = null;
    target.tv_bank_in = null;
    target.tv_bill_in_time = null;

    this.target = null;
  }
}
