/*
 * Binds the seven view fields of the bill-detail screen to views found by id in source, and sets
 * them to null again on unbind. findRequiredViewAsType fails if a view is missing or has another
 * type, and its message names the field. unbind works once: a second call finds target null and
 * throws IllegalStateException.
 */
package com.sylenix.upaythelife.activity.cards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

public class MyBillDetailActivity_ViewBinding<T extends MyBillDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyBillDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_trade_ammount = Utils.findRequiredViewAsType(source, R.id.tv_trade_ammount, "field 'tv_trade_ammount'", TextView.class);
    target.tv_trade_state = Utils.findRequiredViewAsType(source, R.id.tv_trade_state, "field 'tv_trade_state'", TextView.class);
    target.tv_money_type = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'tv_money_type'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_seqno = Utils.findRequiredViewAsType(source, R.id.tv_seqno, "field 'tv_seqno'", TextView.class);
    target.rl_money_type = Utils.findRequiredViewAsType(source, R.id.rl_money_type, "field 'rl_money_type'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_trade_ammount = null;
    target.tv_trade_state = null;
    target.tv_money_type = null;
    target.tv_remark = null;
    target.tv_create_time = null;
    target.tv_seqno = null;
    target.rl_money_type = null;

    // Clearing target is what makes the check at the top of unbind reject a repeat call.
    this.target = null;
  }
}
