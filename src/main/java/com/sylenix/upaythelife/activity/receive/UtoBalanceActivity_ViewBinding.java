/*
 * Binds the views of an inflated layout onto fields of a UtoBalanceActivity and sends clicks from
 * four of them to the activity's single onClickedView handler. The constructor looks up each view
 * by id and assigns it to the target's field. For each clickable view it also keeps a private
 * reference, so unbind can detach the listener later. unbind clears every target field, removes
 * the four listeners and then drops the target, so it works only once per binding.
 */
package com.sylenix.upaythelife.activity.receive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.widget.MoneyEditText;
import com.sylenix.upaythelife.R;

public class UtoBalanceActivity_ViewBinding<T extends UtoBalanceActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable card row so unbind can remove its listener. The three View fields below do
   * the same for the other clickable views.
   */
  private View view2131296860;

  private View view2131296995;

  private View view2131297053;

  private View view2131296592;

  /**
   * Runs on the UI thread. Each required lookup fails with an exception naming the field when
   * source lacks the id, so the layout must contain every view bound here.
   */
  @UiThread
  public UtoBalanceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each of the four clickable views: each view is found, cast onto
    // the target, stored in its own private field, and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_receive_card, "field 'rl_receive_card' and method 'onClickedView'");
    target.rl_receive_card = Utils.castView(view, R.id.rl_receive_card, "field 'rl_receive_card'", RelativeLayout.class);
    view2131296860 = view;
    // The debouncing listener suppresses rapid repeat clicks. All four handlers call the same
    // onClickedView, so the activity must tell the views apart from the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // Views without click handling are found and cast in one step, and no reference to them is
    // kept here.
    target.iv_bank_logo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'iv_bank_logo'", ImageView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.tv_card_type = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tv_card_type'", TextView.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", MoneyEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_all_to_balance, "field 'tv_all_to_balance' and method 'onClickedView'");
    target.tv_all_to_balance = Utils.castView(view, R.id.tv_all_to_balance, "field 'tv_all_to_balance'", TextView.class);
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.tv_amount_usable = Utils.findRequiredViewAsType(source, R.id.tv_amount_usable, "field 'tv_amount_usable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClickedView'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    view2131297053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.tv_action_hint = Utils.findRequiredViewAsType(source, R.id.tv_action_hint, "field 'tv_action_hint'", TextView.class);
    target.tv_select_hint = Utils.findRequiredViewAsType(source, R.id.tv_select_hint, "field 'tv_select_hint'", TextView.class);
    target.tv_lest_width_amount = Utils.findRequiredViewAsType(source, R.id.tv_lest_width_amount, "field 'tv_lest_width_amount'", TextView.class);
    target.rl_draw_hint = Utils.findRequiredViewAsType(source, R.id.rl_draw_hint, "field 'rl_draw_hint'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_widthdraw_charge, "field 'iv_widthdraw_charge' and method 'onClickedView'");
    target.iv_widthdraw_charge = Utils.castView(view, R.id.iv_widthdraw_charge, "field 'iv_widthdraw_charge'", ImageView.class);
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  /**
   * Target fields are nulled first, then listeners are detached, then the target is dropped. A
   * second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_receive_card = null;
    target.iv_bank_logo = null;
    target.tv_bank_name = null;
    target.tv_card_type = null;
    target.et_amount = null;
    target.tv_all_to_balance = null;
    target.tv_amount_usable = null;
    target.tv_commit = null;
    target.tv_action_hint = null;
    target.tv_select_hint = null;
    target.tv_lest_width_amount = null;
    target.rl_draw_hint = null;
    target.iv_widthdraw_charge = null;

    // Clearing each listener releases the anonymous handler, and with it the captured target, from
    // the view.
    view2131296860.setOnClickListener(null);
    view2131296860 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
    view2131297053.setOnClickListener(null);
    view2131297053 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;

    // Nulling target is what makes any later unbind call hit the "already cleared" exception.
    this.target = null;
  }
}
