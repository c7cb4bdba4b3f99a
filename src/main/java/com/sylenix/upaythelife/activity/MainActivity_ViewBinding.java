/*
 * Looks up seven views of MainActivity's layout by id and stores them in the activity's fields.
 * unbind nulls those fields again, so the activity keeps no view references after teardown. Each
 * lookup uses Butter Knife's findRequiredViewAsType, which throws if the id is missing or the view
 * has another type, and quotes the field name in its message.
 */
package com.sylenix.upaythelife.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

/**
 * Binds MainActivity's @BindView fields to views in its layout.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBill = Utils.findRequiredViewAsType(source, R.id.iv_bill, "field 'ivBill'", RadioButton.class);
    target.rbMall = Utils.findRequiredViewAsType(source, R.id.rb_mall, "field 'rbMall'", RadioButton.class);
    target.rbDiscover = Utils.findRequiredViewAsType(source, R.id.rb_discover, "field 'rbDiscover'", RadioButton.class);
    target.rlFragment = Utils.findRequiredViewAsType(source, R.id.rl_fragment, "field 'rlFragment'", FrameLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rbMineMy = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMineMy'", RadioButton.class);
    target.rb_u_pay = Utils.findRequiredViewAsType(source, R.id.rb_u_pay, "field 'rb_u_pay'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here, so teardown must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBill = null;
    target.rbMall = null;
    target.rbDiscover = null;
    target.rlFragment = null;
    target.radioGroup = null;
    target.rbMineMy = null;
    target.rb_u_pay = null;

    // This is cleared last, so the guard above catches any later call.
    this.target = null;
  }
}
