/*
 * Fills and clears the fields of a CreditCardBillViewHolder: the constructor looks up each bound
 * id in the source view and writes the typed result into the target, and unbind nulls those fields
 * and drops the target, so it can succeed only once.
 */
package com.sylenix.upaythelife.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

public class CreditCardBillViewHolder_ViewBinding<T extends CreditCardBillViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CreditCardBillViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type under source; the quoted field name is used
    // in the error raised when it does not.
    target.tv_charge_type = Utils.findRequiredViewAsType(source, R.id.tv_charge_type, "field 'tv_charge_type'", TextView.class);
    target.tv_charge_ammount = Utils.findRequiredViewAsType(source, R.id.tv_charge_ammount, "field 'tv_charge_ammount'", TextView.class);
    target.tv_charge_date = Utils.findRequiredViewAsType(source, R.id.tv_charge_date, "field 'tv_charge_date'", TextView.class);
    target.tv_charge_state = Utils.findRequiredViewAsType(source, R.id.tv_charge_state, "field 'tv_charge_state'", TextView.class);
    target.getTv_charge_ammount_center = Utils.findRequiredViewAsType(source, R.id.tv_charge_ammount_center, "field 'getTv_charge_ammount_center'", TextView.class);
    target.ll_top_content = Utils.findRequiredViewAsType(source, R.id.ll_top_content, "field 'll_top_content'", LinearLayout.class);
    // The divider field is a plain View, so no type check is needed.
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_charge_type = null;
    target.tv_charge_ammount = null;
    target.tv_charge_date = null;
    target.tv_charge_state = null;
    target.getTv_charge_ammount_center = null;
    target.ll_top_content = null;
    target.bottom_line = null;

    // Clearing the target is what makes a second unbind fail the check above.
    this.target = null;
  }
}
