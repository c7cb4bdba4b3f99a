/*
 * Binds six PhoneRecordActivity fields to views under a root view and nulls them again in unbind.
 * No listeners are attached here, because that activity sets its own in initListener. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.sylenix.upaythelife.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.widget.PhoneEditText;
import com.sylenix.upaythelife.R;

public class PhoneRecordActivity_ViewBinding<T extends PhoneRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhoneRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all six views.
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", PhoneEditText.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    target.et_bank_remark = Utils.findRequiredViewAsType(source, R.id.et_bank_remark, "field 'et_bank_remark'", EditText.class);
    target.iv_clear2 = Utils.findRequiredViewAsType(source, R.id.iv_clear2, "field 'iv_clear2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target shows that unbind already ran, and nothing is cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ll_phone = null;
    target.etPhone = null;
    target.iv_clear = null;
    target.ll_remark = null;
    target.et_bank_remark = null;
    target.iv_clear2 = null;

    this.target = null;
  }
}
