/*
 * Connects each @BindView field of PersonalChargeFragment to its view in the inflated layout, and
 * clears those fields again later. The constructor looks up eleven views by id through
 * Utils.findRequiredViewAsType, which throws an exception naming the field when a view is missing
 * or has another type. unbind sets every one of those fields, and the stored target, to null.
 */
package com.sylenix.upaythelife.activity.upays;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

public class PersonalChargeFragment_ViewBinding<T extends PersonalChargeFragment> implements Unbinder {
  /**
   * Held from construction until unbind; a null value afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public PersonalChargeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is absent from the layout or
    // the view is not an ImageView.
    target.iv_charge_code_pic_m = Utils.findRequiredViewAsType(source, R.id.iv_charge_code_pic_m, "field 'iv_charge_code_pic_m'", ImageView.class);
    target.ll_charge_record = Utils.findRequiredViewAsType(source, R.id.ll_charge_record, "field 'll_charge_record'", LinearLayout.class);
    target.tv_save_picture = Utils.findRequiredViewAsType(source, R.id.tv_save_picture, "field 'tv_save_picture'", TextView.class);
    target.rl_charge = Utils.findRequiredViewAsType(source, R.id.rl_charge, "field 'rl_charge'", ConstraintLayout.class);
    target.tv_charge_amont = Utils.findRequiredViewAsType(source, R.id.tv_charge_amont, "field 'tv_charge_amont'", TextView.class);
    target.ll_amont = Utils.findRequiredViewAsType(source, R.id.ll_amont, "field 'll_amont'", LinearLayout.class);
    target.tv_set_charge_ammount = Utils.findRequiredViewAsType(source, R.id.tv_set_charge_ammount, "field 'tv_set_charge_ammount'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_business_type = Utils.findRequiredViewAsType(source, R.id.rl_business_type, "field 'rl_business_type'", RelativeLayout.class);
    target.tv_business_type = Utils.findRequiredViewAsType(source, R.id.tv_business_type, "field 'tv_business_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_charge_code_pic_m = null;
    target.ll_charge_record = null;
    target.tv_save_picture = null;
    target.rl_charge = null;
    target.tv_charge_amont = null;
    target.ll_amont = null;
    target.tv_set_charge_ammount = null;
    target.scrollView = null;
    target.tv_title = null;
    target.rl_business_type = null;
    target.tv_business_type = null;

    this.target = null;
  }
}
