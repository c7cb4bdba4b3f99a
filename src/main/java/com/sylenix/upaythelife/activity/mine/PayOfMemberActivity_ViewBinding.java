/*
 * Binds the view fields of a PayOfMemberActivity to views found under a root view and wires their
 * clicks, then undoes both in unbind. The constructor looks each required view up by id, casts it
 * to the field's type and stores it on the target. Six of those views also get a click listener
 * and are kept in this object's own fields, so unbind can detach the listeners later. Five clicks
 * go to target.onViewClicked and the upgrade button goes to target.onClick. unbind may run only
 * once after construction, and a second call throws IllegalStateException.
 */
package com.sylenix.upaythelife.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenix.upaythelife.R;

/**
 * The type parameter lets the same binding serve a subclass of PayOfMemberActivity, because it
 * writes only fields declared there.
 */
public class PayOfMemberActivity_ViewBinding<T extends PayOfMemberActivity> implements Unbinder {
  /**
   * This is set to null by unbind, and that null is the signal that the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * Each view that gets a listener is kept here so unbind can remove its listener without looking
   * the view up again.
   */
  private View view2131296387;

  private View view2131296377;

  private View view2131296379;

  private View view2131296388;

  private View view2131296351;

  private View view2131297171;

  @UiThread
  public PayOfMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is missing under source or the view
    // has another type, and the quoted text names the field in that error.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.ivWechatCheck = Utils.findRequiredViewAsType(source, R.id.iv_wechat_check, "field 'ivWechatCheck'", ImageView.class);
    // The lookup and the cast are split here so the raw view stays in the local variable and can
    // take a listener after the field is set.
    view = Utils.findRequiredView(source, R.id.cl_wechat, "field 'clWechat' and method 'onViewClicked'");
    target.clWechat = Utils.castView(view, R.id.cl_wechat, "field 'clWechat'", ConstraintLayout.class);
    view2131296387 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the last handled
    // click has re-enabled clicks on the main thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the single handler can tell the rows apart by id.
        target.onViewClicked(p0);
      }
    });
    target.ivAlipayCheck = Utils.findRequiredViewAsType(source, R.id.iv_alipay_check, "field 'ivAlipayCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_alipay, "field 'clAlipay' and method 'onViewClicked'");
    target.clAlipay = Utils.castView(view, R.id.cl_alipay, "field 'clAlipay'", ConstraintLayout.class);
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCrediCardCheck = Utils.findRequiredViewAsType(source, R.id.iv_credi_card_check, "field 'ivCrediCardCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_credit, "field 'clCredit' and method 'onViewClicked'");
    target.clCredit = Utils.castView(view, R.id.cl_credit, "field 'clCredit'", ConstraintLayout.class);
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_yue, "field 'cl_yue' and method 'onViewClicked'");
    target.cl_yue = Utils.castView(view, R.id.cl_yue, "field 'cl_yue'", ConstraintLayout.class);
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the payment rows, this button is routed to the target's onClick method.
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btnUpgrade' and method 'onClick'");
    target.btnUpgrade = Utils.castView(view, R.id.btn_upgrade, "field 'btnUpgrade'", TextView.class);
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCreaditBankCode = Utils.findRequiredViewAsType(source, R.id.tv_creadit_bank_code, "field 'tvCreaditBankCode'", TextView.class);
    // This is a text view but still clickable, and it shares onViewClicked with the payment rows.
    view = Utils.findRequiredView(source, R.id.tv_pre_person_phone, "field 'tv_pre_person_phone' and method 'onViewClicked'");
    target.tv_pre_person_phone = Utils.castView(view, R.id.tv_pre_person_phone, "field 'tv_pre_person_phone'", TextView.class);
    view2131297171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views looked up without a listener are not kept in this object, so unbind only has to null
    // the target's field.
    target.iv_credit_card_logo = Utils.findRequiredViewAsType(source, R.id.iv_credit_card_logo, "field 'iv_credit_card_logo'", ImageView.class);
    target.iv_yue_check = Utils.findRequiredViewAsType(source, R.id.iv_yue_check, "field 'iv_yue_check'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after a failed construction, stops here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target's fields drops its references to the views once they are unbound.
    target.tvAmount = null;
    target.ivWechatCheck = null;
    target.clWechat = null;
    target.ivAlipayCheck = null;
    target.clAlipay = null;
    target.ivCrediCardCheck = null;
    target.clCredit = null;
    target.cl_yue = null;
    target.btnUpgrade = null;
    target.tvCreaditBankCode = null;
    target.tv_pre_person_phone = null;
    target.iv_credit_card_logo = null;
    target.iv_yue_check = null;

    // Each listener's anonymous class holds the target, so clearing it stops the view from keeping
    // the activity reachable.
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131297171.setOnClickListener(null);
    view2131297171 = null;

    // Clearing target last makes any later unbind call hit the guard above.
    this.target = null;
  }
}
