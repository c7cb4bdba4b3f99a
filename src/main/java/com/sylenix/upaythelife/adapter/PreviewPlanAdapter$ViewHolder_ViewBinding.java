/*
 * Finds the four views of a PreviewPlanAdapter.ViewHolder in a row by id, stores them in the
 * holder, and nulls them on unbind. Every id is required, and a second unbind throws because
 * target is already null.
 */
package com.sylenix.upaythelife.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

public class PreviewPlanAdapter$ViewHolder_ViewBinding<T extends PreviewPlanAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PreviewPlanAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The field tv_bill_date0 is filled from the id tv_bill_date, so renaming either side must
    // keep this pairing.
    target.tv_bill_date0 = Utils.findRequiredViewAsType(source, R.id.tv_bill_date, "field 'tv_bill_date0'", TextView.class);
    target.tv_bill_counts = Utils.findRequiredViewAsType(source, R.id.tv_bill_counts, "field 'tv_bill_counts'", TextView.class);
    target.tv_inout_count = Utils.findRequiredViewAsType(source, R.id.tv_inout_count, "field 'tv_inout_count'", TextView.class);
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_bill_date0 = null;
    target.tv_bill_counts = null;
    target.tv_inout_count = null;
    target.view_top = null;

    this.target = null;
  }
}
