/*
 * Binds the three annotated fields of SetChargeAmontActivity to views found in a source view, and
 * clears them again on unbind.
 */
package com.sylenix.upaythelife.activity.payactivitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.widget.MoneyEditText;
import com.sylenix.upaythelife.R;

public class SetChargeAmontActivity_ViewBinding<T extends SetChargeAmontActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetChargeAmontActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // is of another type, so the layout must hold all three.
    target.ll_input_top = Utils.findRequiredViewAsType(source, R.id.ll_input_top, "field 'll_input_top'", LinearLayout.class);
    target.et_amount2 = Utils.findRequiredViewAsType(source, R.id.et_amount2, "field 'et_amount2'", MoneyEditText.class);
    target.rl_input_top = Utils.findRequiredViewAsType(source, R.id.rl_input_top, "field 'rl_input_top'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_input_top = null;
    target.et_amount2 = null;
    target.rl_input_top = null;

    this.target = null;
  }
}
