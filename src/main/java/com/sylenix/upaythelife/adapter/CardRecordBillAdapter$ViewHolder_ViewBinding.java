/*
 * Binds the three header-row views of a CardRecordBillAdapter.ViewHolder from a source row by id,
 * and unbind clears them again. Lookups are required and typed, so a missing id or a view of
 * another type fails at bind time and names the field. unbind nulls the fields and the target, and
 * a second call throws.
 */
package com.sylenix.upaythelife.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

public class CardRecordBillAdapter$ViewHolder_ViewBinding<T extends CardRecordBillAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CardRecordBillAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_bill_date = Utils.findRequiredViewAsType(source, R.id.tv_bill_date, "field 'tv_bill_date'", TextView.class);
    target.tv_total_ammount = Utils.findRequiredViewAsType(source, R.id.tv_total_ammount, "field 'tv_total_ammount'", TextView.class);
    target.cb_show = Utils.findRequiredViewAsType(source, R.id.cb_show, "field 'cb_show'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_bill_date = null;
    target.tv_total_ammount = null;
    target.cb_show = null;

    this.target = null;
  }
}
