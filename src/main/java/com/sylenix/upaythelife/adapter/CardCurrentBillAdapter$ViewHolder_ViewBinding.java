/*
 * Binds the five views of a bill-group row to a CardCurrentBillAdapter.ViewHolder and later clears
 * them. The constructor looks up each view by id inside the source row and assigns it to the
 * matching holder field. unbind nulls those fields and drops the target, so it can succeed only
 * once per binding.
 */
package com.sylenix.upaythelife.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

public class CardCurrentBillAdapter$ViewHolder_ViewBinding<T extends CardCurrentBillAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CardCurrentBillAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another type fails here with
    // the quoted field name in the message.
    target.tv_bill_date0 = Utils.findRequiredViewAsType(source, R.id.tv_bill_date, "field 'tv_bill_date0'", TextView.class);
    target.tv_bill_counts = Utils.findRequiredViewAsType(source, R.id.tv_bill_counts, "field 'tv_bill_counts'", TextView.class);
    target.tv_inout_count = Utils.findRequiredViewAsType(source, R.id.tv_inout_count, "field 'tv_inout_count'", TextView.class);
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.view_bottom_line = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'view_bottom_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_bill_date0 = null;
    target.tv_bill_counts = null;
    target.tv_inout_count = null;
    target.view_top = null;
    target.view_bottom_line = null;

    this.target = null;
  }
}
