/*
 * Looks up the five views of a CardBillAdapter group row by id and stores them in the ViewHolder's
 * fields. unbind clears those fields again.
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

public class CardBillAdapter$ViewHolder_ViewBinding<T extends CardBillAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CardBillAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or holds a different view type, so
    // the row layout must contain all five views.
    target.tv_bill_date = Utils.findRequiredViewAsType(source, R.id.tv_bill_date, "field 'tv_bill_date'", TextView.class);
    target.tv_bill_date_zone = Utils.findRequiredViewAsType(source, R.id.tv_bill_date_zone, "field 'tv_bill_date_zone'", TextView.class);
    target.tv_total_ammount = Utils.findRequiredViewAsType(source, R.id.tv_total_ammount, "field 'tv_total_ammount'", TextView.class);
    target.cb_show = Utils.findRequiredViewAsType(source, R.id.cb_show, "field 'cb_show'", ImageView.class);
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_bill_date = null;
    target.tv_bill_date_zone = null;
    target.tv_total_ammount = null;
    target.cb_show = null;
    target.bottom_line = null;

    this.target = null;
  }
}
